package com.zallarix.ccplayer.servicemodules.community.models;

/**
 * Result of a praise/candy action: the target, its new count and whether it is the user's own
 * (1) or not (0).
 */
public interface IFavor {

    int getTargetId();

    int getCount();

    int isMy();
}
