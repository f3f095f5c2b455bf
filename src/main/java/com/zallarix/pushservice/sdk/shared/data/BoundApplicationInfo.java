package com.zallarix.pushservice.sdk.shared.data;

import java.io.Serializable;

/**
 * What an app learns when it is bound to a push channel: its push token (the channel's id, marked
 * with the channel's suffix, which the app's server pushes to), its package, and the package of the
 * service that holds the connection (null for a vendor channel).
 */
public class BoundApplicationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String deviceId;
    public String packageName;
    public String servicePackageName;

    public BoundApplicationInfo() {
    }

    public BoundApplicationInfo(String deviceId, String packageName, String servicePackageName) {
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.servicePackageName = servicePackageName;
    }
}
