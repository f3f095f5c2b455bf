/*
 * Renders a list row whose type string is "bonusPoolDetail" by copying a bonus pool detail's name
 * and content into two text views of a fixed row layout.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.family.models.BonusPoolDetailModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

public class BonusPoolDelegate extends ChildrenDelegate{
    public BonusPoolDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_item_family_bonus_pool_detail;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal, so
        // a row with a null type is never claimed here.
        return TextUtils.equals(commonChildrenModel.getType(), "bonusPoolDetail");
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        BonusPoolDetailModel model = item.getItem().getBonusPoolDetailModel();
        // With no detail model the holder is left untouched, so a reused row view keeps the texts
        // of whatever row it showed before.
        if (model != null) {
            viewHolder.setText(R.id.nameTv, model.getName());
            viewHolder.setText(R.id.contentTv, model.getContent());
        }
    }
}
