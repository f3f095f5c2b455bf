/*
 * Gson target for the "report" payload: the reported floor and the reported user's uid, both 0
 * when missing.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 举报事件的模型
 */
public class ReportFloorEventModel {
    @SerializedName("floorId")
    private int mFloorId;

    @SerializedName("reportedUid")
    private int mReportedUid;

    public int getFloorId() {
        return mFloorId;
    }

    public int getReportedUid() {
        return mReportedUid;
    }
}
