package com.zallarix.util.backgroundtask.task;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppSettings;

import java.io.Serializable;

/**
 * Run by TaskService after the marquee switch changed: stores the signed-in account's choice
 * (1 show, 0 hide) in the settings of its uid.
 */
public class SaveMarqueeTask implements Runnable, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public void run() {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.setModifiedMarquee(account.isNeedShowMarquee() ? 1 : 0);
        }
    }
}
