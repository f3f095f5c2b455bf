// Stand-in for OkServer 1.x (not served): a second shrunk accessor of the one download manager.
package com.lzy.okserver.download;

public final class d {

    private d() {
    }

    public static c a() {
        return c.a();
    }
}
