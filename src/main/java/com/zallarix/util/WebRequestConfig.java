package com.zallarix.util;

/**
 * The set-up a web screen's page bridge receives, with the callback that answers a page's
 * request.
 */
public class WebRequestConfig {

    /** Takes the answer to a request. */
    public interface RequestCallback {
        void callback(Object data);
    }
}
