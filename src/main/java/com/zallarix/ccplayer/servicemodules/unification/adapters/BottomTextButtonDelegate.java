/*
 * Renders list entries whose type is "bottomTextButton" as a single tappable title row.
 * isForViewType picks the entry by its type string. convert then fills the title from the entry's
 * options model, stores the model's link under the layoutId key and puts the shared click listener
 * on the title view rather than on the whole row.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.cyrovel.youxin.R;

/**
 *  底部一个按钮，普通文本描述
 */

public class BottomTextButtonDelegate extends ChildrenDelegate {

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindBottomTextButton(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isBottomTextButtonType((CommonChildrenModel) item, position);
    }

    public BottomTextButtonDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_bottom_text_button;
    }

    /**
     * Compares strings with TextUtils.equals, so a null type never matches the non-null literal.
     */
    public boolean isBottomTextButtonType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "bottomTextButton");
    }

    public void bindBottomTextButton(ViewHolder holder, CommonChildrenModel model, int position) {
        OptionsModel bottomTextButtonModel = model.getItem().getBottomTextButtonModel();
        // When the entry has no options model, nothing is set, and the row keeps whatever it was
        // showing before.
        if (bottomTextButtonModel != null) {
            holder.setText(R.id.titleTv, bottomTextButtonModel.getTitle());
            holder.setKeyedTag(R.id.titleTv, layoutId, bottomTextButtonModel.getLink());
            holder.setOnClickListener(R.id.titleTv, clickListener);
        }
    }
}
