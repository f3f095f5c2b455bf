/*
 * Screen for writing a guild order and sending it to the members picked earlier. The guild id and
 * member ids come from the launching intent, and the text box is capped at maxInputSize (100).
 * Sending wraps the trimmed text and a localized title into JSON, shows a progress dialog and
 * hands the JSON to GroupProtocol. The reply arrives later as a GroupArmySendEvent on the
 * EventBus; it closes the dialog and, on result 0, posts a list refresh and finishes. Back and the
 * left button both leave at once when the text is blank, and otherwise ask first.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.session.events.GroupArmySendEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyListRefreshEvent;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupProtocol;
import com.zallarix.util.Logger2;
import com.zallarix.util.InputUtil;
import com.zallarix.widget.EditCountRelativeLayout;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupArmyCallCreateActivity extends TitleBarActivity implements
		EditCountRelativeLayout.InputMonitor {

	private EditCountRelativeLayout editCountLayout;
	private final int maxInputSize = 100;

	private ArrayList<Integer> selectedMembers;
	private int groupId;

	private final View.OnClickListener cancelClickListener = new CancelClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_army_call_create);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Defaults to 0 when the extra is absent. The value is both the send target and the filter
		// for reply events.
		groupId = intent.getIntExtra("gId", 0);
		// May be null when the extra is absent; it is passed unchanged to sendArmyCall.
		selectedMembers = intent.getIntegerArrayListExtra("gSelMembers");
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
		editCountLayout = (EditCountRelativeLayout) findViewById(R.id.edit_count_erl);
		editCountLayout.init();
	}

	@Override
	protected void bindData() {
		super.bindData();
		initTitleBar();
		editCountLayout.setMaxSize(maxInputSize);
	}

	private void initTitleBar() {
		setTitleBarTitle(getString(R.string.army_master_orders));
		setRightBtnText(getString(R.string.send));
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Registered here and unregistered in onDestroy, so send replies reach onEventMainThread
		// only while this activity exists.
		EventBus.getDefault().register(this);
		editCountLayout.setInputMonitor(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUsed = false;
		// Back is consumed so that it goes through the same blank check as the left button instead
		// of closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			isUsed = true;
		} else {
			isUsed = super.onKeyDown(keyCode, event);
		}
		return isUsed;
	}

	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();
		sendArmyNotice();
		
	}

	@Override
	protected void handleLeftButtonClicked() {
		confirmExit();
	}

	private void confirmExit() {
		// Trimming makes whitespace-only input count as empty, so such text exits without the
		// dialog.
		String content = editCountLayout.getText().trim();
		if (TextUtils.isEmpty(content)) {
			finish();
		} else {
			// The dialog gets cancelClickListener, whose click finishes this activity.
			showCommonDialog(getString(R.string.ask_cancel_edit),cancelClickListener);
		}
	}

	private void sendArmyNotice() {
		final String contentString = editCountLayout.getText().trim();
		if (TextUtils.isEmpty(contentString)) {
			ToastUtil.showHint(GroupArmyCallCreateActivity.this,getString(R.string.please_edit_content));
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The put calls come before the dialog and the send. A JSONException therefore
				// skips both and is logged only when debug logging is on.
				jsonObject.put("title",getString(R.string.group_army_notice));
				jsonObject.put("content", contentString);
				showProcessingDialog(getString(R.string.sending), false);
				GroupProtocol.getInstance().sendArmyCall(groupId,jsonObject.toString(), selectedMembers);
			} catch (JSONException e) {
				if (Logger2.isDebugEnabled()) {
					Logger2.error( GroupArmyCallCreateActivity.class.getSimpleName(), e);
				}
			}
		}
	}

	public void onEventMainThread(GroupArmySendEvent event) {
		final int groupId = event.getGroupId();

		int result = event.getResult();
		// Replies for another guild are ignored and leave the progress dialog open.
		if (groupId == this.groupId) {

			hideProcessingDialog();

			// Result 0 is success: subscribers are told to refresh via ArmyListRefreshEvent before
			// the screen closes. Codes 4, 3, 2 and 5 each show their own hint, and 7 opens the
			// invalid-input dialog. Any other value shows a generic creation-error hint. On every
			// failure the screen stays open with the text intact.
			if (result == 0) {

				EventBus.getDefault().post(ArmyListRefreshEvent.create());
				ToastUtil.showSuccess(this,"发送成功");

				finish();

			} else if (result == 4) {
				ToastUtil.showHint(this,"剩余次数为0");
			} else if (result == 3) {
				ToastUtil.showHint(this,"没有权限");
			} else if (result == 2) {
				ToastUtil.showHint(this,"找不到帮派");
			} else if (result == 7) {
				showInvalidInputDialog();
			} else if (result == 5) {
				ToastUtil.showHint(this,"请返回选择成员");
			} else {
				ToastUtil.showHint(this,"创建号令错误");
			}
		}
	}

	private void showInvalidInputDialog() {
		showCommonDialog(getString(R.string.hint_invalidate_input_please));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onInputChanged(boolean isMax) {
		editCountLayout.setEnabled(isMax);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so that InputUtil is told about the edit field on each resume and
		// pause.
		InputUtil.onViewResumed(editCountLayout.editText);
	}

	@Override
	protected void onPause() {
		super.onPause();
		InputUtil.onViewPaused(editCountLayout.editText);
	}
}
