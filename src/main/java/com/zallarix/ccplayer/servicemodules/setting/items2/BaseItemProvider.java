/*
 * Gives each provider one list that lives as long as the provider. Subclasses clear and refill it
 * in load, and getItems returns that same list object, not a copy.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemProvider implements ItemProvider {
    private List<CommonSettingAdapter.CommonSettingItem> items = new ArrayList<>();

    @Override
    public List<CommonSettingAdapter.CommonSettingItem> getItems() {
        return items;
    }
}
