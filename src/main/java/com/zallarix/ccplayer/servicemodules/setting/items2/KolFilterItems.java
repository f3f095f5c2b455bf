/*
 * Builds a setting list from the configured items for the list type given at construction,
 * refreshing each item's red point by its type. When the current account is not a KOL, it drops
 * the item typed kol together with a divider directly after it.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

import java.util.List;

/**
 * <P>Description 过滤KOL设置item</P>
 */
public class KolFilterItems extends BaseItemProvider {
    private int type;

    public KolFilterItems(int type) {
        this.type = type;
    }

    @Override
    public void load(Context context) {
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        items.clear();
        Account account = AppContext.getInstance().getAccount();
        List<CommonSettingAdapter.CommonSettingItem> list = AppConfigManager.getInstance().getListItems(type);
        final int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            CommonSettingAdapter.CommonSettingItem item = list.get(i);
            // This local shadows the type field, so below it means the item's type, not the list
            // type.
            String type = item.getType();
            item.getRedPoint().update(type);
            if (!account.isKol() && TextUtils.equals(type, "kol")) {
                // Skipping sets i to the divider's index so the loop increment passes over it;
                // e.g. kol at 3 with a divider at 4 makes i 4, and item 5 is read next.
                i = skipDivider(list, listSize, i);
            } else {
                items.add(item);
            }
        }
    }

    private int skipDivider(List<CommonSettingAdapter.CommonSettingItem> list, final int listSize,
                            int index) {
        return (index + 1 < listSize && TextUtils.equals(list.get(index + 1).getType(), "divider"))
                ? (index + 1) : index;
    }
}
