/*
 * Carries the outcome of a post-list request: a success flag, the load type, the Community data
 * and a description. Instances come only from getInstance because the constructor is private, and
 * afterwards only the description can still be changed through setDesc.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Community;

/**
 * @ClassName: EBGetPostListResult
 * @Description: 获取帖子列表的结果
 */
public class EBGetPostListResult {
    private int mLoadType;
    private boolean isSuccess;
    private Community mResult;

    private EBGetPostListResult() {
    }

    public int getLoadType() {
        return mLoadType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public Community getResult() {
        return mResult;
    }

    public static EBGetPostListResult getInstance(boolean isSuccess, int loadType, Community data, String desc) {
        EBGetPostListResult result = new EBGetPostListResult();
        result.isSuccess = isSuccess;
        result.mLoadType = loadType;
        result.mResult = data;
        result.setDesc(desc);
        return result;
    }

    private String mDesc;

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}
