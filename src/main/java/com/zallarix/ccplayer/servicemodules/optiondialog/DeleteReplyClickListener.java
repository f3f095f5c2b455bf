/*
 * Handles the confirm button for deleting a reply on a WebFloorActivity page. FloorActionDialog
 * creates it only when the reply flag is 2. On click it sends a reply deletion tagged with the
 * activity's OkGo tag, and DeleteReplyCallback handles the answer.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

class DeleteReplyClickListener implements View.OnClickListener {
    final FloorActionDialog floorDelegate;
    final Recommend recommend;
    final WebFloorActivity activity;
    final int floorIndex;

    DeleteReplyClickListener(FloorActionDialog owner, Recommend recommend, WebFloorActivity wfa, int index) {
        this.floorDelegate = owner;
        this.recommend = recommend;
        this.activity = wfa;
        this.floorIndex = index;
    }

    @Override
    public void onClick(View view) {
        // The same id goes to the request and to the callback, which reports it back on success.
        int dataid = recommend.getId();
        ApiRequests.deleteReply(this.activity.getOkGoTag(), this.floorIndex, dataid,
                new DeleteReplyCallback(this, dataid));
    }
}
