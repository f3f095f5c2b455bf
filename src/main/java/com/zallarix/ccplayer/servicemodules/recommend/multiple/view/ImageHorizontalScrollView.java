/*
 * Lays out a row of up to maxCount picture tiles inside one horizontal LinearLayout and can end it
 * with a more tile. setImages is the entry point. It grows the container by inflating tiles or
 * hides surplus ones, sizes each visible tile through calcItemSize, and binds overlays, image URL
 * and click tags in bindItem. It then appends the more view again through addMoreView. Tiles are
 * kept and reused across calls, and maxItemHeight carries the tallest tile height seen so far into
 * the more tile's height. Touch interception is switched off when scrollEnabled is false.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * @Description 图片横向滚动控件
 */

public class ImageHorizontalScrollView extends HorizontalScrollView {

    /**
     * Content width is the shorter screen side minus 30dp, and contentHeight keeps a 16:9 ratio
     * with integer division; for example a width of 1050px gives 1050 * 9 / 16 = 590.
     */
    private static final int contentWidth = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(30);
    private static final int contentHeight = contentWidth * 9 / 16;

    private LinearLayout container;
    /**
     * Caps how many tiles setImages shows; images past this count are not displayed.
     */
    private int maxCount = 6;

    private View moreView;

    int mode;
    boolean allowSavePhoto;
    int viewOrientation;

    /**
     * Only grows: each tile height is max-ed into it, and addMoreView uses it as the more tile's
     * height.
     */
    private int maxItemHeight;

    // 默认的点击事件
    View.OnClickListener defaultClickListener = new ImageClickListener(this);

    /**
     * When false, onInterceptTouchEvent returns false, so the view never claims a gesture from its
     * children.
     */
    protected boolean scrollEnabled = true;

    public ImageHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ImageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // All tiles and the more view live in this single horizontal container, which is the
        // scroll view's only direct child.
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(llp);
        addView(container);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 外部显示图片区的入口方法
     * @param images 图片列表
     * @param layoutStyle 布局，fit-适应，fill-填满，big-一张大图，small-三列等分
     * @param moreUrl 有此参数，在图片区末尾会有一个更多，此即更多的跳转地址
     * @param mode 模式
     * @param allowSavePhoto 是否允许保存照片
     * @param viewOrientation 原图横竖状态
     */
    public void setImages(final List<PicUrl> images, String layoutStyle, String moreUrl, int mode, boolean allowSavePhoto, int viewOrientation, boolean scrollEnable, OnClickListener listener) {
        // Null or empty input hides the whole view and leaves the tiles and stored settings
        // untouched.
        if(images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.mode = mode;
        this.allowSavePhoto = allowSavePhoto;
        this.viewOrientation = viewOrientation;
        this.scrollEnabled = scrollEnable;
        // The more view is detached first so the container holds only tiles while child counts and
        // indexes are computed; addMoreView appends it again at the end.
        if(moreView != null) {
            container.removeView(moreView);
        }
        //添加或移除ItemView
        int currentChildCount = container.getChildCount();
        // For example, 9 images with maxCount 6 need 6 tiles; if 8 tiles exist from an earlier
        // bind, tiles 6 and 7 are hidden rather than removed.
        int needChildCount = Math.min(images.size(), maxCount);
        if(needChildCount > currentChildCount) {
            for(int index = currentChildCount; index < needChildCount; index++) {
                View childView = createItemView();
                container.addView(childView);
            }
        } else {
            for(int index = needChildCount; index < currentChildCount; index++) {
                container.getChildAt(index).setVisibility(GONE);
            }
        }
        for(int index = 0; index < needChildCount; index++) {
            PicUrl picUrl = images.get(index);
            View childView = container.getChildAt(index);
            childView.setVisibility(VISIBLE);
            // Every tile in one call gets the same size, since calcItemSize depends only on the
            // style and the tile count.
            int[] size = calcItemSize(layoutStyle, needChildCount);
            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams)childView.getLayoutParams();
            childLp.width = size[0];
            childLp.height = size[1];
            maxItemHeight = Math.max(maxItemHeight, childLp.height);
            // Tiles after the first get a 10dp gap; with a more URL the first tile gets it too.
            childLp.leftMargin = index > 0  || !TextUtils.isEmpty(moreUrl) ? ScreenUtils.dp2px(10) : 0;
            childView.setLayoutParams(childLp);
            bindItem(childView, picUrl, size, needChildCount == 1, images, index, listener);
        }
        //添加更多控件
        addMoreView(moreUrl);
    }

    //添加更多
    private void addMoreView(final String moreUrl) {
        // An empty or null URL adds nothing, so the more view stays detached after its removal in
        // setImages.
        if(!TextUtils.isEmpty(moreUrl)) {
            if(moreView == null) {
                moreView = LayoutInflater.from(getContext()).inflate(R.layout.view_image_hsv_more, this, false);
            }
            // The more tile is 30dp wide and as tall as maxItemHeight, with the same 10dp gap as
            // the tiles.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(30), maxItemHeight);
            lp2.leftMargin = ScreenUtils.dp2px(10);
            container.addView(moreView, lp2);
            // A new URL listener is set on every call, so the reused view always opens the latest
            // URL.
            moreView.setOnClickListener(new UrlClickListener(this, moreUrl));
        }
    }

