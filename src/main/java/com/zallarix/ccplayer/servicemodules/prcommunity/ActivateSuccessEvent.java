package com.zallarix.ccplayer.servicemodules.prcommunity;

/**
 * Posted after the server accepted an activation key, so locked pictures can be shown.
 */
public class ActivateSuccessEvent {
}
