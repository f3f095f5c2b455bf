/*
 * Adapts recommended items like RecommendAdapter. When the inherited mDisplay flag is set, each
 * view from the parent's getRecommendView also gets a fresh RecommendReadExtView as its extension
 * view.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.view.BaseRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.RecommendReadExtView;

import java.util.List;

public class RecommendReadAdapter extends RecommendAdapter {

    public RecommendReadAdapter(Context context, List<Recommend> datas, PanoramaHelper panoramaHelper) {
        super(context, datas, panoramaHelper);
    }

    @Override
    protected BaseRecommendView getRecommendView(int position) {
        BaseRecommendView view = super.getRecommendView(position);
        // Without mDisplay, the parent's view is returned untouched. With it, a new extension view
        // is created on every call.
        if (mDisplay) {
            view.setExtView(new RecommendReadExtView(context));
        }
        return view;
    }

}
