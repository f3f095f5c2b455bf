package com.zallarix.ccplayer.servicemodules.community.mvp;

import android.content.Context;

import java.io.Serializable;

/**
 * A view of the community screens: shows data M of its presenter P.
 */
public interface IBaseView<M extends Serializable, P extends IBasePresenter> {

    Context getContext();

    P getPresenter();

    void setPresenter(P presenter);

    void onGetDataSuccess(M data, boolean isCache);

    /**
     * id: the page type or community the data was loaded for.
     */
    void onGetDataSuccess(M data, boolean isCache, int id);

    void onGetDataFail(String desc, M data, boolean isCache);
}
