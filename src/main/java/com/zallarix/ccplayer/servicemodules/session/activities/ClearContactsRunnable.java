/*
 * Resets the phone-friend screen to an empty contact list on the UI thread: it drops the cached
 * phone contacts, empties the shown list, hides the side bar and reports success.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.util.cache.AppCacheStore;

class ClearContactsRunnable implements Runnable {
    final PhoneContactLoadTask loader;

    ClearContactsRunnable(PhoneContactLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AppCacheStore.removePhoneContacts();
        this.loader.activity.contacts.clear();
        this.loader.activity.getAdapter().notifyDataSetChanged();
        this.loader.activity.sideBar.setVisibility(View.GONE);
        this.loader.activity.succeed();
    }
}
