/*
 * Applies the shake switch. The selection value is stored in AppContext and AppSettings, and the
 * activity's sensor listener is registered or removed to match it. handle passes a
 * CommonSettingItem where a DiscoveryItem is expected, so applyShakeSetting serves both kinds of
 * item.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.settings.AppSettings;

public class ShakeSettingItem implements ItemHandler {

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem aItem) {
        applyShakeSetting(context,aItem);
    }

    public static void applyShakeSetting(Context context, AppDynamicConfig.DiscoveryItem aDiscoveryItem) {
        // A null context skips the sensor step, but both settings are still written.
        BaseActivity baseActivity = (BaseActivity) context;
        // The selection value goes unchanged to setShakeFeedbackEnabled and setShakeDialogFlag. A
        // value of 1 registers the sensor listener, and any other value unregisters it.
        AppContext.getInstance().setShakeFeedbackEnabled(aDiscoveryItem.getIsSelected());
        if (baseActivity != null) {
            if (aDiscoveryItem.getIsSelected() == 1) {
                baseActivity.registerSensorEvenListener();
            } else {
                baseActivity.unregisterSensorEvenListener();
            }
        }
        AppSettings.setShakeDialogFlag(aDiscoveryItem.getIsSelected());
    }


}
