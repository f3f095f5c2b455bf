/*
 * A header variant that inflates vw_header_with_blank and adds it inside this view. The pull
 * distance becomes the height of its header_content child rather than of the outer view, and its
 * header_iv image is the one the inherited setState updates. A blank_view in the same layout can
 * be given a fixed height with setBlankHeight. State handling and the drawable cache use are
 * inherited unchanged.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

/**
 * 带有空白区域的头部view
 */
public class XHeaderViewWithBlank extends XHeaderView {
    public XHeaderViewWithBlank(Context context) {
        super(context);
    }

    public XHeaderViewWithBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {

        // This runs from the parent constructor in place of the parent's initView, so the parent's
        // gravity, list params and image creation are all skipped.
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vw_header_with_blank,null);
        headerContent = headerContainer.findViewById(R.id.header_content);


        gifView = (ImageView) headerContainer.findViewById(R.id.header_iv);

        addView(headerContainer);

        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // The content starts collapsed at 0, matching the parent's initial visible height of 0.
        lps.height = 0;
        headerContent.setLayoutParams(lps);

        loadDrawables();

    }

    @Override
    public int getAllHeight() {
        return super.getAllHeight();
    }

    @Override
    public void setVisibleHeight(int height) {
        // Like the parent, this clamps negative heights to 0, but it does not cap the image size.
        // Every call writes the params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.headerContent
                .getLayoutParams();
        // Example: a height of -30 becomes 0, and 150 becomes 150 even when that exceeds the image
        // size.
        lp.height = Math.max(0, height);
        this.headerContent.setLayoutParams(lp);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListView",
                    "setVisibleHeight height = "
                    + lp.height + " h2 = " + height
                    + " gif image view visibility = " + gifView.getVisibility() + " w = "
                    + gifView.getWidth() + " h = " + gifView.getHeight());
        }
    }

    @Override
    public int getVisibleHeight() {
        // This is the measured height, so right after setVisibleHeight it still returns the old
        // value until the next layout pass.
        return headerContent.getHeight();
    }

    /**
     * 设置空白高度
     */
    public void setBlankHeight(int height){
        View blankView = headerContainer.findViewById(R.id.blank_view);
        // If the blank view has no params yet, the call has no effect.
        if (blankView.getLayoutParams() != null) {
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) blankView.getLayoutParams();
            lps.height = height;
            blankView.setLayoutParams(lps);
        }
    }
}
