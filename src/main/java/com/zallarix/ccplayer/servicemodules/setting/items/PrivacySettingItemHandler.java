/*
 * Turns privacy-switch taps into server requests and applies the server's answers back to the
 * list. Two switches send a small JSON Secret update over TextUpdateProtocol and wait for a
 * SecretConfigEvent. The badge switch calls ApiRequests.setBadgeFlag with a BadgeSwitchCallback.
 * Each path first shows the view's processing dialog, which the event handler or the callback
 * later hides. registerEventBus must be called before the event can arrive, and unregisterEventBus
 * must be called afterwards.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.SecretConfigEvent;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.settings.PrivacySettings;
import com.zallarix.ccplayer.socket.protocol.config.TextUpdateProtocol;
import com.zallarix.widget.util.ToastUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacySettingItemHandler implements ItemHandler {

    /**
     * Package-visible so that BadgeSwitchCallback can hide the processing dialog.
     */
    SettingView view;

    public PrivacySettingItemHandler(SettingView aView) {
        view = aView;
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem item) {
        switch (item.getType()) {
            case "addFriendNeedConfirm":
                view.showProcessingDialog(true);
                // A selection of 1 yields {"Secret":{"1":1}}; Locale.ROOT keeps the digits ASCII
                // on any device locale.
                String confirmJson = String.format(Locale.ROOT, "{\"Secret\":{\"1\":%d}}", item.getIsSelected());
                TextUpdateProtocol.getInstance().sendContent(confirmJson);
                break;
            case "allowAlbumPrompt":
                view.showProcessingDialog(true);
                // Same format under key "2"; for example, 0 yields {"Secret":{"2":0}}.
                String albumJson = String.format(Locale.ROOT, "{\"Secret\":{\"2\":%d}}", item.getIsSelected());
                TextUpdateProtocol.getInstance().sendContent(albumJson);
                break;
            case "showBadgeOnUserDetail":
                view.showProcessingDialog(true);
                requestBadgeSwitch(context);
                break;
        }
    }

    private void requestBadgeSwitch(Context context) {
        AppContext appContext = AppContext.getInstance();
        // Requests the opposite of the current state: a badge value above 0 sends 0, and 0 or less
        // sends 1.
        int flag = appContext.getAccount().getBadge() > 0 ? 0 : 1;
        ApiRequests.setBadgeFlag(context, flag,
                new BadgeSwitchCallback(this));
    }

    /**
     * MAIN thread mode makes the item updates, the toast and the dialog call run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SecretConfigEvent event) {
        // getSettingType serves as the number of items to scan.
        int count = view.getSettingType();
        int addFriendNeedConfirm = event.getAddFriendNeedConfirm();
        int allowRecommendFriend = event.getAllowAlbumPrompt();
        // A value of -1 means the event carries nothing for that field, so the stored setting and
        // the item stay unchanged.
        if (addFriendNeedConfirm != -1) {
            PrivacySettings.setAddFriendNeedConfirm(addFriendNeedConfirm);
            for (int i = 0; i < count; i++) {
                CommonSettingAdapter.CommonSettingItem item = view.getItem(i);
                switch (item.getType()) {
                    case "addFriendNeedConfirm":
                        // Any positive value selects the item, and 0 or less clears it.
                        item.setIsSelected(addFriendNeedConfirm > 0 ? 1 : 0);
                        break;
                }
            }
        }

        if (allowRecommendFriend != -1) {
            PrivacySettings.setAllowAlbumPrompt(allowRecommendFriend);
            for (int i = 0; i < count; i++) {
                CommonSettingAdapter.CommonSettingItem item = view.getItem(i);
                switch (item.getType()) {
                    case "allowAlbumPrompt":
                        item.setIsSelected(allowRecommendFriend > 0 ? 1 : 0);
                        break;
                }
            }
        }

        if (addFriendNeedConfirm != -1 || allowRecommendFriend != -1) {
            // When both fields changed, only "addFriendNeedConfirm" is passed.
            view.showMessage(addFriendNeedConfirm != -1 ? "addFriendNeedConfirm" : "allowAlbumPrompt");
        }

        // Result 0 shows "settings saved" and any other value shows "settings failed"; both this
        // and hiding the dialog run even when both fields are -1.
        ToastUtil.show(event.getResult() == 0 ? "设置成功" : "设置失败");
        view.hideProcessingDialog();
    }

}
