/*
 * Popup item listener bound to one option row: its position field holds the mode given by
 * showOptionPopup, and the clicked item's id goes with it to applyOption, while the callback's own
 * position argument is not used.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.view.View;

import com.zallarix.widget.dialog.ActionDialog;

class OptionItemClickListener implements ActionDialog.ActionMenuItemClickListener {
    final FamilyCreateActivity activity;
    final int position;

    OptionItemClickListener(FamilyCreateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(ActionDialog actionDialog, View anchor, int position, int id) {
        activity.applyOption(this.position, id);
    }
}
