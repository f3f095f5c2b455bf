/*
 * Routes photo-set loading results to YellowPhotoPresenter's view, keeping the offset the request
 * was made with.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.me.models.IPhotoModel;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;

import java.util.ArrayList;

class YellowPhotoDataCallback implements IPhotoModel.GetDataCallBack  {
    final YellowPhotoPresenter presenter;
    final int position;

    YellowPhotoDataCallback(YellowPhotoPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        onCacheLoaded((ArrayList<YellowPhotoSet>) data);
    }

    /**
     * The cached items themselves are ignored; the view just reloads.
     */
    public void onCacheLoaded(ArrayList<YellowPhotoSet> items) {
        presenter.view.reload();
    }

    @Override
    public void onGetDataSuccess(String msg, boolean hasData) {
        // position is the offset given to loadPhotos, so the view learns which request the message
        // belongs to.
        presenter.view.showMessage(msg, hasData, position);
    }


    @Override
    public void onGetDataFail(String msg, int errorCode, Exception e) {
        // Only the message is shown; the code and exception are dropped.
        presenter.view.showToast(msg);
    }
}
