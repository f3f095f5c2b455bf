/*
 * Renders "category" header rows with a title, subtitle, right-hand text, an optional arrow and an
 * optional vertical line, all taken from the entry's category model. The whole row is clickable,
 * with the link model stored under the layoutId key. A divider above the row appears on every row
 * except position 0. Its height comes from the entry, or from the default passed to the
 * constructor.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.unification.models.CategoryModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * 类目
 */
public class CategoryDelegate extends ChildrenDelegate {
    /**
     * Pixel height used for the top divider when the entry gives 0; a value above 10 also switches
     * the divider colour.
     */
    private int defaultTopLineHeight;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCategory(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isCategoryType((CommonChildrenModel) item, position);
    }

    public CategoryDelegate(Context context, int layoutId, View.OnClickListener clickListener, int defaultTopLineHeight) {
        super(context, layoutId, clickListener);
        this.defaultTopLineHeight = defaultTopLineHeight;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_category;
    }

    public boolean isCategoryType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "category");
    }

    public void bindCategory(ViewHolder holder, CommonChildrenModel model, int position) {
        CategoryModel categoryModel = model.getItem().getCategoryModel();
        if (categoryModel != null) {
            // Only a flag of exactly 1 shows the line; 0 or any other number hides it.
            holder.setVisibility(R.id.lineView, categoryModel.getShowVerticalLine() == 1 ? View.VISIBLE : View.GONE);
            holder.setText(R.id.titleTextView, categoryModel.getTitle());
            holder.setText(R.id.subTitleTextView, categoryModel.getSubtitle());
            holder.setText(R.id.moreTv, categoryModel.getRightText());
            holder.setVisibility(R.id.arrowImageView, categoryModel.isShowRightArrow() ? View.VISIBLE : View.GONE);

            holder.getConvertView().setTag(layoutId, categoryModel.getLinkModel());
            holder.getConvertView().setOnClickListener(clickListener);

            // The first row, at position 0, gets no divider above it.
            holder.setVisibility(R.id.topLineView, position > 0 ? View.VISIBLE : View.GONE);
            View topLineView = holder.getView(R.id.topLineView);
            // Entry heights are in dp and get converted, so 8 becomes dp2px(8), which is 24 px at
            // density 3. A value of 0 means unset and uses defaultTopLineHeight unconverted, as a
            // pixel height.
            topLineView.getLayoutParams().height = model.getTopLineHeight() == 0 ? defaultTopLineHeight :
                    ScreenUtils.dp2px(model.getTopLineHeight());
            // Depends only on the constructor value, so every row built by one delegate gets the
            // same colour choice.
            if (defaultTopLineHeight > 10) {
                topLineView.setBackgroundResource(R.color.divider_line2);
            }
        }
    }
}
