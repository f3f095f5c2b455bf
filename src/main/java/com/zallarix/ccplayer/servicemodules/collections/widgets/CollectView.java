/*
 * A toggle-style collect button made of a centred icon and label inside padded bounds. One boolean
 * switches the icon, text, text colour and background together. Construction sets the padding,
 * inflates the layout and applies the uncollected look.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class CollectView extends RelativeLayout {
    private ImageView collectIcon;
    private TextView collectText;
    /**
     * Holds the last value passed to setCollect, and only setCollect reads it, right after writing
     * it.
     */
    private boolean collected;

    public CollectView(Context context) {
        this(context, null);
    }

    public CollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setGravity(Gravity.CENTER);
        // Padding is given in dp and converted to pixels: 5 dp on the left and right, 4 dp on the
        // top and bottom.
        this.setPadding(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(4.0F), ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(4.0F));
        View view = LayoutInflater.from(context).inflate(R.layout.view_collect, this);
        collectIcon = (ImageView) view.findViewById(R.id.collectIv);
        collectText = (TextView) view.findViewById(R.id.collectTv);
        setCollect(false);
    }

    /**
     * Sets all four visual parts from the same flag on every call, with no change check, so
     * calling twice with the same value just reapplies the look.
     */
    public void setCollect(boolean collect) {
        this.collected = collect;
        collectIcon.setImageResource(collected ? R.drawable.collect_02 : R.drawable.collect_01);
        collectText.setText(AppInfoUtil.getStringSafe(collected ? R.string.collected : R.string.collection));
        collectText.setTextColor(AppInfoUtil.getColor(collected ? R.color.collected_color : R.color.cl_99));
        this.setBackgroundResource(collected ? R.drawable.bg_collect_view_ : R.drawable.bg_collect_view);
    }
}
