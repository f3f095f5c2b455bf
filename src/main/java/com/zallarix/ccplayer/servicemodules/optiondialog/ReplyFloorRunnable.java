/*
 * Deferred step of FloorActionDialog.showReplyDialog. It opens the WebFloorActivity chat keyboard
 * with a label built around the Recommend's floor number.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

class ReplyFloorRunnable implements Runnable {
    final FloorActionDialog floorDelegate;
    final Recommend recommend;

    ReplyFloorRunnable(FloorActionDialog owner, Recommend recommend) {
        this.floorDelegate = owner;
        this.recommend = recommend;
    }

    /**
     * floorDelegate.context must be a WebFloorActivity, or the cast throws ClassCastException.
     */
    public void run() {
        ((WebFloorActivity)floorDelegate.context).showChatKeyBoard("\u8bc4\u8bba" + recommend.getExtInfo().getFloor() + "\u697c", 0, 0);
    }
}
