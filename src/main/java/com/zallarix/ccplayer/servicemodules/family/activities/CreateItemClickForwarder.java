/*
 * Adapter click listener that passes each clicked create-form row, with its anchor view, straight
 * to the activity's onItemClick2, where FamilyCreateActivity picks the action by row id.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.family.adapters.CreateItemAdapter;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;

class CreateItemClickForwarder implements CreateItemAdapter.ItemClickListener {

    final BaseCreateActivity activity;

    CreateItemClickForwarder(BaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View anchor, CreateItem data) {
        activity.onItemClick2(anchor, data);
    }
}
