/*
 * Implements FansDataSource on top of ApiRequests. It keeps one CommonModelList that the response
 * callbacks fill and that promote reorders. loadFans sends the stored order key so the server
 * continues after the last page, or an empty key on refresh. After a login check, follow chooses
 * add or remove from the user's current isFollowed flag. updateRelation runs after a remove-friend
 * response: it updates the user cache, drops the friend and session entries, and posts a
 * ContactsResultEvent with an adjusted unread count.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsResultEvent;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FansModel implements FansDataSource {

    /**
     * Package-private so FansListResponseCallback can clear and fill it directly; the same
     * instance is kept across all pages.
     */
    CommonModelList<User> list = new CommonModelList<>();

    @Override
    public void loadFans(Object tag, int requestType, int uid, int type, ListCallback callback) {
        // Example: a refresh sends an empty order key and fetches the first page again, while a
        // load-more sends the key saved from the previous response.
        ApiRequests.getFansList(tag, uid, type, BaseXListViewActivity.isTypeRefresh(requestType) ? "" : list.getOrderKey(), new FansListResponseCallback(this, callback, requestType));
    }

    @Override
    public void follow(Context context, User user, ActionCallback callback) {
        // A null user is ignored, and nothing is sent while needLogin returns true.
        if (user != null) {
            if (LoginControlActivity.needLogin(context))
                return;
            if (user.isFollowed()) {
                removeFriend(context, user, callback);
            } else {
                addFriend(context, user, callback);
            }
        }
    }

    private void addFriend(final Object tag, final User user, ActionCallback callback) {
        ApiRequests.addFriend(tag, user.getUid(), new AddFriendCallback(this, callback, user));
    }

    private void removeFriend(final Object tag, final User user, ActionCallback callback) {
        ApiRequests.removeFriend(tag, user.getUid(), new RemoveFriendCallback(this, callback, user));
    }

    /**
     * Called by RemoveFriendCallback after the server's relation has been set on user.
     */
    final void updateRelation(User user) {
        User cacheUser = UserCache.getInstance().getUser(user.getUid());
        if (cacheUser != null) {
            cacheUser.setRelation(user.getRelation());
            RelationSync.updateRelation(cacheUser.getUid(), cacheUser.getRelation());
        } else {
            UserCache.getInstance().saveUser(user);
        }
        // These removals run whether or not the user was already cached.
        UserCache.getInstance().removeFriend(user.getUid());
        UserCache.getInstance().removeSession(user.getUid(), 2);

        // Starts from the unread count across all sessions and subtracts this user's whisper
        // unread; when no WhisperPos comes back, the posted count is 0. Example: 12 unread overall
        // with 3 in this user's whisper gives 9.
        int unReadCount = AppContext.getInstance().getAccount().getUnreadMsgCountFromSessions();
        WhisperPos tempInfo = AppContext.getInstance().getAccount().getWhisperPosAfterCheck(user.getUid());
        if (tempInfo != null) {
            unReadCount -= tempInfo.getUnread();
        } else {
            unReadCount = 0;
        }
        EventBus.getDefault().post(ContactsResultEvent.create(user.getUid(), unReadCount, 0));
    }

    @Override
    public boolean isListEmpty() {
        return this.list.getData().isEmpty();
    }

    public boolean containsUser(User user) {
        return list.getData().contains(user);
    }

    @Override
    public void promote(User user) {
        // 加关注-置顶
        List<User> data = list.getData();
        // Only a followed user is moved to the top, and removing it first keeps it from appearing
        // twice; an unfollowed user stays where it is.
        if (user.isFollowed()) {
            if (containsUser(user)) {
                data.remove(user);
            }
            data.add(0, user);
        }
    }
}
