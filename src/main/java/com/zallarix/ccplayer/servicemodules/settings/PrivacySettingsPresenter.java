/*
 * Backs the privacy settings screen, with one PrivacySettingItemHandler registered under all three
 * keys. The handler's EventBus subscription follows the screen's resume and pause, and the adapter
 * uses the titled category layout.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.setting.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.PrivacyItems;
import com.zallarix.ccplayer.servicemodules.setting.items.PrivacySettingItemHandler;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.cyrovel.youxin.R;

public class PrivacySettingsPresenter extends SettingsPresenter {
    private PrivacySettingItemHandler friendSettings;

    @Override
    public ItemProvider createModel() {
        return createFriendModel();
    }

    /**
     * friendSettings is assigned after the base constructor returns. That is still before
     * initialize can call addItems and register it.
     */
    public PrivacySettingsPresenter(Context context, SettingView view) {
        super(context, view);
        friendSettings = new PrivacySettingItemHandler(getView());
    }

    public PrivacyItems createFriendModel() {
        return new PrivacyItems();
    }

    @Override
    public void addItems() {
        addItem("addFriendNeedConfirm", friendSettings);
        addItem("allowAlbumPrompt", friendSettings);
        addItem("showBadgeOnUserDetail", friendSettings);
    }

    public void onResume() {
        friendSettings.registerEventBus();
    }

    public void onPause() {
        friendSettings.unregisterEventBus();
    }

    @Override
    public CommonSettingAdapter createAdapter(ItemClickListener itemClickListener) {
        return new CommonSettingAdapter(getView().getContext(), getItems(), itemClickListener, R.layout.item_view_category_with_title);
    }
}
