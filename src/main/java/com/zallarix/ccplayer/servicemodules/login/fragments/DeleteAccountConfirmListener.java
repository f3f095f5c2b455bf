/*
 * Runs a confirmed deletion of one saved account. It removes the entry from storage and from the
 * fragment's list by the same index, then refreshes the adapter.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

class DeleteAccountConfirmListener implements View.OnClickListener {

	final DeleteAccountClickListener task;

	DeleteAccountConfirmListener(DeleteAccountClickListener task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Account.deleteAcct(task.position);
		task.adapterHolder.adapter.fragment.accountList.remove(task.position);

		task.adapterHolder.adapter.notifyDataSetChanged();
		// If the login form shows the deleted account (compared after trimming), both the account
		// and password fields are emptied.
		if (TextUtils.equals(task.account.wjacct, task.adapterHolder.adapter.fragment.accountEdit.getText().toString().trim())) {
			task.adapterHolder.adapter.fragment.accountEdit.setText("");
			task.adapterHolder.adapter.fragment.passwordEdit.setText("");
		}
		// Hides the history panel once the last account is gone, so no empty list stays on screen.
		if (task.adapterHolder.adapter.fragment.accountList.size() == 0) {
			task.adapterHolder.adapter.fragment.accountHistoryLayout.setVisibility(View.GONE);
		}
	}
}
