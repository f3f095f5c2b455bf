/*
 * Gives each swipe direction a fixed int code from 0 to 3, and getFromInt maps a code back by
 * scanning every value for a match.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

/**
 * Swipeable directions for the SwipeRefreshLayout
 */
public enum SwipeRefreshLayoutDirection {
    TOP(0x0), BOTTOM(0x1), BOTH(0x2), NONE(0x3);

    private int mValue;

    SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for(SwipeRefreshLayoutDirection direction : SwipeRefreshLayoutDirection.values()) {
            if(direction.mValue == value) {
                return direction;
            }
        }
        // A code with no match, such as 7, falls back to BOTH instead of failing.
        return SwipeRefreshLayoutDirection.BOTH;
    }
}
