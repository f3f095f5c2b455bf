/*
 * Asynchronous family requests: fetching a family's detail by id and applying to join, each
 * reporting through a DataLoader callback and tagged with a request object and type.
 */
package com.zallarix.ccplayer.servicemodules.family.contract;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.family.models.ApplyJoinResultModel;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.lzy.okcallback.LzyResponse;

public interface FamilyRequestApi {
    void fetchFamilyDetail(Object requestTag, int requestType, String familyId, DataLoader.DataCallback<FamilyDetail> callback);

    void applyToJoin(Object requestTag, int requestType, DataLoader.DataCallback<LzyResponse<ApplyJoinResultModel>> callback);
}
