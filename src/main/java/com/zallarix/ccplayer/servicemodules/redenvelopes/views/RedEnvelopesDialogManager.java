/*
 * Drives the red-envelope dialogs: one Dialog field holds whichever of three cached content views
 * (send, open, dispatch) is on screen. Each show method dismisses the current dialog, wraps the
 * reused view in a new Dialog and hands it to the host BaseActivity to display. Clicks from the
 * views come back to onClick, which checks the send input and forwards work to the presenter along
 * with the dialog, the target id and the stored dispatch count. After release() nulls the
 * callback, no show method creates a dialog and loadDetail ignores its argument.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.ccplayer.servicemodules.redenvelopes.presenter.RedEnvelopesDialogPresenter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.UUID;

public class RedEnvelopesDialogManager implements
        View.OnClickListener {
    private RedEnvelopesDialogPresenter presenter;
    /**
     * Package-visible so DialogDismissListener can read it at dismiss time; null after release().
     */
    RedEnvelopesDialogCallback callback;
    private SendREView sendView;
    private OpenREView openView;
    private DispatchREView dispatchView;
    private Dialog dialog;
    /**
     * Sent with open and send requests and passed to the record screen.
     */
    private int targetId;
    /**
     * Stored by showDispatchDialog and read only when the dispatch button is clicked.
     */
    private int dispatchNum;

    public RedEnvelopesDialogManager(RedEnvelopesDialogCallback callback, RedEnvelopesDialogModel dialogModel,int targetId) {
        this.callback = callback;
        // The presenter gets the same callback and reports results to it directly.
        presenter = new RedEnvelopesDialogPresenter(callback, dialogModel);
        this.targetId = targetId;
    }

    public void loadDetail(TiebaRedEnvelopesDetail detail) {
        // The detail is read later by getOpenView, so it must be loaded before showOpenDialog for
        // the open view to show it.
        if (callback != null)
            presenter.setDetail(detail);
    }

    public boolean isBusy() {
        return presenter.isBusy();
    }

    public void showSendDialog() {
        if (callback != null) {
            // Dismissing the old dialog also runs its DialogDismissListener, cancelling requests
            // tagged with it before the field is overwritten.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = createDialog(getSendView());
            ((BaseActivity)callback.getActivity()).setDialog(dialog);
            ((BaseActivity)callback.getActivity()).showDialog();
        }
    }

    public void showOpenDialog() {
        if (callback != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = createDialog(getOpenView());
            ((BaseActivity)callback.getActivity()).setDialog(dialog);
            ((BaseActivity)callback.getActivity()).showDialog();
            // The request starts only after the dialog is shown and is given that dialog, so
            // dismissing it reaches the same object DialogDismissListener cancels by tag.
            presenter.openRedEnvelopes(dialog,targetId);
        }
    }

    public void showDispatchDialog(int num,User user,int dispatchUid) {
        // This check runs before the callback check, so the toast still appears after release().
        if (AppContext.getInstance().getAccountUid() == dispatchUid) {
            ToastUtil.showMessage("无法给自己发红包哦(╯▽╰) ");
            return;
        }
        if (callback != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dispatchNum = num;
            dialog = createDialog(getDispatchView(user));
            ((BaseActivity)callback.getActivity()).setDialog(dialog);
            ((BaseActivity)callback.getActivity()).showDialog();
        }
    }

    private RedEnvelopesDialogView getSendView() {
        if (sendView == null) {
            sendView = new SendREView(callback.getActivity());
            sendView.setListener(this);
        }
        // The view is cached and reused across dialogs, and an Android view may have only one
        // parent, so it is detached from the previous dialog's container before setContentView;
        // removeAllViews empties that whole container.
        ViewGroup viewGroup = (ViewGroup) sendView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        // A fresh UUID per showing: every send attempt within one showing reuses the same key, a
        // new showing gets a new one.
        sendView.setKey(UUID.randomUUID().toString());
        sendView.setState(SendREView.STATE.STATE_NORMAL);
        return sendView;
    }

    private RedEnvelopesDialogView getOpenView() {
        if (openView == null) {
            openView = new OpenREView(callback.getActivity());
            openView.setListener(this);
        }
        ViewGroup viewGroup = (ViewGroup) openView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        openView.setDetail(presenter.getDetail());
        return openView;
    }

    /**
     * openView is null until showOpenDialog has run at least once.
     */
    public void showOpenResult(RobRedEnvelopes result){
        openView.showRobResult(result);
    }

    public void showDispatchResult(DispatchRedEnvelopes result) {
        dispatchView.showDispatchResult(result);
    }

    private RedEnvelopesDialogView getDispatchView(User user) {
        if (dispatchView == null) {
            dispatchView = new DispatchREView(callback.getActivity());
            dispatchView.setListener(this);
        }
        ViewGroup viewGroup = (ViewGroup) dispatchView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        dispatchView.setUser(user);
        return dispatchView;
    }

    /**
     * The no-argument ColorDrawable is transparent, replacing the window's default background so
     * only the view's own drawing shows; the width comes from the view, e.g. 280/375 of the screen
     * width for SendREView.
     */
    private Dialog createDialog(RedEnvelopesDialogView view) {
        View contentView = view.getMe();
        Dialog dialog = new Dialog(contentView.getContext());
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            ColorDrawable colorDrawable = new ColorDrawable();
            dialogWindow.setBackgroundDrawable(colorDrawable);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = view.getRealWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        dialog.setOnDismissListener(new DialogDismissListener(this));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a reward above 0 the amount and count checks are skipped, but count > coin is
            // always checked: reward 0, coin 3, count 5 is rejected, while reward 5, coin 0, count
            // 0 is sent.
            case R.id.sendBtn:
                int reward = sendView.getReward();
                int coin = sendView.getCoin();
                int num = sendView.getRedEnvelopesNum();
                if (reward <= 0) {
                    if (coin <= 0) {
                        callback.showToast("请输入金额");
                        break;
                    }
                    if (num <= 0) {
                        callback.showToast("请输入红包个数");
                        break;
                    }
                }
                if (num > coin) {
                    callback.showToast("红包个数不能大于金额");
                    break;
                }
                callback.showProcessingDialog();
                // Inputs stay disabled until resetSendState or the next showing resets the state.
                sendView.setState(SendREView.STATE.STATE_LOADING);
                presenter.sendRedEnvelopes(dialog,targetId,reward,coin,num,sendView.getKey());
                break;
            case R.id.reRuleTv:
                WebActivity.start(callback.getActivity(), ApiUrls.getRedEnvelopesRuleUrl());
                break;
            case R.id.recordTv:
                // The dialog is dismissed before the record screen starts so it is not left open
                // behind it.
                dismissDialog();
                RedEnvelopesRecordActivity.start(callback.getActivity(),targetId);
                break;
            case R.id.dispatchTv:
                // Uses the count stored by the most recent showDispatchDialog.
                presenter.dispatchRedEnvelopes(dialog,dispatchNum);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses first, then empties all three inputs so the next showing starts blank.
     */
    public void resetSendView() {
        dismissDialog();
        if (sendView != null) {
            sendView.clearInput();
        }
    }

    public void resetSendState() {
        if (sendView != null) {
            sendView.setState(SendREView.STATE.STATE_NORMAL);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The callback is nulled before dismissing, so DialogDismissListener skips hiding the
     * keyboard, and the dialog reference is dropped afterwards.
     */
    public void release() {
        callback = null;
        dismissDialog();
        dialog = null;
    }
}
