package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.youxin.R;

/**
 * The title bar of the story editor: the title with a small line of statistics (dialogue and
 * word counts) under it, and only the back arrow on the left.
 */
public class CreateStoryTitleBar extends TitleBar {

    private TextView statTv;

    public CreateStoryTitleBar(Context context) {
        super(context);
    }

    public CreateStoryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the TitleBar constructor: the title view becomes a column of the title and the
     * statistics line.
     */
    @Override
    protected void initTitleView() {
        if (titleView == null) {
            super.initTitleView();
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_VERTICAL);
            column.addView(titleTv);
            statTv = new TextView(getContext());
            statTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            statTv.setTextColor(Color.parseColor("#FF999999"));
            statTv.setSingleLine(true);
            statTv.setVisibility(View.GONE);
            column.addView(statTv);
            titleView = column;
        }
    }

    /** The left side shows the back arrow alone, without a text. */
    public void initLeftView() {
        setLeftImage(R.drawable.top_icon_back);
        setLeftTextViewVisible(View.GONE);
    }

    public void setStatText(String text) {
        statTv.setText(text);
        statTv.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
