package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.widget.SideBar;

/**
 * A letter of the side bar was touched: the list jumps to the first contact under it ("↑" to the
 * top).
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
    final PhoneFriendActivity activity;

    SideBarTouchListener(PhoneFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if ("↑".equals(s)) {
            activity.getXListView().setSelection(0);
            return;
        }
        for (int i = 0; i < activity.contacts.size(); i++) {
            if (s != null && s.equalsIgnoreCase(activity.contacts.get(i).getAlpha())) {
                activity.getXListView().setSelection(i);
                return;
            }
        }
    }
}
