/*
 * Handles taps in the long-press popup built by TiebaBaseActivity, acting on the data that
 * activity stored in the popup before showing it.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.view.View;

import com.zallarix.widget.popup.ActionListPopup;

class QuickActionItemClickListener implements ActionListPopup.OnItemClickListener{

	final TiebaBaseActivity activity;

	QuickActionItemClickListener(TiebaBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ActionListPopup popup, View view, int position, int actionId) {
		// Action ids match ID_COPY (1) and ID_DELETE (2) there; the delete item only appears when
		// a delegate was supplied, so deleteId and delegate are set whenever case 2 runs.
		switch (actionId) {
			case 1:
				String content = (String) popup.getData("content");
				if (content != null) {
					activity.copy(content);
				}
				break;
			case 2:
				int deleteId = (Integer) popup.getData("deleteId");
				TiebaControlUtil.TieziDeleteDelegate deleteDelegate = (TiebaControlUtil.TieziDeleteDelegate) popup.getData("delegate");
				deleteDelegate.delete(deleteId);
				break;
			default:
				break;
		}
	}
}
