package com.zallarix.ccplayer.servicemodules.me.models;

import java.util.ArrayList;

/**
 * A source of photo sets: loads pages from the server and keeps the sets loaded so far.
 */
public interface IPhotoModel<T> {

    void getData(Object tag, int loadType, GetDataCallBack callBack);

    ArrayList<T> getLocalData();

    interface GetDataCallBack {
        void onGetCacheSuccess(Object data);

        void onGetDataSuccess(String msg, boolean hasData);

        void onGetDataFail(String msg, int errorCode, Exception e);
    }
}
