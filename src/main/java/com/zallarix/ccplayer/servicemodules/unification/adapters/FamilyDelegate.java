/*
 * Binds a single family banner row of type "family". The family icon is loaded at the device's
 * shorter screen side, an optional tip is shown beneath it, and tapping the row hands the family's
 * link to the shared click listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

public class FamilyDelegate extends ChildrenDelegate {
    /**
     * The shorter side gives the same requested size in portrait and landscape; it is read once,
     * when the delegate is created.
     */
    private int screenWidth = ScreenUtils.getShorterSide();
    public FamilyDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_family;
    }

    public boolean isFamily(CommonChildrenModel t, int position) {
        return TextUtils.equals(t.getType(), "family");
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamily((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamily(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamily(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        FamilyModel familyModel = model.getItem().getFamilyModel();
        if (familyModel != null) {
            ImageView imageView = (ImageView) holder.getView(R.id.imageView);
            PicUrl picUrl = familyModel.getIconPicUrl();
            // Requests a URL sized for screenWidth from the PicUrl and loads it into a square
            // target of screenWidth by screenWidth, with the default avatar as placeholder.
            // getIconPicUrl must not return null here.
            ImageUrlBuilder.loadImage(imageView,
                    picUrl, picUrl.getUrlBySize(screenWidth, ImageUrlBuilder.PicType.TIEBA),
                    R.drawable.icon_default_avatar_110, screenWidth, screenWidth);
            // With no tip, the divider is INVISIBLE and still takes its space; with a tip, it is
            // GONE and the tip text takes its place.
            holder.setVisibility(R.id.lineView, TextUtils.isEmpty(familyModel.getTip()) ? View.INVISIBLE : View.GONE);
            holder.setVisibility(R.id.tipTextView, TextUtils.isEmpty(familyModel.getTip()) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tipTextView, familyModel.getTip());
            // Stored under the key layoutId so the shared clickListener can read the family link
            // from the tapped row.
            holder.getConvertView().setTag(layoutId, familyModel.getLink());
            holder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
