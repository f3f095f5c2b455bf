/*
 * Dispatches the two buttons of the forgot-password fragment by view id. Each branch stamps a
 * start time on the fragment and posts a 10-second timeout task. It then shows the progress dialog
 * and fires a request whose callback reports back to the fragment. The timeout task acts only
 * while its time field is still positive.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

class LoginForgetClickListener implements View.OnClickListener {

	final LoginForgetBaseFragment fragment;

	LoginForgetClickListener(LoginForgetBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_code_btn: {

				ToastUtil.cancel();
				fragment.sendCodeTime = TimeFormatter.currentSeconds();
				fragment.getHandler().postDelayed(new SendCodeTimeoutTask2(this), 10000);
				fragment.showProcessingDialog(true);
				// Sends the trimmed account text with the fragment's accountType.
				// SendCodeCallback2 routes the result to handleSendCodeError or
				// handleSendCodeSuccess.
				ApiRequests.bindAccount(fragment, fragment.accountInput.getText().toString().trim(), fragment.accountType, 3,
						new SendCodeCallback2(this));
			}
			break;

			case R.id.finish_btn: {

				ToastUtil.cancel();
				fragment.verifyTime = TimeFormatter.currentSeconds();
				fragment.getHandler().postDelayed(new FinishTimeoutTask(this), 10000);
				fragment.showProcessingDialog(true);
				ApiRequests.verifyAuthCode(fragment, fragment.accountInput.getText().toString().trim(), fragment.authCodeInput.getText().toString().trim(),
						new VerifyCodeCallback(this));
			}
			break;
		}
	}
}
