/*
 * Dispatches clicks in the more-actions menu that the presenter builds, keyed by the item id the
 * presenter assigned rather than by the item's position. It closes the menu, then either asks for
 * cancel-follow confirmation, opens a report dialog on the host activity, or opens the remark
 * editor for the visited user.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.SettingRemarkActivity;
import com.zallarix.widget.dialog.ActionDialog;

class MenuItemClickListener implements ActionDialog.ActionMenuItemClickListener {
    final ActionDialog menu;
    final VisitUser visitUser;
    final VisitUserPresenter presenter;

    MenuItemClickListener(VisitUserPresenter presenter, ActionDialog menu, VisitUser visitUser) {
        this.presenter = presenter;
        this.menu = menu;
        this.visitUser = visitUser;
    }

    @Override
    public void onItemClick(ActionDialog dialog,View v, int position, int id) {
        // Closes the menu before the switch, so it goes away even for ids with no branch.
        menu.close();
        switch (id) {
            // Id 2 matches the presenter's cancelFollowItemId. The confirmation dialog opens only
            // when needLogin returns false.
            case 2:
                if (!LoginControlActivity.needLogin(presenter.view.getHostActivity())) {
                    presenter.confirmCancelFollow();
                }
                break;
            case 0://举报
                // Reports the model's current visited uid as the logged-in account. The dialog is
                // handed to the host activity, which must be a BaseActivity for the casts below.
                ReportTypeDialog reportTypeDialog = new ReportTypeDialog(presenter.view.getHostActivity(), 1, AppContext.getInstance().getAccount().getUid(), presenter.model.getVisitUser().getUid(), 2);
                ((BaseActivity) presenter.view.getHostActivity()).setDialog(reportTypeDialog);
                ((BaseActivity) presenter.view.getHostActivity()).showDialog();
                break;
            case 3://修改备注
                // Uses the VisitUser captured when the menu was built, not a fresh read from the
                // model.
                SettingRemarkActivity.start(presenter.view.getHostActivity(), this.visitUser.getUserName(), this.visitUser.getUid());
                break;
            default:
                break;
        }
    }
}
