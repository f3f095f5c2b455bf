/*
 * Contract for loading community home data, delivered as server data with a flag, cached data, or
 * a failure message, code and exception.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

public interface ICommunityHomeModel {

    interface ICallBack {
        void onSuccess(CommunityInfo communityInfo, boolean isFromServer);
        void onCacheSuccess(CommunityInfo communityInfo);
        void onFail(String failMsg, int code, Exception e);
    }

    /**
     *
     * 获取社区界面数据
     *
     */
    void getData(Object target,int isRefresh,ICallBack callBack);

}
