/*
 * Carries the outcome of a community request, a success flag and the resulting Community, through
 * the event bus. Only getInstance can build one, because the constructor is private.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Community;

/**
 * 事件总线，获取社区的结果
 */

public class EBGetCommunityResult {
    private boolean isSuccess;

    private Community mResult;

    private EBGetCommunityResult() {

    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public Community getResult() {
        return mResult;
    }
    public static EBGetCommunityResult getInstance(boolean isSuccess, Community result) {
        EBGetCommunityResult o = new EBGetCommunityResult();
        o.isSuccess = isSuccess;
        o.mResult = result;
        return o;
    }
}
