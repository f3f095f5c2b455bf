/*
 * Renders a "more" row: a title from the row's category model, with the category's link model hung
 * on the row for the click listener to open.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.unification.models.CategoryModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

public class MoreDelegate extends ChildrenDelegate {
    public MoreDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_more;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        return TextUtils.equals(commonChildrenModel.getType(), "more");
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        CategoryModel model = item.getItem().getCategoryModel();
        if (model != null) {
            viewHolder.setText(R.id.titleTextView, model.getTitle());
            // Here the tag is a link model rather than a url string, so the listener passed in
            // reads a link model under this key.
            viewHolder.getConvertView().setTag(layoutId, model.getLinkModel());
            viewHolder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
