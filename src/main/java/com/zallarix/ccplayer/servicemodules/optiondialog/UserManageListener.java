/*
 * Maps clicked user-management ids 0 to 4 to UserManageDialog calls for the bound game and user,
 * or to a report dialog.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;

class UserManageListener implements BottomOptionDialog.OnOptionClickListener {
    final UserManageDialog owner;
    final int gameId;
    final User user;

    UserManageListener(UserManageDialog owner, int gameId, User user) {
        this.owner = owner;
        this.gameId = gameId;
        this.user = user;
    }

    @Override
    public void onOptionClick(int action, Option option) {
        // Ids 0 and 1 send ban type 1 with status 1 and -1. Id 2 sends type 2 with status 2, which
        // BanUserCallback turns into isBan 0. Id 3 kicks the user, and id 4 opens a report dialog.
        switch (action) {
            case 0:
                owner.banUser(this.gameId, 1, 1, this.user);
                break;
            case 1:
                owner.banUser(this.gameId, 1, -1, this.user);
                break;
            case 2:
                owner.banUser(this.gameId, 2, 2, this.user);
                break;
            case 3:
                owner.setUserStatus(this.gameId, this.user.getUid());
                break;
            case 4:
                // The report dialog gets 1 and 2 as fixed arguments and the user's uid in both id
                // slots. owner.context must be a BaseActivity.
                ReportTypeDialog reportDialog = new ReportTypeDialog(owner.context, 1, user.getUid(), user.getUid(), 2);
                ((BaseActivity) owner.context).setDialog(reportDialog);
                ((BaseActivity) owner.context).showDialog();
                break;
        }

    }
}
