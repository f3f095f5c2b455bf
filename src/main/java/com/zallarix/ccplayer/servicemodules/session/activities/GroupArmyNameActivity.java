/*
 * Edits a group's name through a GroupNamePresenter. Save, the back key and the left button pass
 * the original content and the current text to the presenter. The outcome comes back through the
 * GroupNameView methods below, which either return the new name to the caller or close the screen.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.mvp.contract.GroupNamePresenter;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.GroupNameView;
import com.zallarix.ccplayer.servicemodules.session.mvp.impl.GroupNamePresenterImpl;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.cyrovel.youxin.R;

public class GroupArmyNameActivity extends BaseEditNameActivity
		implements GroupNameView {

	private GroupNamePresenter presenter;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		presenter = new GroupNamePresenterImpl(this);

		editLayout.editText.setSingleLine();
		mTitleBar.setRightTextEnabled(true);
	}

	@Override
	public void setSaveButtonText() {
		super.setSaveButtonText();
		setTitleBarTitle(getString(R.string.army_name));
	}

	@Override
	public void onSave() {
		// A detached View with the title bar's right-view id is built, so handleSave receives the
		// same id a tap on that button would carry.
		View view = new View(this);
		view.setId(R.id.id_titlebar_right_view);
		presenter.handleSave(view, content, editLayout.getText());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key and the left button both go through handleExit instead of finishing
			// directly. Returning true stops the default back handling.
			presenter.handleExit(content, editLayout.getText());
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void handleLeftButtonClicked() {
		presenter.handleExit(content, editLayout.getText());
	}


	@Override
	public void onNameSubmitted(String name) {
		// Null or empty input becomes "", otherwise it is trimmed, before it is returned as
		// "gName" with RESULT_OK.
		name = TextUtils.isEmpty(name) ? "" : name.trim();
		Intent intent = new Intent();
		intent.putExtra("gName", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCancelled() {
		finish();
	}

	@Override
	public void onFinished() {
		finish();
	}

	@Override
	public void confirmDiscardEdit() {
		showCommonDialog(getString(R.string.ask_cancel_edit_grouparmyname),
				new EditCancelListener(this));
	}

}
