/*
 * Holds three mutable int flags: FLAG_FIRST and FLAG_SECOND are both 1, and FLAG_THIRD is 1
 * shifted left once, which is 2.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

public class CollectionFlags {
    public static int FLAG_FIRST = 1;
    public static int FLAG_SECOND = FLAG_FIRST;
    public static int FLAG_THIRD = FLAG_FIRST << 1;
}
