/*
 * Builds the new-message notification list from the configured items, setting each switch from
 * NoticeSettings or, for the marquee item, from the account. When new-message notice is off,
 * voice, vibration and the divider at position 4 are left out.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.settings.NoticeSettings;

import java.util.List;

/**
 * <P>Description  new msg notification列表的实现类</P>
 */
public class NotificationItems extends BaseItemProvider {
    @Override
    public void load(Context context) {
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        items.clear();
        List<CommonSettingAdapter.CommonSettingItem> settingList = AppConfigManager.getInstance().getNewMsgNotificationItems();
        // Items are taken from the configured list and have their selection set in place before
        // being added.
        for (int i = 0; i < settingList.size(); i++) {
            CommonSettingAdapter.CommonSettingItem item = settingList.get(i);
            // Types not listed here keep their configured selection.
            switch (item.getType()) {
                case "receiverNewMsgNotification":
                    item.setIsSelected(NoticeSettings.newMsgNotice);
                    break;
                case "voice":
                    item.setIsSelected(NoticeSettings.voiceEnabled);
                    break;
                case "vibration":
                    item.setIsSelected(NoticeSettings.shakeEnabled);
                    break;
                case "marqueePromote":
                    item.setIsSelected(AppContext.getInstance().getAccount().isNeedShowMarquee());
                    break;
            }
            // The divider test uses the index in the configured list, not in the filtered one, so
            // only a divider configured fifth (i == 4) is dropped; dividers elsewhere stay.
            if (!NoticeSettings.newMsgNotice &&
                    (TextUtils.equals(item.getType(), "voice")
                            || TextUtils.equals(item.getType(), "vibration")
                            || (i == 4 && TextUtils.equals(item.getType(), "divider")))) {

            } else {
                items.add(item);
            }
        }
    }
}
