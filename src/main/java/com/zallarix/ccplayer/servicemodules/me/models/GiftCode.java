package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * The code the server hands out when the account claims a gift pack.
 */
public class GiftCode implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
