package com.zallarix.ccplayer.base;

/**
 * The app's answer to the models' account questions: creating one installs it, so
 * Model.getAccountId and Model.clear go through the latest instance.
 */
public abstract class AccountProvider implements AccountCache {

    public AccountProvider() {
        Model.instance = this;
    }
}
