/*
 * Turns the name editor's save and back actions into exactly one GroupNameView callback, comparing
 * the edited text with the name the editor started from.
 */
package com.zallarix.ccplayer.servicemodules.session.mvp.impl;

import android.text.TextUtils;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.GroupNamePresenter;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.GroupNameView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;

/**
 * Saving an empty name is refused, saving the same name just closes, and a changed name is handed
 * back. Leaving with a change asks first.
 */
public class GroupNamePresenterImpl implements GroupNamePresenter {

	private final GroupNameView view;

	public GroupNamePresenterImpl(GroupNameView view) {
		this.view = view;
	}

	@Override
	public void handleSave(View button, String originalName, String currentName) {
		// Only the title bar's right view saves; clicks from any other view do nothing.
		if (button.getId() != R.id.id_titlebar_right_view) {
			return;
		}
		// Null counts as empty and only the edit is trimmed, so "   " is refused and " ab " saves
		// as "ab", or just finishes when the original is "ab".
		String name = currentName == null ? "" : currentName.trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(AppInfoUtil.getStringSafe(R.string.hint_invalidate_input_please));
		} else if (TextUtils.equals(name, originalName)) {
			view.onFinished();
		} else {
			view.onNameSubmitted(name);
		}
	}

	@Override
	public void handleExit(String originalName, String currentName) {
		// Untrimmed texts are compared with null read as empty, so null against "" cancels, but
		// "ab" against "ab " asks to confirm even though saving would treat it as unchanged.
		if (TextUtils.equals(originalName == null ? "" : originalName, currentName == null ? "" : currentName)) {
			view.onCancelled();
		} else {
			view.confirmDiscardEdit();
		}
	}

}
