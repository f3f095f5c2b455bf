package com.zallarix.pushservice.sdk.object;

import java.util.List;

/**
 * The push platforms in the order they were added: each one that isn't supported on this phone
 * hands the parameters to the next; the chain ends with the app's own channel.
 */
class HandlerChain {

    private final List<IPushOpt> mHandlers;
    private int mIndex;

    HandlerChain(List<IPushOpt> handlers) {
        mHandlers = handlers;
    }

    /** Starts at the first platform. */
    void process(PushParam param) {
        mIndex = 0;
        handle(param);
    }

    /** Hands the parameters to the next platform, if any is left. */
    void handle(PushParam param) {
        if (mIndex < mHandlers.size()) {
            IPushOpt next = mHandlers.get(mIndex++);
            next.handle(this, param);
        }
    }
}
