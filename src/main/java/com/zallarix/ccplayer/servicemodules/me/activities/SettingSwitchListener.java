/*
 * Keeps a settings item in step with its switch: each toggle stores 1 for on or 0 for off in the
 * item, then reports the changed item to the adapter's click listener if one is set.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.widget.AppSwitchButton;

class SettingSwitchListener implements AppSwitchButton.OnSwitchListener {
    final CommonSettingAdapter.SwitchSettingDelegate parent;

    final CommonSettingAdapter.CommonSettingItem item;


    SettingSwitchListener(CommonSettingAdapter.SwitchSettingDelegate parent, CommonSettingAdapter.CommonSettingItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onSwitchChanged(AppSwitchButton button, boolean isChecked) {
        item.setIsSelected(isChecked?1:0);
        if (parent.adapter.clickListener != null) {
            parent.adapter.clickListener.onItemChanged(item);
        }
    }
}
