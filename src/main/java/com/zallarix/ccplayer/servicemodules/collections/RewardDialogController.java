/*
 * Shows a reward dialog for a user. Each showRewardDialog call first dismisses any previous
 * dialog. It reuses one RewardCollectionView, detaches it from its old parent and wraps it in a
 * new dialog obtained from the activity. The soft input is set not to adjust while the dialog is
 * shown, and RewardDismissListener restores it on dismissal. The activity, presenter and targetId
 * fields are package-visible for RewardClickListener.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.collections.presenters.DetailPresenter;
import com.zallarix.ccplayer.servicemodules.collections.widgets.RewardCollectionView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

public class RewardDialogController {
    BaseActivity activity;
    private Dialog dialog;
    private RewardCollectionView rewardView;
    DetailPresenter presenter;
    int targetId;

    public RewardDialogController(BaseActivity activity, DetailPresenter presenter, int targetId) {
        this.activity = activity;
        this.presenter = presenter;
        this.targetId = targetId;
    }

    public void showRewardDialog(final User user) {

        if (dialog != null) {
            dialog.dismiss();
        }

        // Created only once; its click listener takes the user of each call.
        if (rewardView == null) {
            rewardView = new RewardCollectionView(activity);
        }
        rewardView.setOnRewardClickListener(new RewardClickListener(this, user));

        // A view can have only one parent; clearing the previous container lets getDialog attach
        // the reused view again.
        if (rewardView.getParent() != null) {
            ((ViewGroup) rewardView.getParent()).removeAllViews();
        }

        rewardView.setData(user);
        dialog = activity.getDialog(rewardView);
        dialog.setOnDismissListener(new RewardDismissListener(this));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        activity.setDialog(dialog);
        activity.showDialog();
    }
}
