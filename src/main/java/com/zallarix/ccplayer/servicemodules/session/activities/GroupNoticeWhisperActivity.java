/*
 * Lists the group-notice whispers of one session and lets the user act on them, building on
 * BaseWhisperActivity's list, adapter and presenter. The row the user acts on is recorded as a
 * pending position in PlayerPreferences. When a GroupInviteEvent reply of type 12 to 15 arrives,
 * the Whisper at that position gets its other and isGroupHandle fields updated in WhisperDao and
 * in whispers, and the row's confirm text changes. Results from request 65535 update a row the
 * same way. refreshList keeps the list sorted by whisperComparator and shows the top.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews.MsgSystemGrouperItemView;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.protocol.subprotocol.WhisperProtocol;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;

public class GroupNoticeWhisperActivity extends BaseWhisperActivity{
	
	/**
	 * Created once with this activity and reused by every sort in refreshList.
	 */
	Comparator<Whisper> whisperComparator = new WhisperComparator(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);	
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Defaults when extras are missing: sessionId -1 and from 3; mode is always 1 on this
		// screen.
		sessionId = intent.getIntExtra("sessionId", -1);
		sessionName = intent.getStringExtra("sessionName");				
		from = intent.getIntExtra("from", 3);
		mode = 1;
	}

	@Override
    protected void findView( ) {
        super.findView();
        initAddFriendViews();
    }
	
	@Override
	protected void bindData() {
		// Clearing before the base class binds means no earlier pending position carries into this
		// screen's reply handling.
		PlayerPreferences.clearPendingPosition();
		super.bindData();		
		listView.setDividerHeight(DisplayUtil.dp2px(1.0F));
	}

	@Override
	protected void initRightButton() {
        setRightImage(R.drawable.top_icon_setup);
	}
	
	@Override
	protected void refreshData() {
		presenter.refresh();
	}
	
	@Override
	protected void loadWhispers(int from, long sessionId, long lastWid, boolean isDb) {
		// The sessionId parameter shadows the field: the field goes first and the parameter third,
		// so this activity's session is sent alongside the given one.
		WhisperProtocol.getInstance().loadWhispers(this.sessionId, from, sessionId, lastWid, isDb);
	}
	
	@Override
	protected void onListEmpty() {
	}

	@Override
	public void onWhisperChecked(Whisper mWhisper, boolean checked) {
		super.onWhisperChecked(mWhisper, checked);
	}

	@Override
	public void updateTitle() {
        // TextUtils.isEmpty treats both null and "" as empty, and either one shows the fallback
        // title.
        setTitleBarTitle(TextUtils.isEmpty(sessionName) ? "陌生人" : sessionName);
	}
	
	public RelativeLayout addFriendLayout;
    public TextView addFriendText;
    public ScaleImageView addFriendIcon;
    public void initAddFriendViews() {
        addFriendLayout = (RelativeLayout) findViewById(R.id.addfriend_fl);
        // The add-friend bar is looked up and hidden at once; this needs the base findView to have
        // run so the layout exists.
        addFriendLayout.setVisibility(View.GONE);
        addFriendText = (TextView) findViewById(R.id.user_addfrint_btn_tv);
        addFriendIcon = (ScaleImageView) findViewById(R.id.user_addfrint_iv);
    }

    @Override
    public void onEventMainThread(GroupInviteEvent event) {
		// Only types 14 and 12 change a row. Type 15 just hides the dialog and drops the pending
		// position when the group matches, and type 13 hides the dialog and always drops it.
		if (event.getType() == 14 || event.getType() == 15) {
			hideProcessingDialog();
			int pendingPosition =  PlayerPreferences.getPendingPosition();
			if (pendingPosition != -1) {
				// Converts the adapter position to an on-screen child index: pending 5 with one
				// header and first visible 3 gives child 3. When that child is not a
				// MsgSystemGrouperItemView, including null for an off-screen row, a view is built
				// from the adapter instead.
				View child = listView.getChildAt(pendingPosition + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
				MsgSystemGrouperItemView view = child instanceof MsgSystemGrouperItemView ? (MsgSystemGrouperItemView) child : (MsgSystemGrouperItemView)adapter.getView(pendingPosition, null, null);
				Whisper whisper = adapter.getWhisper(pendingPosition);
		    	int responseId = event.getResult();
				// A reply for another group leaves the pending position in place, so a later
				// matching reply can still use it.
				if (event.getGroupId() == sessionId) {
					PlayerPreferences.clearPendingPosition();
					if (event.getType() == 14) {						
						// Result 0 marks the whisper AGREED with isGroupHandle 1, both in
						// WhisperDao and in the list; result 2 only changes the text.
						if (responseId == 0) {
							//拒绝或已同意，且已操作
							whisper.other = AccountUtils.AGREED;
					        WhisperDao.updateOther(whisper.other, whisper.id);
					        whispers.set(pendingPosition, whisper);
					        whisper.isGroupHandle=1;
					        WhisperDao.updateGroupHandle(whisper.id, whisper.isGroupHandle);
					        adapter.setData(whispers);
					        view.confirmText.setText("已同意");						        
					    } else if (responseId == 2) {
					    	view.confirmText.setText("已解散");
					    }
					} 					
			}
		 }
	   } else if (event.getType() == 12 || event.getType() == 13) {
			hideProcessingDialog();
			int pendingPosition =  PlayerPreferences.getPendingPosition();
			if (pendingPosition != -1) {
				// Unlike the 14/15 branch, the view here always comes from adapter.getView, and
				// the pending position is cleared without checking the group id.
				MsgSystemGrouperItemView view = (MsgSystemGrouperItemView)adapter.getView(pendingPosition, null, null);
				PlayerPreferences.clearPendingPosition();
				Whisper whisper = adapter.getWhisper(pendingPosition);
		    	int responseId = event.getResult();
				if (event.getType() == 12) {						
						if (responseId == 0) {
							//拒绝或已同意，且已操作
							whisper.other = AccountUtils.AGREED;
					        WhisperDao.updateOther(whisper.other, whisper.id);
					        whisper.other = AccountUtils.AGREED;
					        WhisperDao.updateOther(whisper.other, whisper.id);
					        whisper.isGroupHandle=1;
					        WhisperDao.updateGroupHandle(whisper.id, whisper.isGroupHandle);
					        whispers.set(pendingPosition, whisper);
					        adapter.setData(whispers);
					        view.confirmText.setText("已同意");						        
					    } else if (responseId == 2) {
					    	whisper.other = "9";
					        WhisperDao.updateOther(whisper.other, whisper.id);
					        whisper.isGroupHandle=-1;
					        WhisperDao.updateGroupHandle(whisper.id, whisper.isGroupHandle);
					        whispers.set(pendingPosition, whisper);
					        adapter.setData(whispers);
					        view.confirmText.setText("已解散");
					    }
					} 					
			}
	   }
	}
    
    @Override
    public void handleOnActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	super.handleOnActivityResult(requestCode, resultCode, data);
    	// Only request 65535 with result code 0 and non-null data is handled; the extras carry the
    	// whisper, its list index and a type.
    	if (requestCode == 65535
                     && resultCode == 0 && data != null) {
                 Bundle bundle = data.getExtras();
                 Whisper mWhisper = bundle.getParcelable("whisper");
                 int position = bundle.getInt("index");
                 int type = bundle.getInt("type");
                 MsgSystemGrouperItemView view = (MsgSystemGrouperItemView) adapter
                         .getView(position, null, null);
                 // For types 1 and 3, an other of "1" or "2" shows the agreed or refused text and
                 // leaves isGroupHandle alone. Any other value shows the dissolved text and stores
                 // isGroupHandle -1. A null whisper changes nothing.
                 if (type == 1
                         || type == 3) {
                     if (mWhisper != null) {
                         if ("1".equals(mWhisper.other)
                                 || "2".equals(mWhisper.other)) {
                             view.confirmText.setVisibility(View.VISIBLE);
                             if ("1".equals(mWhisper.other)) {
                                 view.confirmText.setText("已同意");
                             } else {
                                 view.confirmText.setText("已拒绝");
                             }
                         } else {
                             view.confirmText.setVisibility(View.VISIBLE);
                             view.confirmText.setText("已解散");
                             mWhisper.isGroupHandle=-1;
                             WhisperDao.updateGroupHandle(mWhisper.id, mWhisper.isGroupHandle);
                         }
                         whispers.set(position, mWhisper);
                         adapter.setData(whispers);
                     }
                 } else {
                     // Every other type shows the dissolved text even without a whisper, and
                     // stores -1 only when a whisper is present.
                     view.confirmText.setVisibility(View.VISIBLE);
                     view.confirmText.setText("已解散");
                     if (mWhisper != null) {
                         mWhisper.isGroupHandle=-1;
                         WhisperDao.updateGroupHandle(mWhisper.id, mWhisper.isGroupHandle);
                         whispers.set(position, mWhisper);
                         adapter.setData(whispers);
                     }
                 }
             }
    }

    @Override
    public void refreshList() {
    	// Sorts whispers in place, then notifies the adapter and jumps to the first row.
    	Collections.sort(whispers, whisperComparator);
        adapter.notifyDataSetChanged();
        listView.requestFocusFromTouch();
        listView.setSelection(0);
    }

    @Override
    public void onDestroy() {
    	EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }
		
}
