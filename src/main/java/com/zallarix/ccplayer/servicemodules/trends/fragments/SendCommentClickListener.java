/*
 * When the fragment accepts the text in its input bar as valid, sends it as a comment for list
 * position index.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.view.View;

class SendCommentClickListener implements View.OnClickListener {

    final BaseGameHubRefreshListViewFragment fragment;
    final int index;

    SendCommentClickListener(BaseGameHubRefreshListViewFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String sendText = fragment.inputBar.getSendText();
        if (fragment.isSendTextValid(sendText)) {
            // isSending is set before hideInput and sendComment run, so both already see it
            // raised.
            fragment.isSending = true;
            fragment.hideInput();
            fragment.sendComment(sendText, index);
        }
    }

}
