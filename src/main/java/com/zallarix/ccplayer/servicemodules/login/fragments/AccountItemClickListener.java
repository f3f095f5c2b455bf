package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;

/**
 * Picking a remembered account fills it in, with a placeholder of its password's length when
 * the password was kept, and closes the list.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final LoginInputFragment fragment;

	AccountItemClickListener(LoginInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LoginAccount item = fragment.accountList.get(position);
		fragment.accountEdit.setText(item.wjacct);
		StringBuilder placeholder = new StringBuilder();
		for (int i = 0; i < item.passLen; i++) {
			placeholder.append('0');
		}
		fragment.passwordEdit.setText("".equals(item.pass) ? "" : placeholder);
		fragment.password = item.pass;
		fragment.passwordSaved = !"".equals(item.pass);
		fragment.collapseAccountList();
	}
}
