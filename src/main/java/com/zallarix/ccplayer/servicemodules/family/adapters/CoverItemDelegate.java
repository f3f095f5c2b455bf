/*
 * Row-type delegate that claims CreateItems flagged as covers and inflates the cover row layout
 * for them. It forwards binding to the owning CreateItemAdapter's bindCoverItem. Position is
 * ignored when choosing the type, so the choice rests only on the item's own flag.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.delegate.ItemTypeDelegate;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.cyrovel.youxin.R;

class CoverItemDelegate implements ItemTypeDelegate<CreateItem> {
    /**
     * Adapter that does the actual binding; the delegate keeps no other state.
     */
    final CreateItemAdapter owner;

    CoverItemDelegate(CreateItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void convert(ListViewHolder holder, CreateItem item, int position) {
        bindCover(holder, item, position);
    }

    @Override
    public boolean isForViewType(CreateItem item, int position) {
        return isCoverType(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_create_cover;
    }

    public boolean isCoverType(CreateItem item, int position) {
        return item.isTypeCover();
    }

    public void bindCover(ListViewHolder holder, CreateItem item, int position) {
        owner.bindCoverItem(holder, item, position);
    }
}
