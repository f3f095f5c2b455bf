/*
 * Maps notification-switch taps to stored settings by item type. Each switch writes both the
 * persisted AppSettings value and the in-memory NoticeSettings field, so both hold the new state.
 * Types not listed are ignored. The new-message case goes through handleSwitchItem, which
 * subclasses override to adjust the list first.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.settings.NotificationSettingsPresenter;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.NoticeSettings;

public class SwitchItemHandler implements ItemHandler {

    /**
     * Presenter used for list lookups, for change notices and for the marquee flag.
     */
    protected NotificationSettingsPresenter settingsListener;

    public SwitchItemHandler(NotificationSettingsPresenter listener) {
        this.settingsListener = listener;
    }

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem item) {
        switch (item.getType()) {
            case "receiverNewMsgNotification":
                handleSwitchItem(item);
                break;
            case "voice":
                AppSettings.setVoiceEnabled(item.isSelected());
                NoticeSettings.voiceEnabled = item.isSelected();
                break;
            case "vibration":
                AppSettings.setShakeEnabled(item.isSelected());
                NoticeSettings.shakeEnabled = item.isSelected();
                break;
            case "marqueePromote":
                // Passes true whatever the switch state is; the state itself is saved on the
                // account.
                settingsListener.setMarqueeEnabled(true);
                AppContext.getInstance().getAccount().saveShowMarquee(item.isSelected());
                break;
        }

    }

    protected void handleSwitchItem(CommonSettingAdapter.CommonSettingItem item) {
        AppSettings.setNewMsgNotice(item.isSelected());
        NoticeSettings.newMsgNotice = item.isSelected();
        // Tells the presenter which item type changed, after both stores have been updated.
        settingsListener.onItemChanged(item.getType());
    }
}
