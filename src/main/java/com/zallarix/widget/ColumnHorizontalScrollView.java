package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * A horizontally scrolling row of column tabs. A click selects the tab and reports its index; the
 * selected tab is scrolled towards the middle of the row.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /** Told the index of a clicked column. */
    public interface OnColumnItemClickListener {
        void onItemClick(int position);
    }

    interface OnTabClickListener {
        void onClick(int position);
    }

    LinearLayout tabContainer;
    OnTabClickListener onTabClickListener;
    /** Background of the strip under each tab: coloured when the tab is selected. */
    protected int indicatorResId = R.drawable.column_tab_indicator;
    protected int currentIndex = -1;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Clears the tabs and gives the row the height of getLayoutHeight. */
    public void initView() {
        tabContainer.removeAllViews();
        currentIndex = -1;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = getLayoutHeight();
            setLayoutParams(params);
        }
    }

    protected int getLayoutHeight() {
        return ScreenUtils.dp2px(40.0f);
    }

    /** One tab: the title above its indicator strip. */
    protected ViewGroup createTabView(String title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(14), 0);
        tab.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        View line = new View(getContext());
        line.setBackgroundResource(indicatorResId);
        tab.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(2)));
        return tab;
    }

    protected View.OnClickListener createTabClickListener() {
        return new ColumnTabClickListener(this);
    }

    /** Adds one tab at the end of the row. */
    protected void addTab(String title) {
        ViewGroup tab = createTabView(title);
        tab.setOnClickListener(createTabClickListener());
        tabContainer.addView(tab);
    }

    /** Replaces the tabs with one per category, by its name, and keeps the selection in range. */
    public void setCategories(List<? extends YXCategory> categories) {
        int selected = currentIndex;
        tabContainer.removeAllViews();
        currentIndex = -1;
        if (categories != null) {
            for (YXCategory category : categories) {
                addTab(category.getName());
            }
        }
        int count = tabContainer.getChildCount();
        if (count > 0) {
            setSelection(selected < 0 ? 0 : Math.min(selected, count - 1));
        }
    }

    /** Marks the tab at index as selected without scrolling; -1 clears the mark. */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            tabContainer.getChildAt(i).setSelected(i == index);
        }
    }

    /** Selects the tab at index and scrolls it towards the middle of the row. */
    public void setSelection(int index) {
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        if (index != currentIndex) {
            setCurrentIndex(index);
        }
        View tab = tabContainer.getChildAt(index);
        int scrollX = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(scrollX, 0), 0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnClumnItemClick(final OnColumnItemClickListener listener) {
        onTabClickListener = listener == null ? null : new OnTabClickListener() {
            @Override
            public void onClick(int position) {
                listener.onItemClick(position);
            }
        };
    }
}
