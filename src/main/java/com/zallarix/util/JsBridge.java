package com.zallarix.util;

/**
 * The callback types of the web page bridge: a handler for a page's request and the callback
 * that answers it.
 */
public class JsBridge {

    /**
     * Handles a request a page sent under the handler's registered name; it is registered with the
     * page bridge, BridgeWebViewClient, as one of its handlers.
     */
    public interface RequestHandler extends BridgeWebViewClient.BridgeHandler {
        void request(Object data, ResponseCallback callback);

        @Override
        default void request(Object data, BridgeWebViewClient.CallBackFunction callback) {
            request(data, callback == null ? null : (ResponseCallback) callback::callback);
        }
    }

    /** Takes the answer to a request. */
    public interface ResponseCallback {
        void callback(Object data);
    }
}
