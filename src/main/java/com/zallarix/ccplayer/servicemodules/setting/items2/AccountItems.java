/*
 * Builds the account-security settings list from the items configured in AppConfigManager. Each
 * item's right-hand description comes from the current account: the account id for one type, the
 * phone number or an unbound label for another, and blank for every other type.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

public class AccountItems extends BaseItemProvider {
    @Override
    public void load(Context context) {
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        // Clearing first keeps repeated load calls from appending duplicates to the provider's
        // single list.
        items.clear();
        Account account = AppContext.getInstance().getAccount();
        String wjacct = account.getWjacct();
        List<CommonSettingAdapter.CommonSettingItem> list = AppConfigManager.getInstance().getAccountSafeSettingItems();
        final int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            CommonSettingAdapter.CommonSettingItem item = list.get(i);
            applyDesc(account, wjacct, item);
            // Each item is marked unselected (0), whatever its configured state.
            item.setIsSelected(0);
            items.add(item);
        }
    }

    private void applyDesc(Account account, String wjacct, CommonSettingAdapter.CommonSettingItem item) {
        if (TextUtils.equals(item.getType(), "youXinHao")) {
            item.setDesc(wjacct);
        } else if (TextUtils.equals(item.getType(), "phoneBind")) {
            // A null or empty phone shows the unbound label in the hint color, while a present one
            // shows the number in the normal text color.
            if (TextUtils.isEmpty(account.getPhone())) {
                item.setDesc("未绑定");
                item.setRightTextViewColor(R.color.setting_hint_color);
            } else {
                item.setDesc(account.getPhone());
                item.setRightTextViewColor(R.color.tabbar_textcolor_unselect);
            }
        } else {
            item.setDesc("");
        }
    }
}
