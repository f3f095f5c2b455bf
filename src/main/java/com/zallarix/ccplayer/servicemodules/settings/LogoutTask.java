/*
 * Performs the local logout as a Runnable. It runs through the app's task executor when
 * performLogout is called with doPost while the socket is enabled.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.SocketConnection;

import org.greenrobot.eventbus.EventBus;

final class LogoutTask implements Runnable {
    @Override
    public void run() {
        DatabaseManager.closeDatabase();
        UserCache.getInstance().clear();
        SocketConnection.getInstance().disconnect();

        Account account = AppContext.getInstance().getAccount();
        account.initNum();
        account.setState(Account.State.OFFLINE);
        account.clean();
        // Records the uid as a failed logout before the account is saved. EBLogout is posted last,
        // so listeners observe the fully reset state.
        AppSettings.setLogoutFailUid(account.getUid());
        Account.saveAccount(account);
        RedPoint.cleanWhenLogout();
        EventBus.getDefault().post(EBLogout.create(false));
    }
}
