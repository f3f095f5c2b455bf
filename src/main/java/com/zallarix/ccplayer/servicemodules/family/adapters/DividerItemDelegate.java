/*
 * Row-type delegate that claims CreateItems flagged as dividers and inflates the divider row
 * layout for them. It forwards binding to the owning CreateItemAdapter's bindDividerItem, which
 * sets the row height. Position is ignored when choosing the type, so the choice rests only on the
 * item's own flag.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.delegate.ItemTypeDelegate;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.cyrovel.youxin.R;

class DividerItemDelegate implements ItemTypeDelegate<CreateItem> {
    /**
     * Adapter that does the actual binding; the delegate keeps no other state.
     */
    final CreateItemAdapter owner;

    DividerItemDelegate(CreateItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void convert(ListViewHolder holder, CreateItem item, int position) {
        bindDivider(holder, item, position);
    }

    @Override
    public boolean isForViewType(CreateItem item, int position) {
        return isDividerType(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_create_divider;
    }

    public boolean isDividerType(CreateItem item, int position) {
        return item.isTypeDivider();
    }

    public void bindDivider(ListViewHolder holder, CreateItem item, int position) {
        owner.bindDividerItem(holder, item, position);
    }
}
