package com.zallarix.ccplayer.servicemodules.home.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The scrolling body of a hero page under PullToZoomHeroView: the hero's picture on top (the
 * zoom view the pull stretches) and the page's content below it.
 */
public class HeroView extends ScrollView {

    private final LinearLayout contentLayout;

    private final ImageView zoomView;

    public HeroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        zoomView = new ImageView(context);
        zoomView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentLayout.addView(zoomView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getZoomView() {
        return zoomView;
    }

    /**
     * The picture is fully shown: a pull now stretches it instead of scrolling.
     */
    public boolean isHeadTop() {
        return getScrollY() == 0;
    }
}
