package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post or trends item in a grid of columnCount columns (nine at most). Cell i has
 * the id baseViewId + i. A tap goes to the item click listener, or else opens the large-image
 * viewer at that picture. Subclasses change the cell view, its size and its binding.
 */
public class GridImageView extends RelativeLayout implements View.OnClickListener {

    static final int MAX_COUNT = 9;
    static final int SPACING_DP = 2;

    protected List<PicUrl> images = new ArrayList<PicUrl>();
    protected int columnCount = 3;
    protected int itemWidth;
    protected int itemHeight;
    protected int baseViewId = 0x1000;
    protected AdapterView.OnItemClickListener onItemClickListener;

    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<PicUrl> getImages() {
        return images;
    }

    /**
     * Shows pictures, one cell each, up to getItemCount of them.
     */
    public void setData(List<PicUrl> pictures) {
        images = pictures == null ? new ArrayList<PicUrl>() : pictures;
        setSize(images);
        removeAllViews();
        int count = getItemCount(images);
        int spacing = ScreenUtils.dp2px(SPACING_DP);
        for (int position = 0; position < count; position++) {
            View itemView = createItemView();
            itemView.setId(baseViewId + position);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            params.leftMargin = (position % columnCount) * (itemWidth + spacing);
            params.topMargin = (position / columnCount) * (itemHeight + spacing);
            bindItemViewListeners(itemView, position);
            addView(itemView, params);
        }
        updateItemViews(images);
    }

    /**
     * One picture takes two thirds of the width; more share it in columnCount columns.
     */
    protected void setSize(List<PicUrl> tempImages) {
        int width = getWidth() > 0 ? getWidth() : ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(24f);
        int spacing = ScreenUtils.dp2px(SPACING_DP);
        if (tempImages.size() == 1) {
            itemWidth = itemHeight = width * 2 / 3;
        } else {
            itemWidth = itemHeight = (width - spacing * (columnCount - 1)) / columnCount;
        }
    }

    protected int getItemCount(List<PicUrl> tempImages) {
        return Math.min(tempImages.size(), MAX_COUNT);
    }

    protected View createItemView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.lose_img);
        return imageView;
    }

    protected void bindItemViewListeners(View itemView, int position) {
        itemView.setOnClickListener(this);
    }

    public void updateItemViews(List<PicUrl> tempImages) {
        int size = getItemCount(tempImages);
        for (int position = 0; position < size; position++) {
            View child = getChildAt(position);
            if (child instanceof ImageView) {
                PicUrl url = tempImages.get(position);
                ImageUrlBuilder.loadImage((ImageView) child, url,
                        url.getUrlBySize(itemWidth, ImageUrlBuilder.PicType.DYNAMIC), R.drawable.lose_img,
                        itemWidth, itemHeight);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = v.getId() - baseViewId;
        if (position < 0 || position >= images.size()) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, position, position);
        } else {
            showLargeImage(getContext(), images, v, position, columnCount, 0, itemWidth, itemHeight,
                    ImageUrlBuilder.PicType.DYNAMIC, com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity.class,
                    0, true, 0);
        }
    }

    /**
     * Opens browserClass (a large-image viewer, from an Activity) on pictures at initPosition,
     * growing from view; the result comes back under requestCode.
     */
    public static void showLargeImage(Context context, List<? extends PicUrl> pictures, View view, int initPosition,
                                      int cols, int uid, int width, int height, ImageUrlBuilder.PicType picType,
                                      Class<?> browserClass, int requestCode, boolean allowSavePhoto,
                                      int viewPagerOrientation) {
        new BrowserImageConfig.Builder()
                .setViewBounds(view)
                .setViewWidth(width)
                .setViewHeight(height)
                .setInitPosition(initPosition)
                .setCols(cols)
                .setUid(uid)
                .setBrowserClass(browserClass)
                .setRequestCode(requestCode)
                .setAllowSavePhoto(allowSavePhoto)
                .setViewPagerOrientation(viewPagerOrientation)
                .buildFromPics(new ArrayList<PicUrl>(pictures), picType)
                .show(context);
    }

    /**
     * Opens the viewer on the pictures of one group (item groupPosition of a list inside
     * parentView) at imagePosition, laid out in cols columns.
     */
    public static void openLargeImages(Context context, List<? extends PicUrl> pictures, View parentView,
                                       int groupPosition, int cols, int imagePosition, int width, int height,
                                       ImageUrlBuilder.PicType picType, Class<?> browserClass, int requestCode) {
        showLargeImage(context, pictures, parentView, imagePosition, cols, 0, width, height, picType, browserClass,
                requestCode, true, 0);
    }
}
