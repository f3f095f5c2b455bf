/*
 * Defines the action run when a setting item is clicked, given the context, the screen's view and
 * the item.
 */
package com.zallarix.ccplayer.servicemodules.setting;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

public interface ItemHandler {
    void handle(Context context, SettingView view, CommonSettingAdapter.CommonSettingItem item);
}
