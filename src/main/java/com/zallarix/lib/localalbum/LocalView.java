/*
 * Custom ViewGroup that shows one image across its bounds, with an optional square badge pinned to
 * the top-right corner.
 */
package com.zallarix.lib.localalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallarix.lib.showlargeimage.display.ImageDisplayHelper;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.tint.CircleTintImageView;

public class LocalView extends ViewGroup {
    private int viewWidth;
    private int viewHeight;
    private ImageView imageView;
    private CircleTintImageView cornerBadge;

    public void setData(String path) {
        // The path is turned into a loader URI and displayed into imageView.
        ImageDisplayHelper.displayViewImage(com.nostra13.universalimageloader.b.StringHelper.imageUri(path, 0), null, null, imageView, 0, 0);
    }

    public LocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With both sizes zero, normal ViewGroup measuring applies; otherwise the stored size is
        // used as is, even if only one of them is zero.
        if (viewWidth == 0 && viewHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageView != null) {
            imageView.layout(0, 0, viewWidth, viewHeight);
        }

        if (cornerBadge != null) {
            // The badge side is dp2px(32): for a 300 px wide view with dp2px(32) = 96, it spans x
            // 204 to 300 and y 0 to 96.
            cornerBadge.layout(viewWidth - ScreenUtils.dp2px(32f), 0, viewWidth, ScreenUtils.dp2px(32f));
        }
    }

}
