/*
 * Runs the red envelope button on a post page and receives the red envelope dialog results. init
 * finds the views, wires the click, creates the RedEnvelopesDialogManager presenter for the post
 * position and registers for login events. bind, refresh and dispatchTo need the presenter, so
 * init must come first. bind loads the post's red packet into the presenter and then picks
 * visibility and icon. Send, open and dispatch results arrive through the callback methods, which
 * show toasts, use the host's dialogs and redraw the icon. release unregisters from EventBus and
 * releases the presenter.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopeRequest;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogCallback;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogManager;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesRecordActivity;
import com.zallarix.ccplayer.servicemodules.rn.events.ReactEventSender;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RedEnvelopeWidget implements View.OnClickListener, RedEnvelopesDialogCallback {

    /**
     * The clickable red envelope container, shown or hidden as a whole.
     */
    private View view;

    /**
     * The icon inside the container, switched between the red and no-red images.
     */
    private ImageView imageView;

    private ActionHost host;

    /**
     * Holds the red packet state and opens the send, open and dispatch dialogs. isBusy decides
     * both the icon and what a click does.
     */
    private RedEnvelopesDialogManager presenter;

    private int position;

    private int type;

    public void init(ActionHost host, int position, int type, View parent) {
        this.host = host;
        this.position = position;
        this.type = type;
        view = parent.findViewById(R.id.redEnvelopesIv);
        imageView = (ImageView) parent.findViewById(R.id.redIv);
        view.setOnClickListener(this);
        presenter = new RedEnvelopesDialogManager(this, new RedEnvelopeRequest(), position);
        EventBus.getDefault().register(this);
    }

    /**
     * The red packet must reach the presenter before updateVisibility reads isBusy() to
     * choose the icon.
     */
    public void bind(Recommend data) {
        presenter.loadDetail(data.getExtInfo().getRedPacket());
        updateVisibility(data);
    }

    /**
     * The presenter is null only if init never ran.
     */
    public void release() {
        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin tag) {
        // Only a successful login opens the send dialog; other results are ignored.
        if (tag.getResultCode() == EBLogin.RESULT_LOGIN_SUCCESS) {
            presenter.showSendDialog();
        }
    }

    /**
     * When integration is disabled, visibility is left unchanged. Otherwise a red envelope post
     * shows the button and the icon: the red icon while the presenter reports busy, the no-red
     * icon when not. Any other post hides the button.
     */
    private void updateVisibility(Recommend data) {
        if (AppConfigManager.getInstance().isIntegrationEnabled()) {
            if (data.isHongBaoPost()) {
                view.setVisibility(View.VISIBLE);
                checkFirstTip(data);
                imageView.setImageResource(presenter.isBusy() ? R.drawable.icon_red : R.drawable.icon_no_red);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The author sees the tip tied to flag A, and everyone else the tip tied to flag B. Each flag
     * is recorded before its dialog is shown, so later binds skip that tip even if the dialog is
     * closed at once.
     */
    private void checkFirstTip(Recommend data) {
        if (data.isSelf()) {
            if (!AppSettings.hasPostHbFlagA()) {
                AppSettings.addPostHbState(AppSettings.postHbFlagA);
                showTipDialog(AppSettings.postHbFlagA);
            }
        } else {
            if (!AppSettings.hasPostHbFlagB()) {
                AppSettings.addPostHbState(AppSettings.postHbFlagB);
                showTipDialog(AppSettings.postHbFlagB);
            }
        }
    }

    private void showTipDialog(int action) {
        View dialogView = LayoutInflater.from(host.getContext()).inflate(R.layout.dialog_re_first, null);

        String normalTips = AppConfigManager.getInstance().getHBNormalTips();
        // Flag A selects the HBLz tip text from config; flag B gets the normal tip text.
        String content = (AppSettings.postHbFlagA == action ? AppConfigManager.getInstance().getHBLzTips() : normalTips);

        ((TextView) dialogView.findViewById(R.id.tipsTv)).setText(content);
        Dialog dialog = host.getDialog(dialogView);

        // The close button dismisses this dialog through DismissDialogListener.
        dialogView.findViewById(R.id.closeIv).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redEnvelopesIv:
                onRedEnvelopeClick();
                break;

        }
    }

    /**
     * Nothing happens if needLogin reports that a login is needed. Otherwise a busy presenter
     * opens the open dialog, and an idle one starts the records screen for this post.
     */
    private void onRedEnvelopeClick() {
        if (!LoginControlActivity.needLogin(host.getContext())) {
            if (presenter.isBusy()) {
                presenter.showOpenDialog();
            } else {
                RedEnvelopesRecordActivity.start(host.getContext(), position);
            }
        }
    }


    @Override
    public FragmentActivity getActivity() {
        return host.getActivity();
    }

    /**
     * After a send, the send view is reset and the post data is marked as holding a red packet.
     * Visibility and icon are then recomputed, and the update for this post and the current
     * account is sent to the React side.
     */
    @Override
    public void onSendRESuccess() {
        hideProcessingDialog();
        ToastUtil.show("发送成功");
        presenter.resetSendView();
        Recommend data = host.getHostData();
        data.getExtInfo().setRedPacket();
        updateVisibility(data);
        ReactEventSender.sendRedEnvelopeUpdate(position, AppContext.getInstance().getAccount());
    }

    /**
     * The send state is reset so the send dialog starts fresh, and the failure message is shown.
     */
    @Override
    public void onSendREFail(String message) {
        hideProcessingDialog();
        presenter.resetSendState();
        ToastUtil.show(message);
    }

    /**
     * The icon is recomputed after showing the result, since opening can change what isBusy
     * reports.
     */
    @Override
    public void onOpenRESuccess(RobRedEnvelopes redEnvelopes) {
        presenter.showOpenResult(redEnvelopes);
        imageView.setImageResource(presenter.isBusy() ? R.drawable.icon_red : R.drawable.icon_no_red);
    }

    @Override
    public void onOpenREFail(String message) {
        ToastUtil.show(message);
    }

    /**
     * A result dialog appears only when data is present with money above 0. With null data or 0
     * money, the message is toasted and the dialog is closed.
     */
    @Override
    public void onDispatchSuccess(String message, DispatchRedEnvelopes data) {
        if (data != null && data.getMoney() > 0) {
            presenter.showDispatchResult(data);
        } else {
            ToastUtil.show(message);
            presenter.dismissDialog();
        }
    }

    @Override
    public void onDispatchFail(String message) {
        presenter.dismissDialog();
        ToastUtil.show(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showProcessingDialog() {
        host.showProcessingDialog();
    }

    @Override
    public void hideProcessingDialog() {
        host.hideProcessingDialog();
    }

    /**
     * Opens the send dialog directly, the same call a successful login triggers.
     */
    public void refresh() {
        presenter.showSendDialog();
    }

    /**
     * The type parameter is the one passed to the dispatch dialog; the field of the same name is
     * not used here.
     */
    public void dispatchTo(int sumMoney, User user, int type) {
        presenter.showDispatchDialog(sumMoney, user, type);
    }
}
