/*
 * A text-only item: the top and middle areas stay empty and the bottom area gets an
 * ExtRecommendView, kept in its own field, to which every setter forwards. setZanNum is routed to
 * the footer's favor count, and there is no Context-only constructor.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TextExtRecommendView extends BaseRecommendView {


    protected ExtRecommendView extRecommendView;

    public TextExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextExtRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addTopArea(ViewGroup topArea) {

    }

    @Override
    protected void addMiddleArea(ViewGroup middleArea) {

    }

    @Override
    protected void addBottomArea(ViewGroup bottomArea) {
        // All setters below dereference extRecommendView, which is assigned only here.
        extRecommendView = new ExtRecommendView(getContext());
        bottomArea.addView(extRecommendView);
    }

    public void setCandyNum(int candyNum) {
        extRecommendView.setCandyNum(candyNum);
    }

    public void setCommentNum(int commentNum) {
        extRecommendView.setCommentNum(commentNum);
    }

    public void setZanNum(int zanNum) {
        extRecommendView.setFavorNum(zanNum);
    }

    public void setCandyViewVisible(int visible) {
        extRecommendView.setCandyViewVisible(visible);
    }

    public void setZanViewVisible(int visible) {
        extRecommendView.setZanViewVisible(visible);
    }

    public void setCommentFavorViewVisible(int visible) {
        extRecommendView.setCommentFavorViewVisible(visible);
    }
}
