package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * The account's sign-in state for today: 0 not signed in yet, 1 signed in.
 */
public class GetSignInMsg implements Serializable {

    private int signInStatus;

    public int getSignInStatus() {
        return signInStatus;
    }
}
