package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * A red-envelope code to exchange coins for; empty when the server has none for the account.
 */
public class HongBaoCode implements Serializable {

    private String hbCode;

    public String getHbCode() {
        return hbCode;
    }

    public void setHbCode(String hbCode) {
        this.hbCode = hbCode;
    }
}
