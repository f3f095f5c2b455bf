package com.zallarix.ccplayer.servicemodules.session.activities;

/**
 * The kinds of chat session, as the stored messages name them (sType).
 */
final class SessionType {

    static final int TYPE_PERSONAL = 1;
    static final int TYPE_GROUP = 2;

    private SessionType() {
    }
}
