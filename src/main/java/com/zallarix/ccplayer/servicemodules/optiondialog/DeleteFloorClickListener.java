/*
 * Handles the confirm button for deleting a floor through the ActionHost. It sends a comment
 * deletion for the floor index and Recommend id, tagged with the host's OkGo tag, and a
 * DeleteFloorCallback reports the result back to the host.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

class DeleteFloorClickListener implements View.OnClickListener {
    final FloorActionDialog delegate;
    final Recommend recommend;
    final int floorIndex;

    DeleteFloorClickListener(FloorActionDialog owner, Recommend recommend, int floor) {
        delegate = owner;
        this.recommend = recommend;
        floorIndex = floor;
    }

    @Override
    public void onClick(View view) {
        int postId = recommend.getId();
        ApiRequests.deleteComment(delegate.communityDelegate.getOkGoTag(),  floorIndex, postId, new DeleteFloorCallback(this, postId));
    }
}
