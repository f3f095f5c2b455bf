/*
 * Builds the general settings list from the configured items. It leaves out account security for
 * visitors, chat when the socket is off, privacy in comic mode or when hidden, and feature
 * introduce when disabled. Kept items take their state from current data: account security its
 * bind status, check update its version text, and shake feedback its switch state from
 * AppSettings.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * <P>Description  杂项设置的数据源</P>
 */
public class MiscItems extends BaseItemProvider {
    @Override
    public void load(Context context) {
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        items.clear();
        List<CommonSettingAdapter.CommonSettingItem> list = AppConfigManager.getInstance().getSettingItems();
        Account account = AppContext.getInstance().getAccount();
        final int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            CommonSettingAdapter.CommonSettingItem item = list.get(i);
            // A matching item falls into the empty branch and is simply not added.
            if ((TextUtils.equals(item.getType(), "accountSafe") && account.isVisitor())
                    || (TextUtils.equals(item.getType(), "chat") && !AppConfigManager.getInstance().isSocketEnabled())
                    || (TextUtils.equals(item.getType(), "privacy") && (AppConfig.isComic() || AppConfig.isPrivacyHidden()))
                    || (TextUtils.equals(item.getType(), "featureIntroduce") && !AppConfig.isFeatureIntroduceEnabled())) {

            } else {
                if (TextUtils.equals(item.getType(), "accountSafe")) {
                    updateBindInfo(item);
                } else {
                    // Every other kept item gets -1 here, and updateBindInfo also sets -1, so all
                    // kept items end with the same left-image value.
                    item.setShowLeftImage(-1);
                }
                if (TextUtils.equals(item.getType(), "checkUpdate")) {
                    updateVersionInfo(item);
                }
                if (TextUtils.equals(item.getType(), "shakeFeedback")) {
                    item.setIsSelected(AppSettings.getShakeDialogFlag());
                }
                items.add(item);
            }
        }
    }

    public void updateVersionInfo(CommonSettingAdapter.CommonSettingItem item) {
        UpdateModel mUpdateModel = AppUpdateManager.getInstance().getMUpdateModel();
        // The plain version label shows unless an update model exists, reports a new version and
        // has a title or description; with both title and desc empty, no new version is announced.
        if (mUpdateModel == null || !mUpdateModel.hasNewVersion() || (TextUtils.isEmpty(mUpdateModel.title) && TextUtils.isEmpty(mUpdateModel.desc))) {
            item.setRightLeftString("");
            item.setDesc("版本号 " + AppInfoUtil.getStringSafe(R.string.app_ver_name));
        } else {
            item.setRightLeftString(AppInfoUtil.getStringSafe(R.string.new_version));
            item.setDesc("有新版本可用");
        }
    }

    /**
     * Reads the account afresh. A bound account shows no description in the normal color, and an
     * unbound one shows the unbound label in the hint color.
     */
    public void updateBindInfo(CommonSettingAdapter.CommonSettingItem item) {
        Account account = AppContext.getInstance().getAccount();
        item.setShowLeftImage(-1);
        if (account.isBind()) {
            item.setDesc("");
            item.setRightTextViewColor(R.color.tabbar_textcolor_unselect);
        } else {
            item.setDesc("未绑定");
            item.setRightTextViewColor(R.color.setting_hint_color);
        }
    }
}
