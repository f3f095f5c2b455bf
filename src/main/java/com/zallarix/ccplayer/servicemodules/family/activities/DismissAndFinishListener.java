/*
 * Click handler that closes the activity's dialog, saves the activity's current create items
 * through AppCacheStore, then finishes the activity, in that order.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.view.View;

import com.zallarix.util.cache.AppCacheStore;

class DismissAndFinishListener implements View.OnClickListener {

    final FamilyCreateActivity activity;

    DismissAndFinishListener(FamilyCreateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.dismissDialog();
        AppCacheStore.saveCreateFamily(activity.items);
        activity.finish();
    }
}
