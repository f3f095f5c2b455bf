/*
 * Receives messages delivered to PhotoDetailView's handler. A message whose what is 1, the same
 * number loadWall passes as the LoadWallTask type, carries a PhotoWall. Its comments and favors
 * are merged into the shown wall, the view is rebound, and then the server copy is requested.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.os.Message;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.util.HandlerHolder;

class CommentHandler extends HandlerHolder {

    final PhotoDetailView view;

    CommentHandler(PhotoDetailView view)
    {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value, and a what of 1 with no object, are ignored.
        switch (msg.what) {
            case 1: {
                PhotoWall wall = msg.obj != null ? (PhotoWall) msg.obj : null;
                if(msg.obj != null) {
                    view.photoWall.addComment(wall.getPwComments());
                    view.photoWall.addFavor(wall.getPwFavors());
                    view.bindData2();
                    view.fetchWallDetail();
                }
                break;
            }
        }
    }
}
