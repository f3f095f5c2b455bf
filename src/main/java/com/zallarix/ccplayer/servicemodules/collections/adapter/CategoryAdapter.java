/*
 * Grid adapter that draws collection categories as rounded chips of fixed size, colored by each
 * model's selected flag, and passes taps to CategoryClickListener. In multi-select mode it
 * remembers one chosen category. selectedModel is taken from the data in the constructor or
 * setData. selectedView is filled the first time that model's chip is bound, so the click handler
 * can reset it when another chip is picked. setColors replaces width, colors and radius.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

public class CategoryAdapter extends com.adapters.listview.common.CommonAdapter {
    public static interface OnCategoryClickListener {
        public void onCategoryClick(CollectionCategoryModel model);
    }
    TextView selectedView;//暂存选择的textview
    /**
     * These hold color resource ids, not color values; ContextCompat resolves them when a chip is
     * bound or clicked.
     */
    int unselectedColor = R.color.pure_white;
    int selectedColor = R.color.green_color;
    int cornerRadius = ScreenUtils.dp2px(15.0F);
    public OnCategoryClickListener listener;
    private int itemWidth;
    boolean multiSelect;
    CollectionCategoryModel selectedModel;

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object item, int position) {
        bindCategory(holder, (CollectionCategoryModel) item, position);
    }
    
    public CategoryAdapter(Context context, List<CollectionCategoryModel> datas, boolean multiSelect) {
        super(context, R.layout.item_collection_publish_category, datas);
        this.multiSelect = multiSelect;
        // Three chips share the shorter screen side minus 150dp, e.g. 1080px at 3x density gives
        // (1080 - 450) / 3 = 210px.
        itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(150.0F)) / 3;
        if (multiSelect) {
            int i = 0;
            // If several entries are marked selected, the last one becomes selectedModel.
            for (i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    selectedModel = datas.get(i);
                }
            }
        }
    }
    
    /**
     * Shows the given categories instead of the current ones; as in the constructor, the last
     * entry marked selected becomes selectedModel.
     */
    public void setData(List<CollectionCategoryModel> categories) {
        List data = getData();
        data.clear();
        if (categories != null) {
            data.addAll(categories);
            if (multiSelect) {
                for (CollectionCategoryModel model : categories) {
                    if (model.isSelected()) {
                        selectedModel = model;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setColors(int unselected, int selected, int corner, int itemwidth) {
        unselectedColor = unselected; 
        selectedColor = selected;
        cornerRadius = corner;
        itemWidth = itemwidth;
    }

    /**
     * Every new item view gets itemWidth by 30dp, so a width given to setColors only affects views
     * created after that call.
     */
    @Override
    public void onViewHolderCreated(com.adapters.listview.common.ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, ScreenUtils.dp2px(30.0F));
        itemView.setLayoutParams(layoutParams);
    }

    protected void bindCategory(com.adapters.listview.common.ViewHolder holder, CollectionCategoryModel data, int position) {
        final TextView textView = (TextView) holder.getView(R.id.itemCategoryTextView);

        textView.setText(data.getName());

        // Text colors are fixed resources; only the background uses the configurable selectedColor
        // and unselectedColor.
        textView.setTextColor(data.isSelected() ?
                ContextCompat.getColor(context, R.color.pure_white) : ContextCompat
                .getColor(getContext(), R.color.cl_33));
        // The item background must be a GradientDrawable, because it is cast and recolored in
        // place.
        GradientDrawable gd = (GradientDrawable) textView.getBackground();
        gd.setColor(ContextCompat.getColor(getContext(),
        		data.isSelected() ? selectedColor : unselectedColor));
        gd.setCornerRadius(cornerRadius);
        //选择上次默认选择的 
        if (multiSelect && selectedView == null && selectedModel != null && data.getId() == selectedModel.getId()) {
            selectedView = (TextView) holder.getConvertView();
        }
        holder.setOnClickListener(R.id.itemCategoryTextView, new CategoryClickListener(this, holder, data));

    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
