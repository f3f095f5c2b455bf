/*
 * Renders a "medalList" entry that has children as a two-column GridView of medal badges. bindView
 * sets columns, spacing and side margins from common_padding and gives the grid a
 * GridChildrenAdapter over the children. onItemViewCreated and convertItem are the per-cell hooks
 * overridden from GridChildrenDelegate: the first fixes a cell's width, the second fills it. Both
 * cell width and badge size come from itemWidth, computed once from the shorter screen side.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.family.models.MedalItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

public class MedalGridDelegate extends GridChildrenDelegate<CommonItemModel> {
    private int itemWidth;

    public MedalGridDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
        int padding = (int) this.context.getResources().getDimension(R.dimen.common_padding);
        // Two columns share the width left after three paddings: left margin, middle spacing and
        // right margin. For example, 1080 px with 16 px padding gives (1080 - 48) / 2 = 516 px.
        itemWidth = (ScreenUtils.getShorterSide() - 3 * padding) / 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_grid_view;
    }

    /**
     * The layout for each grid cell, unlike getItemViewLayoutId, which is the container row
     * holding the grid.
     */
    @Override
    int getLayoutId() {
        return R.layout.item_view_achievement;
    }

    @Override
    public boolean matchesType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "medalList") && model.hasList();
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesType((CommonChildrenModel) item,position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindView(holder, (CommonChildrenModel) t, position);
    }

    @Override
    public void bindView(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        GridView gridView = (GridView) holder.getView(R.id.gridView);
        // Two columns matches the division by 2 in the itemWidth calculation.
        gridView.setNumColumns(2);
        int padding = (int) context.getResources().getDimension(R.dimen.common_padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        // A new adapter over the current children is set on every bind.
        gridView.setAdapter(new GridChildrenDelegate.GridChildrenAdapter(context, model.getChildrenList()));
        // These margins mirror the paddings counted in itemWidth; changing one without the other
        // makes the two cells no longer fill the row exactly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.rightMargin = padding;
        layoutParams.leftMargin = padding;
    }

    @Override
    void onItemViewCreated(com.adapters.listview.common.ViewHolder holder, View convertView) {
        View parent = holder.getConvertView();
        // Only the width is forced to itemWidth; the height stays as the cell layout sets it.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) parent.getLayoutParams();
        layoutParams.width = itemWidth;
        parent.setLayoutParams(layoutParams);
    }

    @Override
    void convertItem(com.adapters.listview.common.ViewHolder holder, CommonItemModel item, int position) {
        MedalItemModel medalItemModel = item.getMedalItemModel();
        if (medalItemModel != null) {
            ImageView badgeIv = (ImageView) holder.getView(R.id.badgeIv);
            PicUrl picUrl ;
            picUrl = medalItemModel.getBadgeIconPicUrl();

            // The badge is requested and drawn as an itemWidth square, with badge_default as
            // placeholder; getBadgeIconPicUrl must not return null.
            ImageUrlBuilder.loadImage(badgeIv, picUrl, picUrl.getUrlBySize(itemWidth, ImageUrlBuilder.PicType.DYNAMIC), R.drawable.badge_default, itemWidth, itemWidth);
            holder.setText(R.id.titleTextView, medalItemModel.getTitle());
            // Unlike the other delegates, this tags the whole MedalItemModel under layoutId rather
            // than a URL.
            holder.getConvertView().setTag(layoutId, medalItemModel);
            holder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
