/*
 * Post recommend item that overrides addBottomArea to supply a SelectPostExtRecommendView as its
 * bottom area.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.recommend.view.PostRecommendView;

public class SelectPostView extends PostRecommendView {

    public SelectPostView(Context context) {
        super(context);
    }

    public SelectPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addBottomArea(ViewGroup itemLayout) {
        // Stores the strip in the inherited extView field as well as adding it to the given item
        // layout.
        extView = new SelectPostExtRecommendView(getContext());
        itemLayout.addView((SelectPostExtRecommendView) extView);
    }
}
