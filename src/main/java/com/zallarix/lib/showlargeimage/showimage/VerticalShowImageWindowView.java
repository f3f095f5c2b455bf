/*
 * Window view for vertical paging. setupViews creates a full-size VerticalViewPager as the content
 * view, with up and down arrow images laid over it. setArrowVisibility lets the activity show only
 * the arrows for pages that exist above or below the current one.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fr.castorflex.android.verticalviewpager.VerticalViewPager;
import com.cyrovel.youxin.R;

public class VerticalShowImageWindowView extends BaseShowImageWindowView {

    private VerticalViewPager verticalPager;
    private ImageView downArrow;
    private ImageView upArrow;

    public VerticalShowImageWindowView(Context context) {
        super(context);
    }

    public VerticalShowImageWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        // Each child is created only once, so repeated setupViews calls reuse it; contentView is
        // reassigned every time.
        if (verticalPager == null) {
            verticalPager = new VerticalViewPager(getContext());
            addView(verticalPager);
            // The params are the ones addView supplied, edited in place. The cast requires this
            // view to hand out RelativeLayout params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) verticalPager.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        contentView = verticalPager;

        if (downArrow == null) {
            downArrow = new ImageView(getContext());
            downArrow.setImageResource(R.drawable.gsfm_drop_down);
            addView(downArrow);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) downArrow.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = ScreenUtils.dp2px(20f);
        }

        if (upArrow == null) {
            upArrow = new ImageView(getContext());
            upArrow.setImageResource(R.drawable.gsfm_drop_up);
            addView(upArrow);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = ScreenUtils.dp2px(40f);
        }
    }

    @Override
    public VerticalViewPager getContentView() {
        return verticalPager;
    }

    /**
     * Takes View visibility constants, up first and then down. setupViews must have run first, or
     * the arrows are still null.
     */
    public void setArrowVisibility(int upVisibility, int downVisibility) {
        upArrow.setVisibility(upVisibility);
        downArrow.setVisibility(downVisibility);
    }
}
