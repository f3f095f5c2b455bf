/*
 * Message notification settings screen that reuses SettingMsgNotifyActivity unchanged except for
 * its presenter. It supplies a MarqueeSettingsPresenter where the parent's initAdapter expects a
 * NotificationSettingsPresenter.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.zallarix.ccplayer.servicemodules.settings.MarqueeSettingsPresenter;
import com.zallarix.ccplayer.servicemodules.settings.NotificationSettingsPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;

public class StrategySettingMsgNotifyActivity extends SettingMsgNotifyActivity {


    @Override
    protected NotificationSettingsPresenter initAdapter() {
        return new MarqueeSettingsPresenter(this, this);
    }
}
