/*
 * Binds one entry of a collection. bind fills GatherDetailRecommendView from the TagModel.
 * bindClick keeps the inherited ext-URL listener on the item view and adds a
 * GatherDetailClickListener through setCollectListener, which passes this binder, the context, the
 * sub-model and the view.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.GatherDetailModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.GatherDetailRecommendView;

/**@function 合集子项view的绑定
 *
 */

public class GatherDetailRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position, View view,
                     Context context, PanoramaHelper panoramaHelper) {
        GatherDetailRecommendView gatherDetailRecommendView = (GatherDetailRecommendView) view;
        gatherDetailRecommendView.setView(model);
    }

    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
        // The super call targets the item view, while setCollectListener below sets a separate
        // listener, so both listeners are active.
        super.bindClick(adapter, model, position, view, context);
        GatherDetailRecommendView gatherDetailRecommendView = (GatherDetailRecommendView) view;
        // The sub-model is read once at bind time, and the listener keeps that reference for every
        // later tap.
        GatherDetailModel gatherDetailModel = model.getGatherDetailModel();
        gatherDetailRecommendView.setCollectListener(new GatherDetailClickListener(
                this, context, gatherDetailModel, gatherDetailRecommendView));
    }
}
