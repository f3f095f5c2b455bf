/*
 * Carries the outcome of loading a tiezi list through the event bus: a success flag, the load type
 * and the resulting Community. Instances are built only by getInstance, because the constructor is
 * private.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Community;

/**
 * 事件总线，获取贴子列表的返回
 */

public class EBGetTieziListResult {

    public int getLoadType() {
        return mLoadType;
    }
    public boolean isSuccess() {
        return isSuccess;
    }

    public Community getResult() {
        return mResult;
    }

    private int mLoadType;
    private boolean isSuccess;

    private Community mResult;

    private EBGetTieziListResult() {

    }

    public static EBGetTieziListResult getInstance(boolean isSuccess, int loadType, Community result) {
        EBGetTieziListResult o = new EBGetTieziListResult();
        o.isSuccess = isSuccess;
        o.mLoadType = loadType;
        o.mResult = result;
        return o;
    }
}
