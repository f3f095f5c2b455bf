/*
 * Row-type delegate that claims CreateItems flagged as inputs and inflates the input row layout
 * for them. It forwards binding to the owning CreateItemAdapter's bindInputItem. Position is
 * ignored when choosing the type, so the choice rests only on the item's own flag.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.delegate.ItemTypeDelegate;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.cyrovel.youxin.R;

class InputItemDelegate implements ItemTypeDelegate<CreateItem> {
    /**
     * Adapter that does the actual binding; the delegate keeps no other state.
     */
    final CreateItemAdapter owner;

    InputItemDelegate(CreateItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void convert(ListViewHolder holder, CreateItem item, int position) {
        bindInput(holder, item, position);
    }

    @Override
    public boolean isForViewType(CreateItem item, int position) {
        return isInputType(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_create_input;
    }

    public boolean isInputType(CreateItem item, int position) {
        return item.isTypeInput();
    }

    public void bindInput(ListViewHolder holder, CreateItem item, int position) {
        owner.bindInputItem(holder, item, position);
    }
}
