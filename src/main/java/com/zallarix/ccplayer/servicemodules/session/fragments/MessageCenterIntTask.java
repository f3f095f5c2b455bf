/*
 * Runnable that asks a MessageCenterFragment to select the page at the index captured when the
 * task was built.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

class MessageCenterIntTask implements Runnable {

    final MessageCenterFragment fragment;

    private final int position;

    MessageCenterIntTask(MessageCenterFragment messageCenterFragment, int position) {
        this.fragment = messageCenterFragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.selectPage(position);
    }
}
