/*
 * Fills the middle area with a picture grid and, after it, a panorama container, leaving the top
 * and bottom areas empty. setPictures shows or hides the grid based on whether any pictures are
 * given. A PanoramaView is created lazily by getPanoramaView and is added to or removed from the
 * container only by setPanoramaViewVisible.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.customviews.DynamicGridImageView;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

public class TextImageRecommendView extends BaseRecommendView {

    protected DynamicGridImageView gridImageView;
    private PanoramaView panoramaView;
    protected FrameLayout panoramaContainer;

    public TextImageRecommendView(Context context) {
        super(context);
    }

    public TextImageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addTopArea(ViewGroup topArea) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void addMiddleArea(ViewGroup middleArea) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.recommend_image_item_layout, middleArea);
        gridImageView = (DynamicGridImageView) root.findViewById(R.id.dynamicGridImageView);
        gridImageView.setNeedSendEventBus(true);
        // This default cap of 3 applies until setPictures passes its own maxCount.
        gridImageView.setMaxCount(3);

        // Inflated after the grid into the same parent, so the panorama container follows the
        // pictures.
        View panoramaRoot = LayoutInflater.from(getContext()).inflate(R.layout.recommend_panorama_item_layout, middleArea);
        panoramaContainer = (FrameLayout) panoramaRoot.findViewById(R.id.panoramaView);
    }

    @Override
    protected void addBottomArea(ViewGroup bottomArea) {

    }



    public void setPictures(List<PicUrl> imgUrls, int maxCount, boolean allowSavePhoto,int flag, boolean isCustomStyle) {
        // A null or empty list hides the grid and returns, leaving any earlier picture data in it.
        if (imgUrls==null||imgUrls.isEmpty()){
            gridImageView.setVisibility(View.GONE);
            return;
        }

        gridImageView.setVisibility(View.VISIBLE);
        gridImageView.setData(imgUrls, maxCount, 0, flag,isCustomStyle);

        gridImageView.setAllowSavePhoto(allowSavePhoto);
    }

    public void setPictureOnClickListener(OnClickListener onClickListener){
        gridImageView.setOtherOnClickListener(onClickListener);
    }

    public void setDynamicGridImageViewVisible(int visible) {
        gridImageView.setVisibility(visible);
    }

    public PanoramaView getPanoramaView(){
        if(panoramaView==null) {
            panoramaView = new PanoramaView(getContext());
            // The height is half the screen's shorter side; for a shorter side of 1080 px the
            // panorama is 540 px tall and full width.
            panoramaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getShorterSide()/2));
        }
        return panoramaView;
    }

    /**
     * 根据{@link View#getVisibility()}取值设置全景view是否可见
     * @param visible
     */
    public void setPanoramaViewVisible(int visible){
        // Before getPanoramaView has been called, only the container's visibility changes. VISIBLE
        // adds the panorama only when the container is empty, GONE detaches it, and INVISIBLE
        // keeps it attached but hidden.
        if(panoramaView!=null){
            if(visible ==View.VISIBLE && panoramaContainer.getChildCount()==0){
                panoramaContainer.addView(panoramaView);
            }else if(visible==View.GONE){
                panoramaContainer.removeView(panoramaView);
            }
        }
        panoramaContainer.setVisibility(visible);
    }

}
