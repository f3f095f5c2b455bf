/*
 * Lays out a horizontal strip of up to four family covers for a "familyList" entry that has
 * children. The shorter screen side is split evenly among the shown items, and each cell is built
 * in code inside familyView. Each cell carries its family's link for the shared click listener.
 * Cells are rebuilt on every bind, so a recycled row never keeps cells from an earlier entry.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

public class FamilyListDelegate extends ChildrenDelegate {
    public FamilyListDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_family_home;
    }

    public boolean isFamilyList(CommonChildrenModel t, int position) {
        return TextUtils.equals(t.getType(), "familyList") && t.hasList();
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamilyList((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamilyList(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamilyList(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        List<CommonItemModel> itemModels = model.getChildrenList();
        // Returns early on a null or empty list, even though isFamilyList already requires
        // hasList.
        if(itemModels == null ||  itemModels.size() == 0){
            return;
        }
        // Caps the count at four: 2 children give two cells, while 7 children give four and the
        // rest are not shown.
        int number = 4;
        if (itemModels.size() <= 4) {
            number = itemModels.size();
        }
        // Each cell gets an equal share of the shorter side; for example, 1080 px with 3 items
        // gives 360 px cells. The guard above keeps number at least 1, so this never divides by
        // zero.
        int linearW = ScreenUtils.getShorterSide() / number;
        LinearLayout familyView = (LinearLayout) holder.getView(R.id.familyView);
        // Clears the cells left from an earlier bind of this recycled row before new ones are
        // added.
        familyView.removeAllViews();
        holder.setVisibility(R.id.tipTextView, TextUtils.isEmpty(model.getTips()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tipTextView, model.getTips());
        for (int i = 0; i < number; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundResource(R.drawable.community_item_press_bg);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every cell is linearW wide and 132 dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearW, ScreenUtils.dp2px(132.0F));
            imageView.setLayoutParams(params);
            linearLayout.addView(imageView);
            familyView.addView(linearLayout);

            // get(i) stays in range because number never exceeds the list size.
            FamilyModel itemModel = itemModels.get(i).getFamilyModel();
            PicUrl iconPicUrl = itemModel.getIconPicUrl();
            // The server is asked for an image twice the cell width, while the load target is the
            // cell's own size.
            ImageUrlBuilder.loadImage(imageView, iconPicUrl,
                    iconPicUrl.getUrlBySize(linearW * 2, ImageUrlBuilder.PicType.TIEBA),
                    R.drawable.icon_default_avatar_110, linearW, ScreenUtils.dp2px(132.0F));
            // Each cell, not the row, carries its own family link under layoutId.
            linearLayout.setTag(layoutId, itemModel.getLink());
            linearLayout.setOnClickListener(clickListener);
        }
    }
}
