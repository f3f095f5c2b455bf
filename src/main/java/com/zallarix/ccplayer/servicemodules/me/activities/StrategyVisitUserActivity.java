/*
 * Subclass of VisitUserActivity whose bottom button adds the visited user as a friend and whose
 * more-menu offers only a report entry. addContact asks the server for friend info through
 * FriendInfoCallback, and the results reach handleAddFriendResult, which maps numeric result codes
 * to a tip message. For type 1, result 5 does not show a tip. Instead it sends a friend request
 * with a greeting built from the signed-in user's nickname, via initTitleBar and GreetingCallback.
 * On success the visited user is marked as a friend and the button is redrawn.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.support.v4.content.ContextCompat;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.popup.ActionItem;
import com.zallarix.widget.popup.ActionListPopup;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class StrategyVisitUserActivity  extends VisitUserActivity{

    @Override
    protected void updateFriendButton() {
        // The button label follows the friend state, and the button is disabled once the two users
        // are friends.
        bottomButton.setText(visitUser.isFriend() ? "已为好友" : "添加为好友");
        bottomButton.setEnabled(!visitUser.isFriend());
    }

    @Override
    protected void addContact(){
        HttpRequests.getFriendInfo(this, visitUser.getUid(), new FriendInfoCallback(this));
    }

    private void initTitleBar() {
        // Greeting text is "我是" followed by the current account's nickname.
        String addMsg = "我是"+ AppContext.getInstance().getAccount().getNickname();
        HttpRequests.sendFriendRequest(this, visitUser.getUid(), addMsg, new GreetingCallback(this));
    }

    final void handleAddFriendResult(int type, AddFriendModel info) {
        // The failure text is the default, so any code not listed below, or any type other than 1
        // or 2, shows the failure message; for example, type 1 with result 3.
        String msg = getString(R.string.msg_add_friend_failure);
        int result = info.getResult();
        // The two types use different code tables. Result 1 means failure for type 1 but "already
        // friend" for type 2, and result 2 means "already friend" for type 1 but "no such user"
        // for type 2.
        if (type == 1) {
            if (result == 0) {
                msg = getString(R.string.msg_add_friend_success);
                // The friend flag is set before updateFriendButton, so the button shows the friend
                // label and becomes disabled.
                visitUser.setFriend(true);
                updateFriendButton();
            } else if (result == 1) {
                msg = getString(R.string.msg_add_friend_failure);
            } else if (result == 2 || result == 11) {
                msg = getString(R.string.msg_is_already_friend);
            } else if (result == 6) {
                msg = getString(R.string.msg_not_found_friends_info);
            } else if (result == 4 || result == 13) {
                msg = getString(R.string.msg_friends_count_is_limit);
            }else if (result == 12) {
                msg = getString(R.string.msg_has_not_user);
            }else if (result == 100) {
                msg = getString(R.string.msg_request_timeout);
            }else if (result == 101) {
                msg = getString(R.string.msg_params_error);
            } else if (result == 5) {
                // Result 5 sends a friend request and returns without a tip; the request's result
                // comes back through GreetingCallback.
                initTitleBar();
                return;
            }
        } else if (type == 2) {
            if (result == 0) {
                msg = getString(R.string.msg_add_friend_success);
                visitUser.setFriend(true);
                updateFriendButton();
            } else if (result == 1) {
                msg = getString(R.string.msg_is_already_friend);
            } else if (result == 2) {
                msg = getString(R.string.msg_has_not_user);
            } else if (result == 3) {
                msg = getString(R.string.msg_friends_count_is_limit);
            } else if (result == 100) {
                msg = getString(R.string.msg_request_timeout);
            } else if (result == 101) {
                msg = getString(R.string.msg_params_error);
            }
        }
        ToastUtil.showTip(this, msg);
    }

    final void initBottomButton() {
        // Shows only the generic failure tip and changes no state.
        ToastUtil.showTip(this, ResourceUtil.getString(R.string.msg_add_friend_failure));
    }

    @Override
    protected void showMoreMenu() {
        // The popup type is 1 for a friend and 0 otherwise. The popup is rebuilt only when none
        // exists yet or when its type no longer matches the friend state.
        int type = visitUser.isFriend() ? 1: 0;
        if(moreMenu == null || !moreMenu.matchesType(type)){
            List<ActionItem> menus = new ArrayList<>();
            // Item id 2 with the report label is the only entry in this menu.
            menus.add(new ActionItem(2, getString(R.string.report), ContextCompat.getDrawable(this, R.drawable.list_icon_jubao),0));
            moreMenu = new ActionListPopup(this, 1);
            moreMenu.setType(type);
            moreMenu.setItems(menus);
        }

        // The click listener is attached on every show, including when a cached popup is reused.
        moreMenu.setOnItemClickListener(new MoreMenuClickListener(this));
        // Drops the popup below the title bar's right view, shifted 7 dp to the left.
        moreMenu.showAsDropDown(mTitleBar.getRightView(), -DisplayUtil.dpToPx(7.0F), 0);
    }

}
