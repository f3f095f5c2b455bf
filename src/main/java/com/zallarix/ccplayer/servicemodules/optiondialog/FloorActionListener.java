/*
 * Maps a clicked floor menu id to a FloorActionDialog action for the bound Recommend: 0 deletes, 1
 * replies and 2 reports. Each action receives the reply flag that was given to showFloorMenu.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;

class FloorActionListener implements BottomOptionDialog.OnOptionClickListener {
    final FloorActionDialog floorDelegate;
    final Recommend recommend;
    final int floorIndex;
    final int replyIndex;


    FloorActionListener(FloorActionDialog floorDelegate, Recommend recommend, int floorIndex, int replyIndex) {
        this.floorDelegate = floorDelegate;
        this.recommend = recommend;
        this.floorIndex = floorIndex;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onOptionClick(int action, Option option) {
        // With a null Recommend, every click does nothing. Ids other than 0 to 2 are ignored too,
        // so the ids passed to showMenu must use these values.
        if (recommend != null) {
            switch (action) {
                case 0:
                    this.floorDelegate.showDeleteFloorDialog(this.recommend, this.floorIndex, this.replyIndex);
                    break;
                case 1:
                    this.floorDelegate.showReplyDialog(this.recommend, this.replyIndex);
                    break;
                case 2:
                    this.floorDelegate.showReportDialog2(this.recommend, this.replyIndex);
            }
        }

    }
}
