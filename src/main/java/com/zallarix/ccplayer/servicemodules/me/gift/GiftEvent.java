package com.zallarix.ccplayer.servicemodules.me.gift;

/**
 * EventBus event about the account's gifts and avatar; type 1 clears the stored avatar.
 */
public class GiftEvent {

    public int type;

    public GiftEvent(int type) {
        this.type = type;
    }
}
