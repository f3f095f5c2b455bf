package com.lzy.okcallback;

/**
 * Callback base of the pr-community requests; it parses and dispatches as ModelCallback does.
 */
public abstract class BaseCallback<T> extends ModelCallback<T> {
}
