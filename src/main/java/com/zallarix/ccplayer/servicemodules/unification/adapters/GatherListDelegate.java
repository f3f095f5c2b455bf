/*
 * Renders a "gatherList" row as a horizontal scroller of collection cells, each filled by a
 * CollectionItemBinder. The cell size is computed once per delegate from the screen's shorter
 * side, and the binder reads it for every cell.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class GatherListDelegate extends ChildrenDelegate {
    private int padding;
    /**
     * Three cells share the shorter screen side after 60 dp of gaps; for a 1080 px side at density
     * 3 that is (1080 - 180) / 3 = 300 px.
     */
    int itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(60.0F)) / 3;
    /**
     * Keeps a 112:154 ratio; for 300 px wide at density 3, 300 * 462 / 336 gives 412 px after
     * integer division.
     */
    int itemHeight = itemWidth * ScreenUtils.dp2px(154.0F) / ScreenUtils.dp2px(112.0F);

    public GatherListDelegate(Context context, int dataKey, View.OnClickListener onClickListener, int padding) {
        super(context, dataKey, onClickListener);
        this.padding = padding;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_horizontal_scroll;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        // A gatherList row without a child list is not claimed here.
        return TextUtils.equals(commonChildrenModel.getType(), "gatherList") && commonChildrenModel.hasList();
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        CommonHorizontalScrollView horizontalScrollView = (CommonHorizontalScrollView) viewHolder.getView(R.id.horizontal_view);
        horizontalScrollView.setLayoutId(R.layout.item_view_gather);
        // A positive padding both shows the divider and becomes the scroller's top padding, while
        // the bottom gap stays a fixed 15 dp.
        viewHolder.setVisibility(R.id.lineView, padding > 0 ? View.VISIBLE : View.GONE);
        horizontalScrollView.setItemWidth(3);
        int bottomGap = ScreenUtils.dp2px(15.0F);
        horizontalScrollView.setContainerPadding(0, padding, 0, bottomGap);
        horizontalScrollView.bindItems(item.getChildrenList(), new CollectionItemBinder(this));
    }
}
