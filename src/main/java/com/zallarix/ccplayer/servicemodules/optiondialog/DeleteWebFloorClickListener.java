/*
 * Handles the confirm button for deleting a whole floor on a WebFloorActivity page.
 * FloorActionDialog creates it when the reply flag is 1. On click it sends a comment deletion for
 * the floor index and Recommend id, using the activity's OkGo tag, and DeleteWebFloorCallback
 * reports back.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

class DeleteWebFloorClickListener implements View.OnClickListener {
    final FloorActionDialog floorDelegate;
    final Recommend recommend;
    final WebFloorActivity activity;
    final int floorIndex;

    DeleteWebFloorClickListener(FloorActionDialog owner, Recommend recommend, WebFloorActivity wfa, int index) {
        this.floorDelegate = owner;
        this.recommend = recommend;
        this.activity = wfa;
        this.floorIndex = index;
    }

    @Override
    public void onClick(View view) {
        int dataid = recommend.getId();
        ApiRequests.deleteComment(this.activity.getOkGoTag(), this.floorIndex, dataid, new DeleteWebFloorCallback(this));
    }
}
