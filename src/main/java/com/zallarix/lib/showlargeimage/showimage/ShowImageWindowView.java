package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The image window paging sideways: a {@link ViewPagerFixed} under the bars, the transition image
 * and the page indicator.
 */
public class ShowImageWindowView extends BaseShowImageWindowView {

    private ViewPagerFixed pager;

    public ShowImageWindowView(Context context) {
        super(context);
    }

    public ShowImageWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager is added once, below everything added later. */
    @Override
    protected void setupViews() {
        if (pager == null) {
            pager = new ViewPagerFixed(getContext());
            addView(pager, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        contentView = pager;
    }

    @Override
    public ViewPagerFixed getContentView() {
        return pager;
    }

    /** Opened from a grid of images to pick from: the pager, the transition image and both bars. */
    public void initWithGrid() {
        showImageView();
        showBars(true, true);
    }

    /** Opened from a single image: the pager and the transition image only. */
    public void initWithoutGrid() {
        showImageView();
    }
}
