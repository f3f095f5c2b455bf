/*
 * Receives the QQ SDK authorization result and turns a completed one into a server login. It shows
 * a processing dialog, then sends the result's string form to loginByQQ with a QqLoginCallback.
 * Errors and cancellation only show a toast.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {

	final LoginControlActivity owner;

	QqLoginListener(LoginControlActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Object o) {
		String data = o.toString();
		owner.showProcessingDialog(AppInfoUtil.getStringSafe(R.string.login_ing), false);
		ApiRequests.loginByQQ(this, data, new QqLoginCallback(this));
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.show(owner.getContext(), "QQ登录失败");
	}

	@Override
	public void onCancel() {
		ToastUtil.show(owner.getContext(), "取消登录");
	}

}
