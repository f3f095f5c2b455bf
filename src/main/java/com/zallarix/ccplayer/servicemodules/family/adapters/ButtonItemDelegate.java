/*
 * Row-type delegate that claims CreateItems flagged as buttons and inflates the button row layout
 * for them. It forwards binding to the owning CreateItemAdapter's bindButtonItem. Position is
 * ignored when choosing the type, so the choice rests only on the item's own flag.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.delegate.ItemTypeDelegate;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.cyrovel.youxin.R;

class ButtonItemDelegate implements ItemTypeDelegate<CreateItem> {
    /**
     * Adapter that does the actual binding; the delegate keeps no other state.
     */
    final CreateItemAdapter owner;

    ButtonItemDelegate(CreateItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void convert(ListViewHolder holder, CreateItem item, int position) {
        bindButton(holder, item, position);
    }

    @Override
    public boolean isForViewType(CreateItem item, int position) {
        return isButtonType(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_create_button;
    }

    public boolean isButtonType(CreateItem item, int position) {
        return item.isTypeButton();
    }

    public void bindButton(ListViewHolder holder, CreateItem item, int position) {
        owner.bindButtonItem(holder, item, position);
    }
}
