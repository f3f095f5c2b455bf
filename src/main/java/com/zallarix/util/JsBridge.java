package com.zallarix.util;

/**
 * The callback types of the web page bridge: a handler for a page's request and the callback
 * that answers it.
 */
public class JsBridge {

    /** Handles a request a page sent under the handler's registered name. */
    public interface RequestHandler {
        void request(Object data, ResponseCallback callback);
    }

    /** Takes the answer to a request. */
    public interface ResponseCallback {
        void callback(Object data);
    }
}
