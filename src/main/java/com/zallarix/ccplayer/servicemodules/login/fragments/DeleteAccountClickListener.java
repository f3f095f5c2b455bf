/*
 * Handles a tap on the delete control of one saved-account row by asking for confirmation through
 * the fragment's common dialog. It passes itself to the confirm listener, which reads the row
 * position, account and view holder captured here.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class DeleteAccountClickListener implements View.OnClickListener {

	final int position;
	final LoginAccount account;
	final LoginFragment.AccountAdapter.AccountViewHolder adapterHolder;
	DeleteAccountClickListener(LoginFragment.AccountAdapter.AccountViewHolder adapterHolder, int position, LoginAccount account) {
		this.adapterHolder = adapterHolder;
		this.position = position;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		adapterHolder.adapter.fragment.showCommonDialog( AppInfoUtil.getStringSafe(R.string.hint_delete_account_history),
				new DeleteAccountConfirmListener(this));
	}
}
