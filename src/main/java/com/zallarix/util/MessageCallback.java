package com.zallarix.util;

/**
 * Receives the messages that {@link CCPlayerHandler} dispatches under its tag.
 */
interface MessageCallback {

    void handleCallback(int arg1, int arg2, Object obj);
}
