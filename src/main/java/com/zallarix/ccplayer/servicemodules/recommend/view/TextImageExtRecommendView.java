/*
 * Adds a replaceable footer, held as the ExtInfoCallback extView, below the image content of
 * TextImageRecommendView and forwards counts, flags, tags, visibility and clicks to it. setExtView
 * swaps in another footer at the same position among its siblings. The footer's community-name
 * slot also holds the bottom time or an ad tag, so whichever of setBottomTime, setCommunityName or
 * setAd runs last wins.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.TagView;

import java.util.List;

public class TextImageExtRecommendView extends TextImageRecommendView {

    protected ExtInfoCallback extView;

    public TextImageExtRecommendView(Context context) {
        super(context);
    }

    public TextImageExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageExtRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addBottomArea(ViewGroup bottomArea) {
        super.addBottomArea(bottomArea);
        // The default footer is an ExtRecommendView; setExtView can replace it later.
        extView = new ExtRecommendView(getContext());
        bottomArea.addView((ExtRecommendView)extView);
    }


    @Override
    public void setExtView(ExtInfoCallback extInfoCallback){
        try {
            // The cast succeeds only while the current footer is an ExtRecommendView. If it fails,
            // or the footer has no parent yet, the exception is caught, logged in debug builds,
            // and the old footer stays.
            ViewGroup parent = (ViewGroup) ((ExtRecommendView) extView).getParent();
            // Re-adding at the saved index keeps the new footer in the old one's place among its
            // siblings.
            int index = parent.indexOfChild((View) extView);
            parent.removeView((View) extView);
            extView = extInfoCallback;
            parent.addView((View) extView, index);
        } catch (Exception e) {
            if (LogUtil.isDebug()) LogUtil.logThrowable("TextImageExtRecommendView", e);
        }
    }

    public void setBottomTime(long time){
        // Zero or negative times hide the slot even though the formatted text has already been
        // written.
        extView.setCommunityName(TimeFormatter.format(time));
        extView.setCommunityNameVisible(time>0 ? View.VISIBLE:View.GONE);
    }

    public void setCommunityName(String communityName){
        extView.setCommunityName(communityName);
        // A null or empty name hides the slot.
        extView.setCommunityNameVisible(!TextUtils.isEmpty(communityName) ? View.VISIBLE : View.GONE);
    }

    /**
     *设置前缀广告标签
     */
    public void setAd(String adTag){
        // Only the text changes; the slot's visibility is left as it was.
        extView.setCommunityName(adTag);
    }

    public void setCandyNum(int candyNum) {
        extView.setCandyNum(candyNum);
    }

    public void setCandyViewVisible(int visible){
        extView.setCandyViewVisible(visible);
    }

    public void setCommentNum(int commentNum){
        extView.setCommentNum(commentNum);
    }

    //标记自己是否评论过
    public void setIsMyComment(int isMyComment) {
        extView.setIsMyComment(isMyComment);
    }

    //标记自己是否糖果
    public void setIsMyCandy(int isMyComment) {
        extView.setIsMyCandy(isMyComment);
    }

    public void setFavorNum(int favorNum){
        extView.setFavorNum(favorNum);
    }

    //设置自己是否点赞过
    public void setIsMyFavor(int isMyFavor){
        extView.setIsMyFavor(isMyFavor);
    }

    public void refreshExtView(){
        extView.refresh();
    }

    public void setCommentFavorViewVisible(int visible) {
        extView.setCommentFavorViewVisible(visible);
    }

    /**
     * The footer is cast to View, so any replacement passed to setExtView must be a View.
     */
    public void setExtRecommendViewVisible(int visible){
        ((View)extView).setVisibility(visible);
    }

    public void setTags(List<TagView.Tag> tagsBeans, int totalWidth) {
        extView.setTags(tagsBeans, totalWidth);
    }

    public void setTimeVisible(int visible) {
        extView.setCommunityNameVisible(visible);
    }

    @Override
    public void setOnItemClickListener(OnClickListener onClickListener){
        // Only the footer gets the listener here; PostRecommendView also attaches it to its header
        // views.
        extView.setOnItemClickListener(onClickListener);
    }

}
