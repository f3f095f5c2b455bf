package com.zallarix.ccplayer.servicemodules.session.views;

import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;

import java.util.List;

/**
 * A contact list screen as the contact presenters drive it.
 */
public interface ContactsView {

	boolean isActivityNull();

	void onSuccess(List<IContactsItemModel> items, String message, int type);

	void onSuccess(List<IContactsItemModel> items, String message, int type, boolean isHasMore);

	void onFailure(int what, String message);

	void updateHeaderViewContent();

	void updateView(IContactsItemModel item);

	/** The title bar's button counts the selected contacts and is enabled with at least one. */
	void updateTitleBarRightTextViewClickable(int selectedCount);

	void showToast(String message);

	void showAlertDialog();

	/** The selection is made: the screen returns the contacts (for the group gid, or a code). */
	void finishActivity(List<IContactsItemModel> contacts, int gid);

}
