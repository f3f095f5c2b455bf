package com.zallarix.ccplayer.servicemodules.setting;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

/**
 * Receives a click on one setting item.
 */
public interface ItemClickListener {
    void onItemClick(CommonSettingAdapter.CommonSettingItem item);

    /**
     * A switch item was toggled; its handler applies the new state as for a click.
     */
    default void onItemChanged(CommonSettingAdapter.CommonSettingItem item) {
        onItemClick(item);
    }
}
