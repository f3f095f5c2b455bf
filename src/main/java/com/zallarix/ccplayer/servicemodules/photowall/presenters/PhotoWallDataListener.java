/*
 * Receives load results from PhotoWallModel on behalf of one presenter and turns them into
 * fragment calls. Loaded walls trigger a fragment reload. A finished load passes an empty-list tip
 * chosen by the presenter's type. A failure passes only the reason text.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWallModel;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

class PhotoWallDataListener implements PhotoWallModel.DataListener {
    final PhotoWallPresenter presenter;

    PhotoWallDataListener(PhotoWallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWallsLoaded(ArrayList<PhotoWall> walls) {
        // The walls argument is ignored; only a reload is requested.
        presenter.fragment.reloadData();
    }

    @Override
    public void onLoadFinished(String reason, boolean isLoadMore) {
        // Type 1 gets the album tip, type 0 the content tip, and any other type an empty string.
        // The tip is built on every call, even when walls were found.
        String emptyTips = "";
        if (presenter.type == 1) {
            emptyTips = EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_album_empty_tips),
                    "(一。一;;)", true);
        } else if (presenter.type == 0) {
            emptyTips = EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_content_empty_tips),
                    "(一。一;;)", true);
        }
        presenter.fragment.onLoadFinished(emptyTips, reason, isLoadMore);
    }

    @Override
    public void onLoadFailed(String reason, int errorCode, Exception e) {
        // The error code and the exception are dropped here.
        presenter.fragment.onLoadFailed(reason);
    }

}
