/*
 * Entry point for family network requests. Each method wraps the caller's DataCallback in a
 * request-specific callback that adapts the response and receives this repository as its owner.
 * The repository holds no fields.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.family.contract.FamilyRequestApi;
import com.lzy.okcallback.LzyResponse;

/**
 * Repository：统一模块的数据源
 *
 */

public class FamilyDetailRepository implements FamilyRequestApi {

    /**
     * 获取家族详情信息
     */
    @Override
    public void fetchFamilyDetail(Object tag, int fid, String target, final DataLoader.DataCallback<FamilyDetail> callback) {
        ApiRequests.getFamilyDetail(tag, fid, target, new FamilyDetailCallback(this, callback));
    }

    /**
     * 家族申请加入
     */
    @Override
    public void applyToJoin(Object tag, int fid, final DataLoader.DataCallback<LzyResponse<ApplyJoinResultModel>> callback) {
        // The caller receives the whole LzyResponse rather than the unwrapped result model.
        ApiRequests.applyJoinFamily(tag, fid, new ApplyJoinCallback(this, callback));
    }

}
