/*
 * A fixed-height list row that shows one line of text, the item's title text, on a pressed-state
 * background.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * 综合搜索“查看更多”条目View
 */
public class ItemViewSearchMore extends RelativeLayout implements SearchItemView {
    private TextView titleView;

    public ItemViewSearchMore(Context context) {
        super(context);
        initView();
    }

    public ItemViewSearchMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the returned view is this layout and the settings
        // below apply to the whole row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_more_view, this);
        view.setBackgroundResource(R.drawable.session_item_press_bg);
        titleView = (TextView) view.findViewById(R.id.textview);
        // The row is 36dp tall and full width; AbsListView params are the kind a list expects on
        // its row views.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(36f)));
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {
        titleView.setText(item.getTitleText());
    }

}
