/*
 * A runnable, given the loader and a cached list, that copies the list into the screen's contacts,
 * shows the side bar and redraws the list. The screen is reached through the loader's activity
 * field.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;

import java.util.ArrayList;

/**
 * Shows the contacts matched on an earlier visit while the phone's contacts are read again.
 */
class ShowCachedContactsRunnable implements Runnable {
    final PhoneContactLoadTask loader;
    final ArrayList<PhoneContact> cached;

    ShowCachedContactsRunnable(PhoneContactLoadTask loader, ArrayList<PhoneContact> cached) {
        this.loader = loader;
        this.cached = cached;
    }

    @Override
    public void run() {
        PhoneFriendActivity activity = this.loader.activity;
        if (activity.isFinishing()) {
            return;
        }
        // Clear then add replaces the rows in place, so the adapter keeps working on the same list
        // object.
        activity.contacts.clear();
        activity.contacts.addAll(cached);
        activity.sideBar.setVisibility(View.VISIBLE);
        activity.getAdapter().notifyDataSetChanged();
    }
}
