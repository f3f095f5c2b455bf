/*
 * Receives the results of the presenter's visit-user load and keeps the shared user cache in step
 * with them. Cache and network results both rebind the header and refresh the tabs. A network
 * result also merges relation, PlusV, sex and nickname into any cached User for that uid, pushing
 * changed values to RelationSync, or stores the user when none is cached. Load failures are only
 * shown as a toast on the host activity.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.widget.util.ToastUtil;

class VisitUserDataCallback implements DataLoader.DataCallback {


    final VisitUserPresenter presenter;

    VisitUserDataCallback(VisitUserPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The loader must deliver a VisitUser; any other type throws on the cast.
     */
    @Override
    public void onGetCacheSuccess(Object data) {
        handleCacheUser((VisitUser) data);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean isLoadFromCache) {
        handleDataUser((VisitUser) data, isLoadFromCache);
    }

    /**
     * The passed user is not read. showUserInfo binds whatever the model holds.
     */
    public void handleCacheUser(VisitUser user) {
        presenter.showUserInfo();
        presenter.view.refreshTabs();
    }

    public void handleDataUser(VisitUser user, boolean isLoadFromCache) {
        presenter.showUserInfo();
        User visitUser = UserCache.getInstance().getUser(user.getUid());
        if (visitUser != null) {
            visitUser.setRelation(user.getRelation());
            // Compares each field with the cached copy before overwriting it, so RelationSync is
            // called only for values that differ. The cached object is then updated in place.
            if (visitUser.getPlusV() != user.getPlusV()) {
                RelationSync.updatePlusV(user.getUid(), user.getPlusV());
            }
            if (visitUser.getSex() != user.getSex()) {
                RelationSync.updateSex(user.getUid(), user.getSex());
            }
            if (!TextUtils.equals(visitUser.getNickname(), user.getNickname())) {
                RelationSync.updateNickname(user.getUid(), user.getNickname());
            }
            visitUser.setPlusV(user.getPlusV());
            visitUser.setSex(user.getSex());
            visitUser.setNickname(user.getNickname());
        } else {
            // With no cached entry for this uid, the fetched object itself becomes the cached
            // entry.
            UserCache.getInstance().putUser(user);
        }
        // A cached good-friend entry receives only the PlusV value.
        GoodFriend friend = UserCache.getInstance().getGoodFriend(user.getUid());
        if (friend != null) {
            friend.setPlusV(user.getPlusV());
        }
        presenter.view.refreshTabs();
    }

    @Override
    public void onGetDataFail(String message, int errorId, Exception e) {
        ToastUtil.showWithContext(presenter.view.getHostActivity(), message);
    }
}
