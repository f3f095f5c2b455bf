/*
 * Shows a row of 32dp rounded icons from a list of image URLs inside a flow layout. setData reuses
 * the child views it already has for the first URLs, then removes the extra children or appends
 * new ones. Only the difference in count is added or removed.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 显示小图标的布局
 */

public class IconFlowLayout extends FlowLayout {
    private static final int ICON_SIZE = ScreenUtils.dp2px(32);

    public IconFlowLayout(Context context) {
        super(context);
    }

    public IconFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty list hides the layout and leaves its children alone. Every existing child is
     * cast to RoundedImageView, so children must only ever come from getItemView().
     */
    public void setData(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int childViewCount = getChildCount();
        int groupSize = imageUrls.size();

        if (groupSize <= childViewCount) { //复用

            for (int i = 0; i < groupSize; i++) {
                setItemViewData((RoundedImageView) getChildAt(i), imageUrls.get(i));
            }

            // Children are removed from the end so that lower indices stay valid. Example: 5
            // children and 3 URLs rebinds 0–2 and then removes index 4, then 3.
            for (int i = childViewCount - 1; i >= groupSize; i--) {
                removeViewAt(i); //多余的移除了
            }
        } else { //复用 ，并新增

            for (int i = 0; i < childViewCount; i++) {
                setItemViewData((RoundedImageView) getChildAt(i), imageUrls.get(i));
            }

            // Example: 2 children and 5 URLs rebinds 0–1 and appends new views for URLs 2–4.
            for (int i = childViewCount; i < groupSize; i++) {
                addView(getItemView(imageUrls.get(i)));
            }
        }
    }

    protected View getItemView(String imageUrl) {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ScreenUtils.dp2px(10f), 0);
        // The width and height set in the constructor are replaced right away with the square icon
        // size.
        layoutParams.width = layoutParams.height = ICON_SIZE;
        RoundedImageView roundedImageView = new RoundedImageView(getContext());
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundedImageView.setLayoutParams(layoutParams);
        setItemViewData(roundedImageView, imageUrl);
        return roundedImageView;
    }

    protected void setItemViewData(RoundedImageView imageView, String imageUrl) {
        PicUrl picUrl = new PicUrl(imageUrl);
        // Shows lose_img as a placeholder, with the requested size equal to the icon size.
        ImageUrlBuilder.loadImage(imageView, picUrl, picUrl.getUrl(), R.drawable.lose_img, ICON_SIZE, ICON_SIZE);
    }
}
