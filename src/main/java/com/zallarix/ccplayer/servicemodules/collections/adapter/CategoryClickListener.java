package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.cyrovel.youxin.R;

/**
 * Toggles a category chip when it is tapped. It flips the model's selected flag and recolors the
 * chip's text and background to match. In multi-select mode it then resets the previously
 * remembered chip and model when that chip is a different view. It then records this chip and
 * model as the adapter's current selection. Last, it passes the tapped model to the adapter's
 * listener, if one is set.
 */
class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final com.adapters.listview.common.ViewHolder holder;
    final CollectionCategoryModel model;
    CategoryClickListener(CategoryAdapter adapter, com.adapters.listview.common.ViewHolder holder, CollectionCategoryModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }
    @Override
    public void onClick(View view) {
        // The holder's convert view is cast to TextView, so the root of the item layout must be
        // the text view itself.
        TextView textView = (TextView) holder.getConvertView();
        if (model.isSelected()) {//如果已经选中则取消选择
            model.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.cl_33));
            GradientDrawable gd = (GradientDrawable) textView.getBackground();
            gd.setColor(ContextCompat.getColor(adapter.getContext(), adapter.unselectedColor));
            gd.setCornerRadius(adapter.cornerRadius);
        } else {//没有选择则变成选择状态
            textView.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.pure_white));
            GradientDrawable gd = (GradientDrawable) textView.getBackground();
            gd.setColor(ContextCompat.getColor(adapter.getContext(), adapter.selectedColor));
            gd.setCornerRadius(adapter.cornerRadius);
            model.setSelected(true);
        }
        if (adapter.multiSelect) {//于上次选择的不一样时， 恢复上次选择的 
            // Views are compared by identity. Example: chip A is remembered and chip B is tapped,
            // so A gets unselected colors, its model is cleared, and B is recorded. Tapping A
            // again only toggles A.
            if (adapter.selectedView != textView && adapter.selectedView != null) {
                adapter.selectedView.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.cl_33));
                GradientDrawable gd = (GradientDrawable) adapter.selectedView.getBackground();
                gd.setColor(ContextCompat.getColor(adapter.getContext(), adapter.unselectedColor));
                gd.setCornerRadius(adapter.cornerRadius);
                adapter.selectedModel.setSelected(false);
            }
            adapter.selectedView = textView;
            adapter.selectedModel = model;
        }
        if (adapter.listener != null) {
            adapter.listener.onCategoryClick(model);
        }
    }
}
