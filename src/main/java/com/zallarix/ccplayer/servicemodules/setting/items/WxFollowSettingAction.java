/*
 * Setting-item handler that forwards the context, view and item unchanged to
 * DiscoveryItemDispatcher.dispatchDiscoveryItem, leaving all behaviour to that dispatcher.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

public class WxFollowSettingAction implements ItemHandler {
    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem settingItem) {
        DiscoveryItemDispatcher.dispatchDiscoveryItem(context, settingView, settingItem);
    }

}
