/*
 * Shows an empty-state image for list-type sections that arrived without children. isEmptyListType
 * matches seven list types when hasList is false, and bindEmptyList picks an icon per type. One
 * branch shrinks the image to a fixed size on the recycled row view. To undo that, the delegate
 * records the layout's original image size on the first bind and restores it before every bind.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class EmptyListDelegate extends ChildrenDelegate {
    /**
     * Set by the first bind, which records that view's image size; every later bind reuses the
     * recorded width and height.
     */
    private boolean imageSizeSaved;
    private int imageWidth;
    private int imageHeight;
    public EmptyListDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_empty_list;
    }

    public boolean isEmptyListType(CommonChildrenModel t, int position) {
        // For familyList, familyMoreList and medalList, this is the exact complement of the "&&
        // hasList()" checks in FamilyListDelegate, FamilyMoreListDelegate and MedalGridDelegate.
        // Each entry of those types therefore goes to exactly one delegate.
        return (TextUtils.equals(t.getType(), "channelListGrid") ||
                TextUtils.equals(t.getType(), "channelList") || TextUtils.equals(t.getType(), "userList")
                || TextUtils.equals(t.getType(), "familyMoreList") || TextUtils.equals(t.getType(), "medalList")
                || TextUtils.equals(t.getType(), "familyList") || TextUtils.equals(t.getType(), "gatherList" ))
                && !t.hasList();
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isEmptyListType((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindEmptyList(holder, (CommonChildrenModel) t, position);
    }

    public void bindEmptyList(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        int icon;
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.getView(R.id.imageView).getLayoutParams();
        // The size is recorded before any branch below can change the params; recording it later
        // could save the shrunken 60 by 80 dp size instead.
        if (!imageSizeSaved) {
            imageWidth = imageParams.width;
            imageHeight = imageParams.height;
            imageSizeSaved = true;
        }
        // Restoring on every bind means a view shrunk for a channelList row gets its layout size
        // back when it is recycled for, say, a userList row.
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        if (TextUtils.equals(model.getType(), "channelListGrid")) {
            icon = R.drawable.icon_no_contract_channel;
        } else if (TextUtils.equals(model.getType(), "userList")) {
            icon = R.drawable.icon_no_user;
        } else if( TextUtils.equals(model.getType(), "gatherList")){
            icon = R.drawable.icon_no_gather;
        } else {
            // Only these two types get the fixed image size, 60 dp wide by 80 dp high; medalList
            // and familyMoreList also fall to icon_no but keep the layout size.
            if (TextUtils.equals(model.getType(), "channelList") || TextUtils.equals(model.getType(), "familyList")) {
                // This is the same params object as imageParams, so it overrides the restore done
                // just above.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.imageView).getLayoutParams();
                layoutParams.height = ScreenUtils.dp2px(80.0F);
                layoutParams.width = ScreenUtils.dp2px(60.0F);
            }
            icon = R.drawable.icon_no;
        }
        holder.setImageResource(R.id.imageView, icon);
    }
}
