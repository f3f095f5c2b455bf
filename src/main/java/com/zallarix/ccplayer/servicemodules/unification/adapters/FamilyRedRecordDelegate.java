/*
 * Binds one red-envelope record row of type "familyBonusRecord". The user is shown in the shared
 * user view with the record time, and the record content appears below. The name block's top
 * margin is set to 15 dp on each bind to space the shared user view for this row.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class FamilyRedRecordDelegate extends ChildrenDelegate {

    public FamilyRedRecordDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_family_red_record;
    }

    public boolean isFamilyBonusRecord(CommonChildrenModel item, int position) {
        return TextUtils.equals(item.getType(), "familyBonusRecord");
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamilyBonusRecord((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamilyBonusRecord(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamilyBonusRecord(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        // getItem is assumed non-null; only the record inside it is checked.
        RedEnvelopesRecordList.RedEnvelopesRecord record = model.getItem().getRedEnvelopesRecord();
        if (record != null) {
            CustomUserInfoView userInfoView = (CustomUserInfoView) holder.getView(R.id.userInfoView);
            View userTitleAndSexRl = userInfoView.findViewById(R.id.userTitleAndSexRl);
            //设置间距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userTitleAndSexRl.getLayoutParams();
            // The margin is assigned an absolute value, so binding a recycled view again does not
            // add to it.
            layoutParams.topMargin = ScreenUtils.dp2px(15.0F);

            // The record time takes the secondary slot of the user view.
            userInfoView.bindUserWithOther(record.getUser(), record.getTime(), " ", "");
            holder.setText(R.id.contentTv, record.getContent());
        }
    }
}
