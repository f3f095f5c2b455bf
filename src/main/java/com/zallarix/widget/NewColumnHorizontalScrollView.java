package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.community.models.StrategyTag;

/**
 * The column tab row of the elite and strategy pages: one tab per label or strategy tag, added in
 * order with its index.
 */
public class NewColumnHorizontalScrollView extends ColumnHorizontalScrollView {

    /** Told the index of a clicked column. */
    public interface OnColumnItemClickListener {
        void onClcik(int position);
    }

    /** Told the index of a clicked column. */
    public interface OnColumnItemClick {
        void onColumnClick(int position);
    }

    public NewColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public NewColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View.OnClickListener createTabClickListener() {
        return new NewColumnTabClickListener(this);
    }

    /** Index 0 starts a new row of tabs, so labels of an earlier response are dropped. */
    public void addColumnItem(Label label, int index) {
        if (index == 0) {
            tabContainer.removeAllViews();
            currentIndex = -1;
        }
        addTab(label.getName());
    }

    /** Index 0 starts a new row of tabs, so tags of an earlier response are dropped. */
    public void addColumn(StrategyTag tag, int index) {
        if (index == 0) {
            tabContainer.removeAllViews();
            currentIndex = -1;
        }
        addTab(tag.getName());
    }

    public void setOnClumnItemClick(final OnColumnItemClickListener listener) {
        onTabClickListener = listener == null ? null : new OnTabClickListener() {
            @Override
            public void onClick(int position) {
                listener.onClcik(position);
            }
        };
    }

    public void setOnColumnItemClick(final OnColumnItemClick listener) {
        onTabClickListener = listener == null ? null : new OnTabClickListener() {
            @Override
            public void onClick(int position) {
                listener.onColumnClick(position);
            }
        };
    }
}
