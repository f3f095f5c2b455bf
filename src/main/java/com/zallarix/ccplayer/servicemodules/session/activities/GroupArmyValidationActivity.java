/*
 * Lets the user type a reason and send a request to join the group whose id comes from the "gid"
 * extra, defaulting to -1. The title bar's right button sends the request through
 * GroupMemberProtocol, and requestSent blocks repeat sends until a GroupInviteEvent arrives. That
 * event is handed to the presenter, which reports back through hideLoading and showMessage.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.cyrovel.youxin.R;

/**
 * Description: 帮派身份验证页面
 */
public class GroupArmyValidationActivity extends BaseValidationActivity implements com.zallarix.ccplayer.servicemodules.session.mvp.contract.IValidationView {
    private com.zallarix.ccplayer.servicemodules.session.mvp.contract.IValidationPresenter presenter;
    private int groupId;
    /**
     * Set when a request goes out and cleared by the next GroupInviteEvent.
     */
    private boolean requestSent = false;

    @Override
    public void findView() {
        super.findView();
        presenter = new com.zallarix.ccplayer.servicemodules.session.mvp.presenter.ValidationPresenter(this);
    }
    
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        groupId = intent.getIntExtra("gid", -1);
    }

    @Override
    public void bindData() {
        super.bindData();
        setTipText("你需要发送验证申请，等待帮主同意");
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        mTitleBar.setTitle("身份验证");
        setRightBtnText(getString(R.string.send));
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // Checks run in this order: a pending request first, then network availability, and only
        // then a send.
        if (requestSent)
            ToastUtil.show("请求已发送");
        else if (!NetworkState.isAvailable()) {
            ToastUtil.show(noNetWorkTips);
        } else {
            requestSent = true;
            String reason = inputView.getText().trim();

            showProcessingDialog(getString(R.string.sending), false);
            GroupMemberProtocol.getInstance().sendJoinRequest(groupId, reason);
        }
    }
    
    public void onEventMainThread(GroupInviteEvent event){
        presenter.handleResponse(groupId, event);
        // Cleared after every GroupInviteEvent, whatever its group id, so the next click can send
        // again.
        requestSent = false;
    }

    @Override
    public void onSendStart() {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void hideLoading() {
        hideProcessingDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(GroupArmyValidationActivity.this, message);
        // The screen closes only when the message is exactly the request-sent text; any other
        // message leaves it open.
        if ("请求已发送".equals(message))
            finish();
    }
}
