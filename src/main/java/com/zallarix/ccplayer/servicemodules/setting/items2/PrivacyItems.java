/*
 * Builds the privacy settings list from the configured items. It sets the add-friend confirmation,
 * badge and album prompt switches from stored privacy settings and the account, each as 1 when its
 * stored value is above zero and 0 otherwise. The divider right after the add-friend switch gets a
 * hint title in which a fixed two-character word becomes a link that opens a web page.
 */
package com.zallarix.ccplayer.servicemodules.setting.items2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.settings.PrivacySettings;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrivacyItems extends BaseItemProvider {
    @Override
    public void load(Context context) {
        List<CommonSettingAdapter.CommonSettingItem> items = getItems();
        items.clear();
        List<CommonSettingAdapter.CommonSettingItem> settingList = AppConfigManager.getInstance().getPrivacyItems();
        final int size = settingList.size();
        for (int i = 0; i < size; i++) {
            CommonSettingAdapter.CommonSettingItem item = settingList.get(i);
            // Each configured item is added after its state is applied; nothing is filtered out
            // here.
            applyItemState(context, settingList, size, i, item);
            items.add(item);
        }
    }

    private void applyItemState(Context context, List<CommonSettingAdapter.CommonSettingItem> settingList, int size, int i,
                                CommonSettingAdapter.CommonSettingItem item) {
        switch (item.getType()) {
            case "addFriendNeedConfirm":
                // A value above zero maps to selected, so e.g. 2 gives 1, and 0 or a negative
                // value gives 0.
                item.setIsSelected(PrivacySettings.getAddFriendNeedConfirm() > 0 ? 1 : 0);
                if (i + 1 < size) {
                    CommonSettingAdapter.CommonSettingItem nextItem = settingList.get(i + 1);
                    if (TextUtils.equals(nextItem.getType(), "divider")) {
                        String text = AppInfoUtil.getStringSafe(R.string.gl_hint_setting_add_friend);
                        SpannableString spanString = new SpannableString(text);
                        // The link starts at the first occurrence of the word and covers its two
                        // characters.
                        int start = text.indexOf("游信");
                        LinkSpan linkSpan = new LinkSpan(context, "http://www.portal.example/");
                        // With inclusive-exclusive flags, text inserted at the span's start joins
                        // the link, and text inserted at its end does not.
                        spanString.setSpan(linkSpan, start, start + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        nextItem.setTitleSpannableString(spanString);
                    }
                }
                break;
            case "showBadgeOnUserDetail":
                Account account = AppContext.getInstance().getAccount();
                item.setIsSelected(account.getBadge() > 0 ? 1 : 0);
                break;
            case "allowAlbumPrompt":
                item.setIsSelected(PrivacySettings.getAllowAlbumPrompt() > 0 ? 1 : 0);
                break;
        }
    }

    /**
     * Opens the given URL in WebActivity when clicked. The context is held weakly, so the span
     * does not keep the screen alive after it is gone.
     */
    private static class LinkSpan extends ClickableSpan {
        private WeakReference<Context> context;
        private String url;

        LinkSpan(Context context, String url) {
            this.context = new WeakReference<>(context);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Once the context has been collected, a click does nothing.
            if (context.get() != null) {
                WebActivity.start(context.get(), url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
            ds.setColor(AppInfoUtil.getColor(R.color.url_color));//文字颜色
        }
    }
}
