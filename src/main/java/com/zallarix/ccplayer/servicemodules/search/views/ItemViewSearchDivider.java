package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * The gap between two groups of a mixed search result; it shows nothing of its item.
 */
public class ItemViewSearchDivider extends View implements SearchItemView {

    public ItemViewSearchDivider(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(10f)));
        setBackgroundResource(R.color.search_divider_bg);
    }

    @Override
    public void bindData(ISearchItemModel item, int position) {
    }
}
