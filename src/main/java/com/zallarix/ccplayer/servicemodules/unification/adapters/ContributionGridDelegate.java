/*
 * Renders a "contributionList" entry as a two-column GridView of name and value cells on a
 * contribution background. bindView reconfigures the grid on every bind and gives it a new
 * GridChildrenAdapter over the entry's children. The getLayoutId, onItemViewCreated and
 * convertItem hooks provide the cell layout, fix each new cell's width and fill in its title and
 * count. The entry is matched by type alone, whatever its children list holds.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.unification.models.BaseUnificationItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * 贡献值Grid
 */

public class ContributionGridDelegate extends GridChildrenDelegate<CommonItemModel> {
    /**
     * A quarter of the shorter screen side in pixels, for example 1080 / 4 = 270.
     */
    private int gridItemWidth;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindView(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesType((CommonChildrenModel) item, position);
    }

    public ContributionGridDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
        gridItemWidth = ScreenUtils.getShorterSide() / 4;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_grid_view;
    }

    @Override
    public boolean matchesType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "contributionList");
    }

    @Override
    public void bindView(ViewHolder holder, CommonChildrenModel model, int position) {
        GridView gridView = holder.getView(R.id.gridView);
        // ChannelGridDelegate uses the same outer layout, so the column count, background,
        // selector and margins are all set here explicitly.
        gridView.setNumColumns(2);
        gridView.setBackgroundResource(R.drawable.bg_item_contribution);
        gridView.setAdapter(new GridChildrenAdapter(context, model.getChildrenList()));
        // A transparent selector removes the press highlight from cells.
        gridView.setSelector(R.color.transparent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // getDimension returns pixels as a float and the cast truncates, so 42.75 becomes 42; the
        // result is used for both side margins.
        int padding = (int) context.getResources().getDimension(R.dimen.common_padding);
        layoutParams.leftMargin = layoutParams.rightMargin = padding;
        // This delegate only ever sets the divider visible.
        holder.setVisibility(R.id.dividerLineView, View.VISIBLE);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_view_contribution_item;
    }

    @Override
    void onItemViewCreated(ViewHolder holder, View itemView) {
        View view = holder.getConvertView();
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        lp.width = gridItemWidth;
        view.setLayoutParams(lp);
    }

    @Override
    void convertItem(ViewHolder holder, CommonItemModel item, int position) {
        BaseUnificationItemModel channelModel = item.getContributionItemModel();
        if (channelModel != null) {
            holder.setText(R.id.nameTextView, channelModel.getTitle());
            // The count is shown as its decimal string.
            holder.setText(R.id.valueTextView, String.valueOf(channelModel.getCount()));
        }
    }
}
