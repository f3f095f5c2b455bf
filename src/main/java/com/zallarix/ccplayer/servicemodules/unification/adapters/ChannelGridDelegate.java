/*
 * Renders a "channelListGrid" entry as a GridView whose cells each show one channel's icon, name
 * and red-point count. bindView gives the grid a fresh GridChildrenAdapter over the entry's
 * children. The getLayoutId, onItemViewCreated and convertItem hooks supply the cell layout, size
 * each cell when it is created and fill it for each item. Cell width is fixed at construction to a
 * quarter of the screen's shorter side, and the same number is the pixel size requested for icons.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

/**
 * 频道Grid
 */
public class ChannelGridDelegate extends GridChildrenDelegate<CommonItemModel> {
    /**
     * A quarter of the shorter screen side in pixels, for example 1080 / 4 = 270; integer division
     * drops any remainder.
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

    public ChannelGridDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
        gridItemWidth = ScreenUtils.getShorterSide() / 4;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_grid_view;
    }

    @Override
    public boolean matchesType(CommonChildrenModel model, int position) {
        // Needs both the matching type and a non-null, non-empty children list, so an empty
        // channel grid is not claimed by this delegate.
        return TextUtils.equals(model.getType(), "channelListGrid") &&
                model.getChildrenList() != null && model.getChildrenList().size() > 0;
    }

    @Override
    public void bindView(ViewHolder holder, CommonChildrenModel model, int position) {
        GridView gridView = holder.getView(R.id.gridView);
        // A new adapter is built on every bind, so a reused row does not keep the previous entry's
        // children.
        gridView.setAdapter(new GridChildrenAdapter(context, model.getChildrenList()));
    }

    @Override
    int getLayoutId() {
        return R.layout.item_view_channel;
    }

    @Override
    void onItemViewCreated(ViewHolder holder, View itemView) {
        View view = holder.getConvertView();
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        // Width is set once, when the cell view is created, not on each bind.
        lp.width = gridItemWidth;
        view.setLayoutParams(lp);

        TextView nameView = holder.getView(R.id.nameTextView);
        // Size is given in raw pixels converted from 14 dp, so the label ignores the system font
        // scale that sp units would apply.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(14.0F));
    }

    @Override
    void convertItem(ViewHolder holder, CommonItemModel item, int position) {
        if (item != null) {
            // Null children are skipped, and their cell keeps its earlier contents.
            bindChannel(holder.getConvertView(), item.getChannelModel(), gridItemWidth);
        }
    }

    /**
     * The int parameter is the pixel size for both the URL size request and the load dimensions;
     * convertItem passes gridItemWidth.
     */
    private void bindChannel(View view, Game item, int position) {
        ScaleImageView imageView = (ScaleImageView) view.findViewById(R.id.iconImageView);
        TextView name = (TextView) view.findViewById(R.id.nameTextView);
        TextView redPointView = (TextView) view.findViewById(R.id.redPointTextView);
        ImageUrlBuilder.loadImage(imageView, item.getGIconPicUrl(), item.getGIconPicUrl().
                        getUrlBySize(position, ImageUrlBuilder.PicType.TIEBA), R.drawable.img_default,
                position, position);
        name.setText(item.getGName());
        RedPoint.handleRedPointView(redPointView, item.getCount());
        // The Game is stored under the layoutId key as the payload for the shared click listener.
        view.setTag(layoutId, item);
        view.setOnClickListener(clickListener);
    }
}
