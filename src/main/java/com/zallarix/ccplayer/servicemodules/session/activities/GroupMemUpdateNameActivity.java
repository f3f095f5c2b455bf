/*
 * Edits one member's nickname inside a group and returns it to the caller. start packs the uid,
 * gid and current name and opens the screen for request 20004. onSave sends the trimmed new name
 * through GroupMemberProtocol, tagged with requestType. The matching GroupMemberNameEvent then
 * decides whether the screen closes with RESULT_OK or shows an error.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberNameEvent;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.util.Logger2;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemUpdateNameActivity extends BaseEditNameActivity {

	private int memberUid;
	protected int groupId;
	protected int requestType;

	public static void start(Activity context,int memberUid, int gId, String content) {
		Intent intent = new Intent(context, GroupMemUpdateNameActivity.class);
		intent.putExtra("uid", memberUid);
		intent.putExtra("gid", gId);
		intent.putExtra("content", content);
		context.startActivityForResult(intent, 20004);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		editLayout.editText.setSingleLine();
		EventBus.getDefault().register(this);
		// This tag is sent with the update and must come back on the reply event; replies with
		// another request type are ignored.
		requestType = 1000;
		setMaxLength(12);
		mTitleBar.setRightTextEnabled(false);
		
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		// Without extras, memberUid and groupId stay 0.
		if (bundle != null) {
			memberUid = bundle.getInt("uid");
			groupId = bundle.getInt("gid");
		}
	}

	@Override
	public void setSaveButtonText() {
		mTitleBar.setTitle(getString(R.string.edit_nickname_in_group));
		mTitleBar.setRightBtnTxt(getString(R.string.save));
	}

	@Override
	public void onSave() {
		String newNick = editLayout.getText();
		// The untrimmed field text is compared with the original, so "Bob " against "Bob" counts
		// as a change and sends "Bob".
		if (TextUtils.equals(newNick, this.content)) {
			finish();
		} else{
			try {
				JSONObject contentJsonObject = new JSONObject();
				contentJsonObject.put("nick", newNick.trim());
				GroupMemberProtocol.getInstance().updateMemberNick(groupId, memberUid, requestType, contentJsonObject.toString());
			} catch (JSONException e) {
				if (Logger2.isEnabled()){
					Logger2.printError("HomeActivity", e);
				}
			}
		}
		
	}

	public void onEventMainThread(GroupMemberNameEvent event){
		int gid=event.getGroupId();
		int uid=event.getUid();
		int requestId=event.getRequestType();
		int responseId=event.getResult();
		// Only a reply for the same request type, group and member is handled. Result 0 returns
		// nick, gid and uid and closes; 7 shows the invalid-input dialog and keeps the screen
		// open; any other value shows a failure toast.
		if(requestId==requestType && this.groupId==gid && memberUid==uid){
			if (responseId == 0) {
		        ToastUtil.showMessage(this, "修改成功");
		        // The nick returned to the caller is re-read from the field untrimmed, not the
		        // trimmed value that was sent.
		        String newnick = editLayout.getText();
		        
		        Intent intent = new Intent();
		        intent.putExtra("nick", newnick);
		        intent.putExtra("gid", gid);
		        intent.putExtra("uid", uid);
		        setResult(RESULT_OK,intent);
		        finish();
		    } else if (responseId == 7) {
		    	String content = getString(R.string.hint_invalidate_input_please);
		    	showCommonDialog(content);
		    } else {
		    	ToastUtil.showMessage(this, getString(R.string.msg_change_failure));
		    }
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
