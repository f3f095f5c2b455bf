package com.zallarix.ccplayer.base;

/**
 * EventBus event that locks or unlocks the sideways paging of a page: type 0 is the home pager,
 * 1 the game page's tab pager.
 */
public class ScrollLockEvent {

    private final int type;
    private final boolean canScroll;

    public ScrollLockEvent(int type, boolean canScroll) {
        this.type = type;
        this.canScroll = canScroll;
    }

    public int getType() {
        return type;
    }

    public int getPageType() {
        return type;
    }

    public boolean isScrollEnabled() {
        return canScroll;
    }

    public boolean canScroll() {
        return canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }
}
