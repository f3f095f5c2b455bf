package com.lzy.okcallback;

/**
 * Callback for replies wrapped in LzyResponse; it parses and dispatches as b_2 does.
 */
public abstract class LzyCallback<T> extends b_2<T> {
}
