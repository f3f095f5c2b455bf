package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * The header row of a group in an expandable list: its title on a light grey band, or nothing
 * at all when the list shows no headers.
 */
public class GroupItemView extends LinearLayout {

    private final TextView titleView;

    public GroupItemView(Context context) {
        this(context, null);
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(Color.parseColor("#FF888888"));
        titleView.setBackgroundColor(Color.parseColor("#FFF0F0F0"));
        titleView.setPadding(ScreenUtils.dp2px(12.0f), 0, ScreenUtils.dp2px(12.0f), 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(28.0f)));
    }

    /** type 1 shows title as the header; type 0 shows no header (the row takes no height). */
    public void setGroup(int type, String title) {
        if (type == 1) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(GONE);
        }
    }
}
