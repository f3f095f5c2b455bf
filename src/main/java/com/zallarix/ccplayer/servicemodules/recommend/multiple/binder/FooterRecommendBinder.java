/*
 * Binds a post footer. bind passes the TagModel to FooterRecommendView. bindClick first installs
 * the inherited ext-URL listener on the item view, then gives the footer one FooterClickListener
 * built from the footer sub-model, this binder and the RecommendItem.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.FooterModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.FooterRecommendView;

/**
 *@function footerView的绑定
 */

public class FooterRecommendBinder extends TagBinder{


    @Override
    public void bind(RecommendItem adapter, TagModel model, int position, View view, Context context, PanoramaHelper panoramaHelper) {
        FooterRecommendView footerView = (FooterRecommendView) view;
        footerView.setView(model);
    }

    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
        // The super call sets the ext-URL listener on the item view itself; the footer listener
        // below is installed separately through setViewClickListener.
        super.bindClick(adapter, model, position, view, context);
        FooterRecommendView footerView = (FooterRecommendView) view;
        FooterModel footerModel = model.getFooterModel();
        footerView.setViewClickListener(new FooterClickListener(this, context, footerModel, footerView, adapter));
    }

}
