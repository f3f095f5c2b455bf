package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * The server's answer to an event upload: the server time (ms) the upload was stored at.
 */
public class Behavior implements Serializable {

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}
