/*
 * Binder for items that draw nothing: bind leaves the view untouched, and bindClick is overridden
 * with an empty body, so the TagBinder default URL listener is never attached.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;

/**
 * @function 空view的绑定
 */

public class EmptyTagBinder extends TagBinder{


    /**
     * Nothing is filled in; the view is left as it was created or last bound.
     */
    @Override
    public void bind(RecommendItem adapter, TagModel model, int position, View view, Context context, PanoramaHelper panoramaHelper) {

    }


    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
    }
}
