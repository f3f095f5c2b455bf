/*
 * Shows the image area of a recommendation card: either a panorama view or an
 * ImageHorizontalScrollView of pictures, never both at once. setViewWithPadding does the real
 * binding. It sets padding from the layout style, then shows exactly one of the two areas. The
 * plain setView only runs the base binding. The panorama view is created lazily by getPanoramaView
 * and attached to its container only while visible.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.ImagesModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * @Description 图片显示控件
 */

public class ImagesRecommendView extends BaseRecommendView {

    private FrameLayout panoramaContainer;
    private PanoramaView panoramaView;
    private ImageHorizontalScrollView imageScrollView;

    /**
     * Panorama images are requested at the shorter screen side by half of it, which matches the
     * panorama view's height set in getPanoramaView.
     */
    private ImageSize panoramaSize = new ImageSize(ScreenUtils.getShorterSide(), ScreenUtils.getShorterSide()/2);

    public ImagesRecommendView(Context context) {
        super(context);
    }

    public ImagesRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        imageScrollView = new ImageHorizontalScrollView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(imageScrollView, lp);
        // The panorama container comes from a layout inflated after the scroll view is added. The
        // panorama view itself is added to it only when needed.
        View view = LayoutInflater.from(context).inflate(R.layout.view_multiple_panorama, this);
        panoramaContainer = (FrameLayout)view.findViewById(R.id.panoramaView);
    }

    @Override
    public void setView(TagModel tagModel) {
        super.setView(tagModel);
    }

    /**
     * 重载适配头部Padding和底部间距
     */
    public void setViewWithPadding(TagModel tagModel, PanoramaHelper panoramaHelper, int topPadding, int bottomPadding) {
        super.setView(tagModel);
        ImagesModel cardImagesModel = tagModel.getImagesModel();
        boolean isFillLayoutType = "fill".equals(cardImagesModel.getLayoutStyle());
        // Fill layouts and image lists with a more link get no side padding. The rest get 15dp on
        // each side, which matches the 30dp that ImageHorizontalScrollView subtracts from the
        // screen side for its content width.
        if(isFillLayoutType || !TextUtils.isEmpty(cardImagesModel.getMoreUrl())) {
            int padding = 0;
            setPadding(padding, topPadding, padding, bottomPadding);
        } else {
            int padding = ScreenUtils.dp2px(15);
            setPadding(padding, topPadding, padding, bottomPadding);
        }
        if(cardImagesModel.hasPanorama()) {
            final PanoramaView panoramaView = getPanoramaView();
            imageScrollView.setVisibility(GONE);
            setPanoramaViewVisible(VISIBLE);
            // isPlayPhoneAnim is read before the flag is set to true just below, so only the first
            // bind of a model can pass false.
            panoramaView.showPanorama(panoramaHelper, false, true, 0, cardImagesModel.isPlayPhoneAnim(), cardImagesModel.getPanoramaPicUrl(), panoramaSize, new PanoramaClickListener(this, cardImagesModel, panoramaView, tagModel));
            cardImagesModel.setPlayPhoneAnim(true);
        } else {
            imageScrollView.setVisibility(VISIBLE);
            setPanoramaViewVisible(GONE);
            // Only link tag models get an ExtUrlClickListener; null makes the scroll view fall
            // back to its default image click listener.
            OnClickListener imgCardExtListener = tagModel.isLinkTagModel() ? new ExtUrlClickListener(this, tagModel) : null;
            //图片容器
            imageScrollView.setImages(cardImagesModel.getImageList(), cardImagesModel.getLayoutStyle(), cardImagesModel.getMoreUrl(), 0, cardImagesModel.isAllowSavePhoto(), cardImagesModel.getViewOrientation(), cardImagesModel.isScrollEnabled(), imgCardExtListener);
        }
    }

    public PanoramaView getPanoramaView(){
        if (null == panoramaView) {
            panoramaView = new PanoramaView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getShorterSide()/2);
            panoramaView.setLayoutParams(lp);
        }
        return panoramaView;
    }

    public void setPanoramaViewVisible(int visibility) {

        if (panoramaView != null) {
            // Adding only into an empty container keeps the same view from being added twice.
            // Before getPanoramaView has run, only the container's visibility changes.
            if (visibility == VISIBLE && panoramaContainer.getChildCount() == 0) {
                panoramaContainer.addView(panoramaView);
            } else if (visibility == GONE) {
                panoramaContainer.removeView(panoramaView);
            }
        }
        panoramaContainer.setVisibility(visibility);
    }

}
