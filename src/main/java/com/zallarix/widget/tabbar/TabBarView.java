package com.zallarix.widget.tabbar;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equally wide tab titles. The current tab is selected and drawn in the selected text
 * style; a tap on a tab is reported with its position.
 */
public class TabBarView extends LinearLayout {

    private int currentTabIndex;
    private int selectedStyle;
    private int normalStyle;
    private OnTabItemClickListener listener;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemClick(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the tabs; the first becomes current unless the current one still exists. */
    public void setTabDatas(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabItemClick(v, position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTabIndex >= titles.size()) {
            currentTabIndex = 0;
        }
        updateTabs();
    }

    /** Text appearances of the selected and the other tabs; 0 keeps the default. */
    public void setTextStyles(int selectedStyle, int normalStyle) {
        this.selectedStyle = selectedStyle;
        this.normalStyle = normalStyle;
        updateTabs();
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int index) {
        currentTabIndex = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTabIndex;
            tab.setSelected(selected);
            int style = selected ? selectedStyle : normalStyle;
            if (style != 0) {
                TextViewCompat.setTextAppearance(tab, style);
            }
        }
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int position);
    }
}
