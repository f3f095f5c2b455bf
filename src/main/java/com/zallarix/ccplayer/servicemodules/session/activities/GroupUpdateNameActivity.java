/*
 * Renames a group. The new name goes out as {"name": ...} through GroupNameProtocol with
 * requestType 1000 while a saving dialog shows. The GroupNameEvent reply for the same request type
 * and group id hides the dialog and either closes the screen or reports an error. An empty name is
 * allowed, and setMaxLength caps the input at 12.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupNameProtocol;
import com.zallarix.util.Logger2;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupUpdateNameActivity extends BaseEditNameActivity {

	protected int requestType;
	protected int groupId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editLayout.editText.setSingleLine();
		requestType = 1000;
		EventBus.getDefault().register(this);
		setMaxLength(12);
		setEmptyAllowed(true);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The extra key here is "gId"; without extras, groupId stays 0.
			groupId = bundle.getInt("gId");
		}
	}

	@Override
	public void setSaveButtonText() {
		super.setSaveButtonText();
		setTitleBarTitle(getString(R.string.group_chat_name));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back closes the screen without saving and is consumed; other keys go to the superclass.
		case KeyEvent.KEYCODE_BACK:
			GroupUpdateNameActivity.this.finish();
			ret = true;

			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onSave() {
		super.onSave();
		String newname = editLayout.getText();
		// content (the name passed in) must be non-null here; an unchanged name just closes.
		if (content.equals(newname)) {
			finish();
		} else{
			try {
				JSONObject contentJsonObject = new JSONObject();
				contentJsonObject.put("name", newname);
				Logger2.print("群管理", contentJsonObject.toString());
				// The dialog stays up until onEventMainThread receives a matching reply; replies
				// for other requests or groups leave it showing.
				showProcessingDialog(getString(R.string.saving), false);
				GroupNameProtocol.getInstance().updateGroupName(groupId, requestType, contentJsonObject.toString());
			} catch (JSONException e) {
				if (Logger2.isEnabled()){
					Logger2.printError("HomeActivity", e);
				}
			}
		}		
	}

	public void onEventMainThread(GroupNameEvent event){
		int gid=event.getGroupId();
		int requestId=event.getRequestType();
		int responseId=event.getResult();
		if(requestId==requestType && groupId==gid){
			hideProcessingDialog();
			// Result 0 closes the screen; 7 shows the invalid-input dialog and keeps the edit
			// open; any other value shows a failure toast.
			if (responseId == 0) {
		        finish();
		    } else if (responseId == 7) {
		    	String content = getString(R.string.hint_invalidate_input_please);
		    	showCommonDialog(content);
		    } else {
				ToastUtil.show(getString(R.string.msg_save_group_nick_failure));
			}
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
