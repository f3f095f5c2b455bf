/*
 * Chat screen for a guild session, built on BaseWhisperActivity. The intent supplies the session
 * id, name and origin. When ChatDataManager has the guild cached, its type is passed to the
 * whisper helper in bindData. History is fetched through WhisperProtocol for this session, the
 * right title button opens session settings, and the add-friend bar is hidden.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.protocol.subprotocol.WhisperProtocol;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

public class GroupArmyCallWhisperActivity extends BaseWhisperActivity {

	public RelativeLayout addFriendLayout;
	public TextView addFriendButtonText;
	public ScaleImageView addFriendImage;
	int groupType = 1;

	@Override
	protected void onPostInit() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		getWindow().setBackgroundDrawableResource(R.color.bg_color);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// The session id defaults to -1 and the origin to 3 when the extras are absent;
		// sessionMode is fixed at 1 for this screen.
		sessionId = intent.getIntExtra("sessionId", -1);
		sessionName = intent.getStringExtra("sessionName");
		from = intent.getIntExtra("from", 3);
		sessionMode = 1;
		// Looked up here, before bindData, so the type is ready when the helper is configured; if
		// the guild is not cached, the default type 1 stays.
		Group group = ChatDataManager.getInstance().getGroup(sessionId);
		if (group != null) {
			groupType = group.type;
		}
	}

	@Override
	protected void findView() {
		super.findView();
		initAddFriendViews();
	}

	@Override
	protected void bindData() {
		super.bindData();
		whisperHelper.setGroupType(groupType);
	}

	@Override
	protected void initRightButton() {
		setRightImage(R.drawable.top_icon_setup);
	}

	@Override
	protected void onRightButtonClicked() {
		whisperPresenter.openSessionSettings();
	}

	@Override
	protected void requestWhisper(int lastIndex, long fromTime, long toTime,
			boolean updateType) {
		WhisperProtocol.getInstance().requestWhispers(sessionId, lastIndex,fromTime, toTime, updateType);
	}

	@Override
	public void onWhisperReceived(Whisper whisper, boolean isComingNewMessage) {
		super.onWhisperReceived(whisper, isComingNewMessage);
	}


	@Override
	public void refreshTitle() {
		// A null or empty session name falls back to the stranger label.
		setTitleBarTitle(TextUtils.isEmpty(sessionName) ? "陌生人" : sessionName);
	}

	public void initAddFriendViews() {
		addFriendLayout = (RelativeLayout) findViewById(R.id.addfriend_fl);
		// The layout's add-friend bar is hidden on this screen, though its views are still looked
		// up.
		addFriendLayout.setVisibility(View.GONE);
		addFriendButtonText = (TextView) findViewById(R.id.user_addfrint_btn_tv);
		addFriendImage = (ScaleImageView) findViewById(R.id.user_addfrint_iv);
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.handleOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, mirroring the registration made right after
		// super.onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
