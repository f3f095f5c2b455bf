/*
 * Keyboard actions on the collection detail screen. Send and reward both do nothing when
 * LoginControlActivity.needLogin reports that a login is needed. Otherwise they go through the
 * activity's detail presenter or its reward dialog controller.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.widget.ChatKeyBoard;

class DetailKeyBoardListener implements ChatKeyBoard.OnChatKeyBoardListener {
    final CollectionsDetailActivity activity;

    DetailKeyBoardListener(CollectionsDetailActivity collectionsDetailActivity) {
        this.activity = collectionsDetailActivity;
    }

    @Override
    public void send(String text) {
        if (!LoginControlActivity.needLogin(this.activity.getContext())) {
            // The keyboard is hidden and the processing dialog is shown before the comment request
            // starts. The request carries the type value 4, the collection id and the typed text.
            InputMethodUtil.hideKeyboard(this.activity.chatKeyBoard);
            this.activity.showProcessingDialog(true);
            this.activity.detailPresenter.postComment(this.activity.getContext(), 4, this.activity.collectionId, text);
        }
    }

    @Override
    public void reward() {
        if (!LoginControlActivity.needLogin(this.activity.getContext())) {
            // This depends on the presenter already holding a loaded detail, because its user is
            // read straight from getDetail().
            this.activity.rewardDialogController.showRewardDialog(this.activity.detailPresenter.getDetail().getUser());
        }
    }
}
