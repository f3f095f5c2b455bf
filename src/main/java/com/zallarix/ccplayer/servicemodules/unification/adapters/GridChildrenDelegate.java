/*
 * Base for rows that lay their children out in a GridView: it supplies the grid row layout and an
 * inner CommonAdapter whose view creation and binding are forwarded to abstract hooks a subclass
 * implements. matchesType accepts "channelListGrid" rows that have a child list.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

import java.util.List;

public abstract class GridChildrenDelegate<T> extends ChildrenDelegate {
    public GridChildrenDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_grid_view;
    }

    public boolean matchesType(CommonChildrenModel commonChildrenModel, int position) {
        return TextUtils.equals(commonChildrenModel.getType(), "channelListGrid") && commonChildrenModel.hasList();
    }

    public void bindView(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        GridView gridView = (GridView) viewHolder.getView(R.id.gridView);
    }

    /**
     * Layout id for each grid cell, read when an adapter is created.
     */
    abstract int getLayoutId();

    abstract void onItemViewCreated(ViewHolder viewHolder, View itemView);

    /**
     * Called on every grid cell bind with that cell's data item.
     */
    abstract void convertItem(ViewHolder viewHolder, T item, int position);

    protected class GridChildrenAdapter extends CommonAdapter<T> {
        GridChildrenAdapter(Context context, List<T> data) {
            // The cell layout comes from the enclosing delegate's getLayoutId at adapter creation.
            super(context, getLayoutId(), data);
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
            // The library's own setup runs first, so the subclass hook receives a holder already
            // prepared.
            onItemViewCreated(holder, itemView);
        }

        @Override
        protected void convert(ViewHolder viewHolder, T item, int position) {
            convertItem(viewHolder, item, position);
        }
    }
}
