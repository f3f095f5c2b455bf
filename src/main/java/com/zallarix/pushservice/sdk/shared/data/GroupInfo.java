package com.zallarix.pushservice.sdk.shared.data;

import java.io.Serializable;

/**
 * A push group the device is in or leaving: its id, the key its messages are encrypted with, and
 * its state. Topic group_&lt;id&gt; is subscribed while JOINED and unsubscribed once when QUITTING.
 */
public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_JOINED = 4;
    public static final int STATUS_QUITTING = 5;

    public long id;
    public String encryptionKey;
    public int status;

    public GroupInfo() {
    }

    public GroupInfo(long id, String encryptionKey, int status) {
        this.id = id;
        this.encryptionKey = encryptionKey;
        this.status = status;
    }
}
