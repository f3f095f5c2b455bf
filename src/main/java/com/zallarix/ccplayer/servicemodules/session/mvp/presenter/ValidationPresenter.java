/*
 * Maps a join-request answer event onto the view: loading is hidden, then one success or failure
 * callback fires, followed by the message for the result code.
 */
package com.zallarix.ccplayer.servicemodules.session.mvp.presenter;

import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.IValidationPresenter;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.IValidationView;

/**
 * Answers to a join request of the guild: result 0 sent, 1 already a member, 2 the guild is full,
 * others failed. Answers about other guilds are ignored.
 */
public class ValidationPresenter implements IValidationPresenter {

    /**
     * The message shown with onSendSuccess, for result 0.
     */
    static final String SENT = "请求已发送";

    private final IValidationView view;

    public ValidationPresenter(IValidationView view) {
        this.view = view;
    }

    @Override
    public void handleResponse(int groupId, GroupInviteEvent event) {
        // A null event or one for another group leaves the view untouched, loading indicator
        // included, so the screen keeps waiting for its own answer.
        if (event == null || event.getGroupId() != groupId) {
            return;
        }
        // Every matching answer hides loading before the outcome callback and message.
        view.hideLoading();
        switch (event.getResult()) {
            case 0:
                view.onSendSuccess();
                view.showMessage(SENT);
                break;
            case 1:
                view.onSendFailed();
                view.showMessage("你已经是该联盟的成员");
                break;
            case 2:
                view.onSendFailed();
                view.showMessage("该联盟成员已满");
                break;
            // Any other code, such as 3 or -1, ends as a failure with the generic retry message.
            default:
                view.onSendFailed();
                view.showMessage("请求发送失败，请稍后重试");
                break;
        }
    }

}
