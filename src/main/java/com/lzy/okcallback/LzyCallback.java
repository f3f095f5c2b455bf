package com.lzy.okcallback;

/**
 * Callback for replies wrapped in LzyResponse; it parses and dispatches as ModelCallback does.
 */
public abstract class LzyCallback<T> extends ModelCallback<T> {
}
