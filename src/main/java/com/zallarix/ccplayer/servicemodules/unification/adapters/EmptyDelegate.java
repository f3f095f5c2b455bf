/*
 * Placeholder delegate that claims any entry whose type is null or empty and inflates
 * item_view_empty for it; binding sets nothing, so the row shows only that static layout.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

public class EmptyDelegate extends ChildrenDelegate {
    public EmptyDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_empty;
    }

    public boolean isEmptyType(CommonChildrenModel t, int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so every untyped entry lands in this
        // delegate.
        return TextUtils.isEmpty(t.getType());
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isEmptyType((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindEmpty(holder, (CommonChildrenModel) t, position);
    }

    public void bindEmpty(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
    }
}
