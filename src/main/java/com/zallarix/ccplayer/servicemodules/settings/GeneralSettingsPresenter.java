/*
 * Backs the general settings screen: four item handlers are registered under fixed keys, and
 * toggle and selection events update the MiscItems model. Logout starts in confirmLogout. Its
 * dialog hands off to LogoutClickListener and then to LogoutCallback, which ends in performLogout.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.MiscItems;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.items.CheckUpdateItem;
import com.zallarix.ccplayer.servicemodules.setting.items.ClearCacheItem;
import com.zallarix.ccplayer.servicemodules.setting.items.ShakeSettingItem;
import com.zallarix.ccplayer.servicemodules.setting.items.WxFollowHelper;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.protocol.SocketProtocolClient;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

public class GeneralSettingsPresenter extends SettingsPresenter {

    @Override
    public ItemProvider createModel() {
        return createGeneralModel();
    }

    public GeneralSettingsPresenter(Context context, SettingView view) {
        super(context, view);
    }

    public MiscItems createGeneralModel() {
        return new MiscItems();
    }

    @Override
    public void addItems() {
        addItem("checkUpdate", new CheckUpdateItem());
        addItem("shakeFeedback", new ShakeSettingItem());
        addItem("shareApp", new WxFollowHelper());
        addItem("clearCache", new ClearCacheItem());
    }

    /**
     * The class extends SettingsPresenter without type arguments, so getModel yields an
     * ItemProvider. It is cast to MiscItems, which createModel supplies.
     */
    public void onItemToggled(CommonSettingAdapter.CommonSettingItem item) {
        ((MiscItems) getModel()).updateVersionInfo(item);
    }

    public void onItemSelected(CommonSettingAdapter.CommonSettingItem item) {
        ((MiscItems) getModel()).updateBindInfo(item);
    }

    /**
     * Shows the confirmation only while the view still has a context and the login screen is not
     * already showing. The dialog's exit button runs LogoutClickListener.
     */
    public void confirmLogout() {
        if (getView().getContext() != null && !LoginControlActivity.isLoginShowing(getView().getContext())) {
            getView().showCommonDialog(AppInfoUtil.getStringSafe(R.string.hint_logout), AppInfoUtil.getStringSafe(R.string.exit), new LogoutClickListener(this));
        }
    }


    /**
     * Chooses one of three paths. With the socket enabled, doPost true runs LogoutTask through the
     * app's task executor, and false asks the socket client to log out the current uid. With the
     * socket disabled, local state is cleared inline: the database is closed, the user cache
     * cleared, and the account reset to offline and saved. EBLogout is posted last, so subscribers
     * see the saved offline account. Unlike LogoutTask, this path does not disconnect the socket,
     * record a logout-failure uid or clear red points.
     */
    public static void performLogout(boolean doPost) {
        if (AppConfigManager.getInstance().isSocketEnabled()) {
            if (doPost) {
                AppContext.getInstance().executeTask(new LogoutTask());
            } else {
                SocketProtocolClient.getInstance().logout(AppContext.getInstance().getAccount().getUid(), true);
            }
        } else {
            DatabaseManager.closeDatabase();
            UserCache.getInstance().clear();
            Account account = AppContext.getInstance().getAccount();
            account.initNum();
            account.setState(Account.State.OFFLINE);
            account.clean();
            Account.saveAccount(account);
            EventBus.getDefault().post(EBLogout.create(false));
        }
    }
}
