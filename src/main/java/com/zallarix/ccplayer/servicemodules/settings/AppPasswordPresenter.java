/*
 * Backs the app-password settings screen with an AccountItems model and one PasswordVerifyItem
 * handler. The same handler instance is registered under "appPassword" and receives the state
 * updates, so state pushed through updatePasswordState reaches the handler that serves that item.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.AccountItems;
import com.zallarix.ccplayer.servicemodules.setting.items.PasswordVerifyItem;

public class AppPasswordPresenter extends SettingsPresenter {

    private PasswordVerifyItem items = new PasswordVerifyItem();

    @Override
    public ItemProvider createModel() {
        return createAppPasswordModel();
    }

    public AppPasswordPresenter(Context context, SettingView view) {
        super(context, view);
    }

    public AccountItems createAppPasswordModel() {
        return new AccountItems();
    }

    @Override
    public void addItems() {
        addItem("appPassword", items);
    }


    /**
     * Forwards the state code and remaining time unchanged to the shared handler's
     * recordBindFailure.
     */
    public void updatePasswordState(int currentState, int remainingTime) {
        items.recordBindFailure(currentState, remainingTime);
    }
}
