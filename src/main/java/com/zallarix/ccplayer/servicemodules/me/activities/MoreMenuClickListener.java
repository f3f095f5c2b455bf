/*
 * Responds to the guide profile's more menu. Only an item with id 2 does anything: it starts
 * ReportActivity with 1 and with the visited user's uid passed in both of the id slots.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.widget.popup.ActionItem;
import com.zallarix.widget.popup.ActionListPopup;

/**
 * The more menu of a guide profile; its one item (id 2) reports the user.
 */
class MoreMenuClickListener implements ActionListPopup.ActionItemClickListener<ActionItem> {
    final StrategyVisitUserActivity activity;

    MoreMenuClickListener(StrategyVisitUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionItem item, int position, float x, float y) {
        if (item.getId() == 2) {
            ReportActivity.start(activity, 1, activity.visitUid, activity.visitUid);
        }
    }
}
