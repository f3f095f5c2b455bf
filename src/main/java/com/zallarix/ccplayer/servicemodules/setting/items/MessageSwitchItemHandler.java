/*
 * Extends the new-message switch so that the tip line below it follows the switch state. Before
 * the parent stores the setting, the item at index 1 of the presenter's list gets a new title if
 * its type is "divider". The title is chosen by the switch state and by whether AppConfig.isComic
 * selects the comic wording.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.settings.NotificationSettingsPresenter;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class MessageSwitchItemHandler extends SwitchItemHandler {

    public MessageSwitchItemHandler(NotificationSettingsPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleSwitchItem(CommonSettingAdapter.CommonSettingItem item) {
        // Expects the tip at index 1, so the list must hold at least two items and its elements
        // must cast to CommonSettingItem.
        CommonSettingAdapter.CommonSettingItem tip = (CommonSettingAdapter.CommonSettingItem) settingsListener.getItems().get(1);
        if (TextUtils.equals(tip.getType(), "divider")) {
            if (item.isSelected())
                tip.setTitle(AppConfig.isComic() ? AppInfoUtil.getStringSafe(R.string.receive_comic_new_msg_tips) : AppInfoUtil.getStringSafe(R.string.receive_new_msg_tips));
            else
                tip.setTitle(AppConfig.isComic() ? AppInfoUtil.getStringSafe(R.string.receive_comic_new_msg_advice_tips) : AppInfoUtil.getStringSafe(R.string.receive_new_msg_advice_tips));
        }
        super.handleSwitchItem(item);
    }
}
