/*
 * Click handler that only closes the owning create activity's dialog, leaving the activity and its
 * items as they are.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final FamilyCreateActivity activity;

    DismissDialogListener(FamilyCreateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.dismissDialog();
    }
}
