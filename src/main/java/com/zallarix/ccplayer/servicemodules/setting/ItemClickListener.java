package com.zallarix.ccplayer.servicemodules.setting;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

/**
 * Receives a click on one setting item.
 */
public interface ItemClickListener {
    void onItemClick4(CommonSettingAdapter.CommonSettingItem item);
}
