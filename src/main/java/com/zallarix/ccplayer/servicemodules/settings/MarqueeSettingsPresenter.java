/*
 * Adapts the notification settings presenter by swapping in NotificationTitleItems as its model
 * and a MessageSwitchItemHandler for the switch items. It keeps the parent's four item keys and
 * its titled layout. Both model factories return the same type, so code calling either one gets
 * the title variant.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.NotificationItems;
import com.zallarix.ccplayer.servicemodules.setting.items2.NotificationTitleItems;
import com.zallarix.ccplayer.servicemodules.setting.items.MessageSwitchItemHandler;

public class MarqueeSettingsPresenter extends NotificationSettingsPresenter {
    @Override
    public ItemProvider createModel() {
        return createMarqueeModel();
    }

    @Override
    public NotificationItems createNotificationModel() {
        return createMarqueeModel();
    }

    public MarqueeSettingsPresenter(Context context, SettingView view) {
        super(context, view);
    }

    @Override
    public void initMsgSettings() {
        msgSettings = new MessageSwitchItemHandler(this);
    }

    public NotificationTitleItems createMarqueeModel() {
        return new NotificationTitleItems();
    }
}
