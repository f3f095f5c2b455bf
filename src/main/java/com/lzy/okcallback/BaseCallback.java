package com.lzy.okcallback;

/**
 * Callback base of the pr-community requests; it parses and dispatches as b_2 does.
 */
public abstract class BaseCallback<T> extends b_2<T> {
}
