/*
 * Relays permission results to the ChatLayout it was built with: a grant calls
 * handlePermissionGranted and a denial calls handlePermissionDenied, with no logic of its own.
 */
package com.zallarix.widget;

import com.zallarix.lib.permission.PermissionCallback;

class ChatLayoutPermissionCallback implements PermissionCallback {

    final ChatLayout chatLayout;

    ChatLayoutPermissionCallback(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onPermissionGranted() {
        chatLayout.handlePermissionGranted();
    }

    @Override
    public void onPermissionDenied() {
        chatLayout.handlePermissionDenied();
    }
}