    private View createItemView() {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_hsv, this, false);
        ScaleImageView imageView = childView.findViewById(R.id.imageIv);
        imageView.setCornerRadius(0);
        imageView.setImageResource(R.drawable.lose_img);
        return childView;
    }

    private void bindItem(View childView, PicUrl picUrl, int[] size, boolean isSinglePhoto, List<PicUrl> images, int position, OnClickListener listener) {
        ScaleImageView imageView = (ScaleImageView)childView.findViewById(R.id.imageIv);
        ImageView gifIconIv = (ImageView)childView.findViewById(R.id.gifIconIv);
        ImageView videoIconIv = (ImageView)childView.findViewById(R.id.videoIconIv);
        View blurView = childView.findViewById(R.id.blurView);
        TextView storyTagTv = childView.findViewById(R.id.storyTagTv);
        TextView titleTv = childView.findViewById(R.id.titleTv);
        TextView descTv = childView.findViewById(R.id.descTv);
        TextView durationTv = childView.findViewById(R.id.durationTv);
        // All overlays are hidden first because tiles are reused; each branch below then shows
        // only what its source type needs.
        gifIconIv.setVisibility(GONE);
        videoIconIv.setVisibility(GONE);
        blurView.setVisibility(GONE);
        storyTagTv.setVisibility(GONE);
        titleTv.setVisibility(GONE);
        descTv.setVisibility(GONE);
        durationTv.setVisibility(GONE);
        String from = picUrl.getFrom();
        // "story" shows title, description, blur and story tag. "video" shows title, video icon
        // and blur, plus a duration only when it is above 0. Any other source shows at most the
        // GIF icon.
        if ("story".equals(from)) {
            titleTv.setVisibility(VISIBLE);
            descTv.setVisibility(VISIBLE);
            blurView.setVisibility(VISIBLE);
            storyTagTv.setVisibility(VISIBLE);
            titleTv.setText(picUrl.getTitle());
            descTv.setText(picUrl.getDesc());
        } else if ("video".equals(from)) {
            titleTv.setVisibility(VISIBLE);
            videoIconIv.setVisibility(VISIBLE);
            blurView.setVisibility(VISIBLE);
            titleTv.setText(picUrl.getTitle());
            if (picUrl.getVideoDuration() > 0) {
                durationTv.setVisibility(VISIBLE);
                durationTv.setText(TimeFormatter.formatDuration(picUrl.getVideoDuration()));
            } else {
                durationTv.setVisibility(GONE);
            }
        } else {
            gifIconIv.setVisibility(picUrl.isGif() ? VISIBLE : GONE);
        }
        imageView.setImageSize(size[0], size[1]);
        // Image-source pictures more than 3 times taller than this view's width (the content width
        // before layout) get a DYNAMIC URL
        // built from the picture's own width. Other images use the screen-size URL for their
        // single or multi case, and non-image sources always pass true as the first flag.
        ImageUrlBuilder.loadImage(imageView, picUrl, "image".equals(from)
                ? (double) picUrl.getHeight() / (getWidth() > 0 ? getWidth() : contentWidth) > 3.0 ? ImageUrlBuilder.buildUrl(picUrl.getUrl(), picUrl.getWidth(), ImageUrlBuilder.PicType.DYNAMIC)
                : picUrl.getUrlByScreenSize(isSinglePhoto, true)
                : picUrl.getUrlByScreenSize(true, true)
                , R.drawable.lose_img, size[0], size[1], false);
        // The full image list and this tile's position are stored as tags so a click listener can
        // read them from the clicked view; a null listener falls back to defaultClickListener.
        imageView.setTag(R.id.id_image_hsv_picUrl_list, images);
        imageView.setTag(R.id.id_image_hsv_position, position);
        imageView.setOnClickListener(listener == null ? defaultClickListener : listener);
    }

    /**
     * 排版逻辑
     * @param layoutStyle  fit-适应，fill-填满，big-一张大图，small-三列等分
     * @param needChildCount 图片个数
     * @return int[]      int[0]宽度，int[1]高度
     */
    private int[] calcItemSize(String layoutStyle, int needChildCount) {
        int width;
        int height;
        // "fit" and any unknown style share the default branch. One tile is contentWidth by
        // contentHeight, 2 or 4 tiles are squares of (contentWidth - 10dp) / 2, and any other
        // count uses thirds of contentWidth - 20dp. For example, with contentWidth 990px and 10dp
        // = 30px, two tiles are (990 - 30) / 2 = 480px squares and three are (990 - 60) / 3 =
        // 310px.
        switch (layoutStyle) {
            case "fit":
            default: {
                boolean isDoubleNum =  (needChildCount == 2 || needChildCount == 4);
                boolean isSingleNum = (needChildCount == 1);
                if(isSingleNum) {
                    width = contentWidth;
                    height = contentHeight;
                } else if(isDoubleNum) {
                    int itemWidthAndHeight = (contentWidth - ScreenUtils.dp2px(10)) / 2;
                    width = itemWidthAndHeight;
                    height = itemWidthAndHeight;
                } else {
                    int itemWidthAndHeight = (contentWidth - ScreenUtils.dp2px(20)) / 3;
                    width = itemWidthAndHeight;
                    height = itemWidthAndHeight;
                }
                break;
            }
            // "fill" ignores the 30dp margin and uses the full shorter screen side with a 16:9
            // height.
            case "fill": {
                int screenShorterWidth = ScreenUtils.getShorterSide();
                width = screenShorterWidth;
                height = width * 9 / 16;
                break;
            }
            case "big": {
                width = contentWidth;
                height = contentHeight;
                break;
            }
            // "small" always uses three-column squares, whatever the tile count.
            case "small":{
                int itemWidthAndHeight = (contentWidth - ScreenUtils.dp2px(20)) / 3;
                width = itemWidthAndHeight;
                height = itemWidthAndHeight;
                break;
            }
        }
        return new int[]{width, height};
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setMaxCount(int maxCount) {
        // Takes effect on the next setImages call, which adds or hides tiles to match.
        this.maxCount = maxCount;
    }
}
