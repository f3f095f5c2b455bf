package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate (gone from recent Android), which the served
 * Fresco's memory caches take in removeAll: a test on one value.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
