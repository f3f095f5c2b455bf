/*
 * Supplies a setting list: load fills it for a context, and getItems then returns the filled list.
 */
package com.zallarix.ccplayer.servicemodules.setting;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

import java.util.List;

public interface ItemProvider {
    void load(Context context);

    List<CommonSettingAdapter.CommonSettingItem> getItems();
}
