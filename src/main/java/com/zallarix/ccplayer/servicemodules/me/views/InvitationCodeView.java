package com.zallarix.ccplayer.servicemodules.me.views;

/**
 * What the invite code presenter shows on its screen.
 */
public interface InvitationCodeView {

    void showTitle(String title);

    void showCode(String code);
}
