package com.zallarix.ccplayer.base;

/**
 * Request codes of the screens started for a result.
 */
public final class RequestCode {

    /**
     * Finding back the password from the login screen.
     */
    public static final int REQ_FINDBACK_PWD_SVC = 1001;

    private RequestCode() {
    }
}
