/*
 * Binds a text item and sets its padding: 15 dp left and right, 12 dp at the bottom, and 12 dp on
 * top only when the item is first in the list or follows a title item. bindClick is inherited, so
 * the item view opens TagBinder's ext URL.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.TextRecommendView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * @function 文本view的绑定
 */

public class TextRecommendBinder extends TagBinder{


    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, Context context, PanoramaHelper panoramaHelper) {
        TextRecommendView textView = (TextRecommendView) view;
        textView.setView(model);

        int paddingTop = (adapter.isFirstInList() || adapter.isPrecededByTitle())?ScreenUtils.dp2px(12) : 0;
        // Padding is set on every bind and replaces what the view had, so the top value always
        // reflects the current neighbour checks.
        textView.setPadding(ScreenUtils.dp2px(15), paddingTop, ScreenUtils.dp2px(15), ScreenUtils.dp2px(12));
    }


}
