/*
 * Renders a "familyMoreList" entry that has children as a horizontal scroller. The child list and
 * a FamilyItemBinder are handed to CommonHorizontalScrollView, with item_view_family_more set as
 * the per-child layout.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class FamilyMoreListDelegate extends ChildrenDelegate {
    /**
     * Width for one item, chosen so four fit across the shorter screen side after 40 dp of total
     * margin. For example, 1080 px with 40 dp at density 3 (120 px) gives (1080 - 120) / 4 = 240
     * px.
     */
    int itemWidth;

    public FamilyMoreListDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
        itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(40.0F)) / 4;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_horizontal_scroll;
    }

    public boolean isFamilyMoreList(CommonChildrenModel t, int position) {
        return TextUtils.equals(t.getType(), "familyMoreList") && t.hasList();
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamilyMoreList((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamilyMoreList(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamilyMoreList(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        CommonHorizontalScrollView cmhsv = (CommonHorizontalScrollView) holder.getView(R.id.horizontal_view);
        // The layout id is set before bindItems on every bind.
        cmhsv.setLayoutId(R.layout.item_view_family_more);
        // A new binder holding this delegate is created on every bind.
        cmhsv.bindItems(model.getChildrenList(), new FamilyItemBinder(this));
    }
}
