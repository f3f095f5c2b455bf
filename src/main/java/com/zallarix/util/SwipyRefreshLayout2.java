package com.zallarix.util;

/**
 * The page bridge's two callback types: a handler that a page's request calls, and the callback
 * through which an answer goes back to the page.
 */
public class SwipyRefreshLayout2 {

    /** Handles a request that a page sent under the handler's registered name. */
    public interface SwipyRefreshRequestListener {
        void request(Object data, SwipyRefreshDirection callback);
    }

    /** Takes the answer to a request. */
    public interface SwipyRefreshDirection {
        void callback(Object data);
    }
}
