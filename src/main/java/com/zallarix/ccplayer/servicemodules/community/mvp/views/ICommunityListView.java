/*
 * List-screen callbacks for data of type M; success and failure both report whether the load was a
 * refresh.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;

/**
 * @Description 操作UI的接口
 */
public interface ICommunityListView<M> {

    void onGetDataSuccess(M data, boolean isRefresh);

    void onGetDataFail(String code, M data, boolean isRefresh, Exception exception);

    Context getContext();
}
