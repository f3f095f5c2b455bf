/*
 * Extends the notification list by titling the divider that directly follows the new-message
 * switch. The title depends on whether new-message notice is on and on comic mode. It runs after
 * the parent's load, so it works on the already filtered list.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.NoticeSettings;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

public class NotificationTitleItems extends NotificationItems {
    @Override
    public void load(Context context) {
        super.load(context);
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        // Items are only retitled, never added or removed, so the size stays fixed during the
        // loop.
        for (int i = 0; i < items.size(); i++) {
            onItemAt(items, i, items.get(i));
        }
    }

    private void onItemAt(List<CommonSettingAdapter.CommonSettingItem> items, int index,
                          CommonSettingAdapter.CommonSettingItem item) {
        // Only the new-message switch type triggers a change; every other type passes through
        // unchanged.
        switch (item.getType()) {
            case "receiverNewMsgNotification":
                setTitleForNext(items, index, item);
                break;
        }
    }

    private void setTitleForNext(List<CommonSettingAdapter.CommonSettingItem> items, int index,
                                 CommonSettingAdapter.CommonSettingItem item) {
        // The bound check covers a switch placed last, which has no following item to title.
        if (index + 1 < items.size()) {
            CommonSettingAdapter.CommonSettingItem nextItem = items.get(index + 1);
            if (TextUtils.equals(nextItem.getType(), "divider")) {
                // With notice on, the tip text is used, and with it off, the advice text; each has
                // a comic variant.
                if (NoticeSettings.newMsgNotice) {
                    nextItem.setTitle(AppConfig.isComic()
                            ? AppInfoUtil.getStringSafe(R.string.receive_comic_new_msg_tips)
                            : AppInfoUtil.getStringSafe(R.string.receive_new_msg_tips));
                } else {
                    nextItem.setTitle(AppConfig.isComic()
                            ? AppInfoUtil.getStringSafe(R.string.receive_comic_new_msg_advice_tips)
                            : AppInfoUtil.getStringSafe(R.string.receive_new_msg_advice_tips));
                }
            }
        }
    }
}
