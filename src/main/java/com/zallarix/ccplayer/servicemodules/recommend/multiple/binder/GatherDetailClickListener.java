/*
 * Handles the collect tap on a collection entry. When no login is needed and the model carries a
 * non-empty uni id, it sends getUnifyDetail with a CollectCallback. That callback then toggles the
 * flag on gatherDetailModel and refreshes gatherView through this listener's fields.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.GatherDetailModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.GatherDetailRecommendView;

class GatherDetailClickListener implements View.OnClickListener{

    final GatherDetailRecommendBinder binder;
    final Context context;
    final GatherDetailModel gatherDetailModel;
    final GatherDetailRecommendView gatherView;

    GatherDetailClickListener(GatherDetailRecommendBinder gatherDetailRecommendBinder, Context context, GatherDetailModel gatherDetailModel, GatherDetailRecommendView gatherDetailRecommendView) {
        binder = gatherDetailRecommendBinder;
        this.context = context;
        this.gatherDetailModel = gatherDetailModel;
        gatherView = gatherDetailRecommendView;
    }

    @Override
    public void onClick(View v) {
        // Both guards end quietly: if a login is needed or the id is empty, no request is sent.
        if(!LoginControlActivity.needLogin(context)){
            String collectUniId = gatherDetailModel.getUniId();
            if(!TextUtils.isEmpty(collectUniId)){
                ApiRequests.getUnifyDetail(context, collectUniId, new CollectCallback(this));
            }
        }

    }

}
