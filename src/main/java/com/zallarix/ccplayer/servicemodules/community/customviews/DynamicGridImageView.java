package com.zallarix.ccplayer.servicemodules.community.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The picture grid of a post row or a recommend item: at most maxCount cells. A tap goes to the
 * other click listener when one is set, else to the item click listener, else opens the
 * large-image viewer for the poster uid, with saving allowed or not and the viewer's paging
 * orientation. In the custom style a single picture keeps its own aspect ratio.
 */
public class DynamicGridImageView extends GridImageView {

    private int maxCount = Integer.MAX_VALUE;
    private int uid;
    private int requestCode;
    private int viewPagerOrientation;
    private boolean customStyle;
    private boolean allowSavePhoto = true;
    private boolean needSendEventBus;
    private OnClickListener otherOnClickListener;

    public DynamicGridImageView(Context context) {
        super(context);
    }

    public DynamicGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Set by hosts whose list follows the viewer; the flag is kept with the grid.
     */
    public void setNeedSendEventBus(boolean needSendEventBus) {
        this.needSendEventBus = needSendEventBus;
    }

    public void setAllowSavePhoto(boolean allowSavePhoto) {
        this.allowSavePhoto = allowSavePhoto;
    }

    /**
     * A listener that takes every picture tap instead of the viewer; null gives them back.
     */
    public void setOtherOnClickListener(OnClickListener listener) {
        this.otherOnClickListener = listener;
    }

    /**
     * Shows pictures of the poster uid; the viewer answers under requestCode and pages in
     * viewPagerOrientation.
     */
    public void setData(List<PicUrl> pictures, int uid, int requestCode, int viewPagerOrientation,
                        boolean customStyle) {
        this.uid = uid;
        this.requestCode = requestCode;
        this.viewPagerOrientation = viewPagerOrientation;
        this.customStyle = customStyle;
        setData(pictures);
    }

    @Override
    protected int getItemCount(List<PicUrl> tempImages) {
        return Math.min(super.getItemCount(tempImages), maxCount);
    }

    @Override
    protected void setSize(List<PicUrl> tempImages) {
        super.setSize(tempImages);
        if (customStyle && tempImages.size() == 1) {
            PicUrl picture = tempImages.get(0);
            if (picture.getRealWidth() > 0 && picture.getRealHeight() > 0) {
                itemHeight = itemWidth * picture.getRealHeight() / picture.getRealWidth();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = v.getId() - baseViewId;
        if (position < 0 || position >= images.size()) {
            return;
        }
        if (otherOnClickListener != null) {
            otherOnClickListener.onClick(v);
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, position, position);
        } else {
            showLargeImage(getContext(), images, v, position, columnCount, uid, itemWidth, itemHeight,
                    ImageUrlBuilder.PicType.DYNAMIC, BrowserLargeImagesActivity.class, requestCode,
                    allowSavePhoto, viewPagerOrientation);
        }
    }
}
