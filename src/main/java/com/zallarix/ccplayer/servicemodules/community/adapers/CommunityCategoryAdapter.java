/*
 * Lays out forum categories as equal-width cells, each showing a category name whose text color
 * and selected state follow the model's selection flag.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.base.adapter.listview.CommonAdapter;
import com.base.adapter.listview.ViewHolder;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 论坛分类适配器
 */
public class CommunityCategoryAdapter extends CommonAdapter<YXCategory> {

    private int mLeft;

    public CommunityCategoryAdapter(Context context, List<YXCategory> datas, int left) {
        super(context, R.layout.item_community_category, datas);
        mLeft = left;
    }

    @Override
    public void onViewHolderCreated(com.adapters.listview.common.ViewHolder viewHolder, View itemView) {
        super.onViewHolderCreated(viewHolder, itemView);
        // Splits the width left after mLeft, 40dp and two 12dp gaps into three equal columns. For
        // example, at density 3 on a 1080-pixel side with mLeft 0, (1080 - 120 - 72) / 3 = 296
        // pixels.
        int width = (ScreenUtils.getShorterSide() - mLeft
                - ScreenUtils.dp2px(40) - ScreenUtils.dp2px(12) * 2) / 3;

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                width, ScreenUtils.dp2px(30));
        viewHolder.getConvertView().setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(ViewHolder helper, YXCategory model, int position) {
        TextView nameTv = helper.getView(R.id.typeNameTv);
        nameTv.setText(model.getName());
        // Selected categories get white text and unselected ones cl_33. setSelected also passes
        // the flag to the view's selected state.
        nameTv.setTextColor(AppInfoUtil
                .getColor(model.isSelected() ? R.color.white : R.color.cl_33));
        nameTv.setSelected(model.isSelected());
    }
}
