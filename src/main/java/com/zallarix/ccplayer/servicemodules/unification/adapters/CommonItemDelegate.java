/*
 * Renders "common" entries with a title, an optional subtitle, a 50 dp icon and an optional
 * right-hand button. The two text lines use search-highlighting text views. All values come from
 * the entry's common model, and entries without one are left unbound. The row's link goes under
 * the layoutId key for the shared click listener, while the right-hand view carries the whole
 * model as its plain tag.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.unification.models.BaseUnificationItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

/**
 * 通用模型
 */

public class CommonItemDelegate extends ChildrenDelegate {
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCommon(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isCommonType((CommonChildrenModel) item, position);
    }

    public CommonItemDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_common;
    }

    public boolean isCommonType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "common");
    }

    public void bindCommon(ViewHolder holder, CommonChildrenModel model, int position) {
        BaseUnificationItemModel commonModel = model.getItem().getCommonModel();
        if (commonModel != null) {
            SearchTextView nameView = holder.getView(R.id.titleTextView);
            nameView.setSearchText((CharSequence) commonModel.getTitle(), defaultValue);

            // An empty or null subtitle hides the view. The else branch sets VISIBLE explicitly
            // because a reused row may have been hidden by an earlier entry.
            if (TextUtils.isEmpty(commonModel.getSubTitle())) {
                holder.setVisibility(R.id.subTitleTextView, View.GONE);
            } else {
                SearchTextView subTitleTextView = holder.getView(R.id.subTitleTextView);
                subTitleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setSearchText((CharSequence) commonModel.getSubTitle(), defaultValue);
            }

            ScaleImageView imageView = holder.getView(R.id.imageView);
            StateTextView rightView = holder.getView(R.id.rightView);
            // Same pattern for the right-hand view: hidden when its text is empty, otherwise made
            // visible again before it is filled.
            if (TextUtils.isEmpty(commonModel.getRightText())) {
                rightView.setVisibility(View.GONE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                // 设置结点
                rightView.setTag(commonModel);
                rightView.setText(commonModel.getRightText());
            }

            // 50 dp in pixels, for example 150 at density 3, used for both the requested URL size
            // and the target width and height.
            int size =  ScreenUtils.dp2px(50.0F);
            PicUrl iconPicUrl = commonModel.getIconPicUrl();
            ImageUrlBuilder.loadImage(imageView, iconPicUrl, iconPicUrl
                    .getUrlBySize(size, ImageUrlBuilder.PicType.HEADER), R.drawable.img_default, size, size);

            View viewItem = holder.getConvertView();
            // The click payload is the link, not the model that the right-hand view carries.
            viewItem.setTag(layoutId, commonModel.getLink());
            viewItem.setOnClickListener(clickListener);
        }
    }
}
