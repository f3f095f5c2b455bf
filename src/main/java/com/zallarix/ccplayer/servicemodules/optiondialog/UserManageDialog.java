/*
 * Bottom option dialog for moderating a user in a game. showUserActions binds a
 * UserManageListener, and showOptions displays the rows. banUser and setUserStatus open a
 * processing dialog on the activity and send their request. BanUserCallback and
 * ExitCommunityCallback close that dialog when the reply arrives.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import java.util.List;

public class UserManageDialog extends BottomOptionDialog {

    public UserManageDialog(Context context) {
        super(context);
    }

    public void showOptions(List<OptionItem> options) {
        setOptions(options);
        show();
    }

    @Override
    protected void onOptionSelected(int id) {

    }

    public void showUserActions(int gameId, User user) {
        super.setOptionClickListener(new UserManageListener(this, gameId, user));
    }
    
    
    /**
     * The dialog itself is the request tag, and the current account uid from AppContext is sent
     * along. context must be a BaseActivity.
     */
    public void banUser(int gameId, int type, int status, User user) {
        ((BaseActivity) this.context).showProcessingDialog(true);
        ApiRequests.banUser(this, gameId, user.getUid(), AppContext.getInstance().getAccountUid(), type, status,
                         new BanUserCallback(this, user, type));
    }

    public void setUserStatus(int gameId, int userId) {
        ((BaseActivity) this.context).showProcessingDialog(true);
        ApiRequests.kickUser(this, gameId, userId, new ExitCommunityCallback(this, gameId, userId));
    }

}
