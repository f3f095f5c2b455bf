/*
 * Drives the visited user's profile page. It registers itself on the default EventBus when
 * constructed, so the owner must call unregister when the page goes away. User data comes from the
 * intent Bundle and the model's loader and reaches the view through bindUser, with
 * VisitUserDataCallback handling load results. Follow, cancel-follow, report and remark actions
 * are delegated to small listener and callback classes that reach back into the package-private
 * model, view and fansModel fields. Tab pages are created or recovered by matching each
 * VisitUserTag type string to a fragment class.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.badge.activities.PersonalBadgeActivity;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionListFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.ArticleCommentFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UserPostFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.fans.views.FansActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.me.gift.PersonalTabEvent;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallFragment;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.events.ContactAlterEvent;
import com.zallarix.ccplayer.servicemodules.trends.fragments.PersonalTrendsFragment;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserModel;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserView;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitUserPresenter {

    /**
     * Package-private so the listener and callback classes in this package can use model and view
     * directly.
     */
    VisitUserModel model;
    VisitUserView view;

    /**
     * These ids must match the case values in MenuItemClickListener: 0 report, 2 cancel follow, 3
     * remark.
     */
    private final int reportItemId = 0;
    private final int secondItemId = 1;
    private final int cancelFollowItemId = 2;
    private final int remarkItemId = 3;
    private boolean backToSession;

    /**
     * Also used by CancelFollowClickListener for the confirmed cancel request.
     */
    FansDataSource fansModel = new FansModel();

    public VisitUserPresenter(VisitUserView view, VisitUserModel model) {
        this.view = view;
        this.model = model;
        // Pairs with unregister(). Until that is called, the bus keeps a reference to this
        // presenter and keeps delivering events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Copies the name, avatar and id extras into the model's VisitUser. A missing id becomes -1
     * and a missing name or avatar becomes null. A null Bundle leaves the model untouched.
     */
    public void loadFromBundle(Bundle data) {
        if (data != null) {
            String name = data.getString("name");
            String avatar = data.getString("avatar");
            int uid = data.getInt("id", -1);
            backToSession = data.getBoolean("isBackToSessionPage", false);
            VisitUser user = model.getVisitUser();
            user.updateUser(name, avatar, uid);
        }
    }

    public void showUserInfo() {
        view.bindUser(model.getVisitUser());
    }

    public void showUserStats() {
        List<VisitUserTag> statsList = model.getVisitUserTags();
        view.showTags(statsList);
    }


    /**
     * Starts the model's load. A new VisitUserDataCallback receives the results, and both its
     * cache and its data paths rebind the header.
     */
    public void sendVisitRequest(Object from, int uid) {
        model.loadVisitUser(from, uid, new VisitUserDataCallback(this));
    }

    /**
     * Always includes Report. Cancel-follow and remark are added only when the visited user is not
     * the current account, is followed, is neither a system nor a special account, and sockets are
     * enabled in the app config. Remark is inserted at index 0, so the full order is remark,
     * report, cancel follow. The click listener keeps the user object read here.
     */
    public ActionDialog buildMoreMenu() {
        List<ActionMenuItem> data = new ArrayList<>();
        data.add(new ActionMenuItem(reportItemId, AppInfoUtil.getStringSafe(R.string.report), null, 0));
        VisitUser user = model.getVisitUser();
        boolean isFollowed = !isSelf() && user.isFollowed() && !user.isSysUser() && !user.isSpecialAccount() && AppConfigManager.getInstance().isSocketEnabled();
        if (isFollowed) {
            if (user.isFollowed()) {
                data.add(new ActionMenuItem(cancelFollowItemId, AppInfoUtil.getStringSafe(R.string.cancel_follow), null, 0));
            }

            if (user.isFollowed()) {
                data.add(0, new ActionMenuItem(remarkItemId, AppInfoUtil.getStringSafe(R.string.remark), null, 0));
            }
        }
        ActionDialog menu = new ActionDialog(view.getHostActivity(), 1);
        menu.setItems(data);
        menu.setOnItemClickListener(new MenuItemClickListener(this, menu, user));
        return menu;
    }

    /**
     * A null user or an empty nickname shows the no-network string instead of the dialog.
     * Otherwise a common dialog opens with KeepFollowClickListener and CancelFollowClickListener
     * as its two button handlers.
     */
    final void confirmCancelFollow() {
        final User user = model.getVisitUser();
        if (user == null || TextUtils.isEmpty(user.getNickname())) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.no_net_string));
            return;
        }
        view.showCommonDialog(
                EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.cancel_follow_confirm), "(\uff89\u309c\u0434\u309c)\uff89",true),
                new KeepFollowClickListener(this),
                new CancelFollowClickListener(this, user)
        );
    }

    /**
     * Maps the tag's type string to a new fragment for the visited user. An unlisted type returns
     * null. The category must be a VisitUserTag, or the cast throws.
     */
    public TabViewPagerHelper.CategoryFragment createTabFragment(TabViewPagerHelper.ICategory category) {
        TabViewPagerHelper.CategoryFragment fragment = null;
        VisitUserTag tag = (VisitUserTag) category;
        VisitUser user = model.getVisitUser();
        switch (tag.getType()) {
            case "userPostItem":
                fragment = UserPostFragment.createFragment(user.getUid());
                break;
            case "userComment":
                fragment = ArticleCommentFragment.createFragment(user.getUid(), user.getUserName());
                break;
            case "userTimeLine":
                fragment = PersonalTrendsFragment.newInstance(0, user.getUid(), user.getSex(), user.getUserName(), user);
                break;
            case "userAlbum":
                fragment = PhotoWallFragment.newInstance(1, user.getUid(), user.getSex(), 0, "");
                break;
            case "userGather":
                fragment = CollectionListFragment.newInstance(user.getUid(), 4, category);
                break;
        }
        return fragment;
    }

    /**
     * Returns the first fragment in the list whose class matches the tag type, or null if none
     * does. It mirrors the mapping in createTabFragment, so a new tab type needs an entry in both
     * methods.
     */
    public TabViewPagerHelper.CategoryFragment findTabFragment(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        TabViewPagerHelper.CategoryFragment fragment = null;
        VisitUserTag tag = (VisitUserTag) category;
        for (int i = 0; i < fragments.size(); ++i) {
            Fragment item = fragments.get(i);
            if (TextUtils.equals("userComment", tag.getType()) && item instanceof ArticleCommentFragment) {
                fragment = (TabViewPagerHelper.CategoryFragment) item;
                break;
            }
            if (TextUtils.equals("userAlbum", tag.getType()) && item instanceof PhotoWallFragment){
                fragment = (TabViewPagerHelper.CategoryFragment)item;
                break;
            }
            if (TextUtils.equals("userPostItem", tag.getType()) && item instanceof UserPostFragment){
                fragment = (TabViewPagerHelper.CategoryFragment)item;
                break;
            }
            if (TextUtils.equals("userTimeLine", tag.getType()) && item instanceof PersonalTrendsFragment){
                fragment = (TabViewPagerHelper.CategoryFragment)item;
                break;
            }
            if (TextUtils.equals("userGather", tag.getType()) && item instanceof CollectionListFragment){
                fragment = (TabViewPagerHelper.CategoryFragment)item;
                break;
            }
        }
        return fragment;
    }

    /**
     * Opens private chat when the user is followed or is a special account and sockets are
     * enabled; otherwise it requests a follow. Each branch proceeds only when its
     * LoginControlActivity check returns false. Example: sockets enabled, user not followed and
     * not special, check returns false, so requestFollow runs.
     */
    private void handleOperation() {
        VisitUser user = model.getVisitUser();
        boolean isFollowed = user.isFollowed() || user.isSpecialAccount();
        if (isFollowed && AppConfigManager.getInstance().isSocketEnabled()) {
            boolean canGo = !LoginControlActivity.needLoginFor(view.getHostActivity(), PersonalWhisperActivity.class);
            if (canGo) openWhisperPage();
        } else {
            boolean canGo = !LoginControlActivity.needLoginWithEvent(view.getHostActivity(), null, EBLogin.LOGIN_FOR_FOLLOW);
            if (canGo) requestFollow();
        }
    }

    private void openWhisperPage() {
        VisitUser user = model.getVisitUser();
        Intent intent = PersonalWhisperActivity.createIntent(view.getHostActivity(), user.getUid(), user.getUserName(), 6, PersonalWhisperActivity.class);

        PersonalTabEvent event = new PersonalTabEvent();
        event.tabIndex = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);

        view.getHostActivity().startActivity(intent);
    }

    /**
     * The same VisitUser instance goes to FollowActionCallback, so a failure rebinds this object.
     */
    private void requestFollow() {
        VisitUser user = model.getVisitUser();
        fansModel.follow(view.getHostActivity(), user, new FollowActionCallback(this, user));
    }

    /**
     * The view forwards its clicks here, and ids not listed are ignored. followView and fansView
     * open FansActivity with 2 and 1 as its mode argument.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headIv:
                showLargeAvatar(v);
                break;
            case R.id.opTv:
                handleOperation();
                break;
            case R.id.followView:
                FansActivity.start(view.getHostActivity(), model.getVisitUser(), 2);
                break;
            case R.id.fansView:
                FansActivity.start(view.getHostActivity(), model.getVisitUser(), 1);
                break;
            case R.id.candyView:
                ToastUtil.show(EmptyTipsHelper.buildTips(
                        AppInfoUtil.getStringSafe(R.string.send_post_gain_more_candy),
                        "~O(\u2229_\u2229)O",true
                ));
                break;
            case R.id.medalTextView:
                PersonalBadgeActivity.start(view.getHostActivity(), model.getVisitUser().getUid());
                break;
            case R.id.familyIconImageView:
                // Navigates only when both the family detail and its link exist.
                VisitUser user = model.getVisitUser();
                if (user != null) {
                    FamilyDetail familyDetail = user.getFamilyDetail();
                    if (familyDetail != null && familyDetail.getLink() != null) {
                        familyDetail.getLink().linkTo(view.getHostActivity());
                    }
                }
                break;
        }
    }

    /**
     * Opens the avatar in a one-column large-image browser that starts from the clicked view's
     * bounds. Nothing happens when the model has no user.
     */
    private void showLargeAvatar(View v) {
        VisitUser user = model.getVisitUser();
        if (user != null) {
            new BrowserImageConfig.Builder()
                    .setCols(1)
                    .setBrowserClass(BrowserLargeImagesActivity.class)
                    .setViewBounds(v)
                    .setUid(user.getUid())
                    .buildFromPic(user.getAvatarPicUrl())
                    .show(view.getHostActivity());
        }
    }

    /**
     * Rebinds the model's current user on every follow change, without checking which uid changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        VisitUser user = model.getVisitUser();
        view.bindUser(user);//按钮关注状态修改
    }

    /**
     * Applies a remark edit only when the contact was not deleted, the uid matches this page and
     * the remark is non-empty. A cleared remark therefore leaves the old one on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactAlterEvent event) {
        VisitUser user = model.getVisitUser();
        if (!event.isDeleted()) {
            if (event.getUid() == user.getUid()) {
                String remarkName = event.getRemark();
                if (!TextUtils.isEmpty(remarkName)) {
                    user.setRemark(remarkName);
                    view.bindUser(user);
                }
            }
        }
    }

    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Compares the visited uid with the logged-in account uid. buildMoreMenu uses this to keep
     * follow items off the user's own page.
     */
    public boolean isSelf(){
        VisitUser user = model.getVisitUser();
        return user.getUid() == AppContext.getInstance().getAccountUid();
    }
}
