/*
 * Binds the header of a family bonus screen. An entry typed "familyBonusHead" gets its source,
 * money and info texts and an avatar from its FamilyBonusObtainHeadModel. If the item has no such
 * model, nothing is set and a recycled row keeps its earlier contents.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyBonusObtainHeadModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

public class FamilyBonusHeadDelegate extends ChildrenDelegate {
    public FamilyBonusHeadDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_header_family_bonus_obtain;
    }

    public boolean isFamilyBonusHead(CommonChildrenModel item, int position) {
        return TextUtils.equals(item.getType(), "familyBonusHead");
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamilyBonusHead((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamilyBonusHead(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamilyBonusHead(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        // Requires getItem() to be non-null, since isFamilyBonusHead tests only the type string.
        FamilyBonusObtainHeadModel item = model.getItem().getFamilyBonusObtainHeadModel();
        if (item != null) {
            holder.setText(R.id.sourceTv, item.getSource());
            holder.setText(R.id.moneyTv, item.getMoney());
            ((AvatarPendantView) holder.getView(R.id.headIv)).setAvatar(item.getPicUrl(), 0);
            holder.setText(R.id.infoTv, item.getInfo());
        }
    }
}
