/*
 * Drives a fans list screen. It reads the target user, the list type and a title flag from the
 * arguments, then loads pages through FansDataSource. The first load builds a FansAdapter, and
 * later loads only notify it. It handles follow button clicks and asks for confirmation before
 * unfollowing. Between onStart and onStop it subscribes to FollowChangeEvent: for type 2 it moves
 * the user to the top, and for other types it rebinds the matching visible row. Type 1 is the
 * default and is treated as the fans list.
 */
package com.zallarix.ccplayer.servicemodules.fans.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.fans.adapters.FansAdapter;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.views.FollowView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansPresenter implements View.OnClickListener, FansContract {

    /**
     * Package-private so FansListCallback can report errors to it.
     */
    FollowView view;

    private FansDataSource model;

    private FansAdapter adapter;
    /**
     * The user whose list is shown; it stays null without arguments, and loadData then shows an
     * error instead of loading.
     */
    private User user;
    private int type = 1; // 默认为粉丝
    private boolean needTitle = false;

    public FansPresenter(FollowView view, FansDataSource model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Bundle defaults apply to missing keys, so arguments without a type set type to 0
            // rather than leaving the default 1.
            user = (User) arguments.getSerializable("user");
            type = arguments.getInt("type");
            needTitle = arguments.getBoolean("needTitle");
        }
    }

    @Override
    public void loadData(int requestType) {
        if (user == null) {
            view.showError("", null);
            return;
        }

        // The view is passed to the model as the request tag.
        model.loadFans(view, requestType, user.getUid(), type, new FansListCallback(this));
    }

    /**
     * Searches only the visible positions for this uid, sets the new relation on that row's User
     * and rebinds the row in place.
     */
    void refreshItem(User user) {
        LoadMoreListView refreshListView = view.getRefreshListView();
        if (refreshListView != null) {
            for (int i = refreshListView.getFirstVisiblePosition(); i <= refreshListView.getLastVisiblePosition(); i++) {
                // Positions without an item are skipped.
                if (refreshListView.getItemAtPosition(i) == null) {
                    continue;
                }
                if (user.getUid() == ((User) refreshListView.getItemAtPosition(i)).getUid()) {
                    // Child views are indexed from the first visible position, so that position is
                    // subtracted to get the row view.
                    View view = refreshListView.getChildAt(i - refreshListView.getFirstVisiblePosition());
                    ((User) refreshListView.getItemAtPosition(i)).setRelation(user.getRelation());
                    // Passing the existing row view to getView makes the adapter rebind into it
                    // instead of creating a new one.
                    adapter.getView(adapter.getPosition((User) refreshListView.getItemAtPosition(i)), view, refreshListView);
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        // Must be paired with the unregister in onStop; FollowChangeEvent is only handled while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateTitle() {
        if (needTitle) {
            // The prefix is dropped when the shown user equals the signed-in account.
            view.showToast((AppContext.getInstance().getAccount().equals(user) ? "" : "Ta的") + (isFans() ? "粉丝" : "关注")); // 自定义Title
        } else {
            view.showLoading();
        }
    }

    @Override
    public void showInitialState() {
        // Loading is hidden only for type 1, and only when no title is needed or the list belongs
        // to the signed-in account.
        if (type == 1) {
            if (!needTitle || AppContext.getInstance().getAccount().equals(user)) {
                view.hideLoading();
            }
        }
    }

    @Override
    public void refreshIfEmpty() {
        // Reloads with request type 0 only when the model holds no users, so a filled list is kept
        // as it is.
        if (model.isListEmpty()) {
            loadData(0);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void onItemClick(int position) {
        // refreshItem rebinds the row after cancelNewFans, so the new-fan background FansAdapter
        // chose is replaced before the detail screen opens.
        User user = (User) adapter.getItem(position);
        if (user != null) {
            user.cancelNewFans();
            refreshItem(user); // 取消显示新粉丝
            VisitUserDetailActivity.start(view.getHostActivity(), user);
        }
    }

    @Override
    public String getEmptyTip() {
        // Type 1 and every other type each have one tip for a titled screen, built with
        // composeTips, and one for an untitled screen, built with buildTips.
        if (type == 1) {
            if (needTitle) {
                return EmptyTipsHelper.composeTips(false, AppInfoUtil.getStringSafe(R.string.no_fans_empty_tips), ".(\u0e51\u2022\u53e3\u2022\u0301\u0e51)\uff61", true);
            } else {
                return EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.msg_fans_session_empty_tips), "\u30fe(\uff9f\u2200\uff9f\u309e)", true);
            }
        } else {
            if (needTitle) {
                return EmptyTipsHelper.composeTips(false, AppInfoUtil.getStringSafe(R.string.no_follow_empty_tips), ".(\u0e51\u2022\u53e3\u2022\u0301\u0e51)\uff61", true);
            } else {
                return EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_follow_to_concern_empty_tips), "\u30fe(\uff9f\u2200\uff9f\u309e)", true);
            }
        }
    }

    private boolean isFans() {
        return type == 1;
    }

    /**
     * Called only on the first load; the presenter becomes the adapter's follow click listener.
     */
    private void setupAdapter(List<User> dataList) {
        adapter = new FansAdapter(view.getHostActivity(), dataList);
        adapter.setOnFollowClickListener(this);
        view.showCategories(adapter);
    }

    final void onDataLoaded(CommonModelList<User> list, boolean firstPage, boolean emptyVisible) {
        // The first result builds the adapter; later results only notify it that the data changed.
        if (adapter == null) {
            setupAdapter(list.getData());
        } else {
            adapter.notifyDataSetChanged();
        }

        showCount(list);

        // Cached first pages leave the empty view as it is; network pages set it from the
        // order-key flag.
        if (!firstPage) {
            view.setEmptyViewVisible(emptyVisible);
        }
    }

    private void showCount(CommonModelList<User> list) {
        // The count is a string, and a null or empty one skips the message.
        if (!TextUtils.isEmpty(list.getCount())) {
            view.showMessage(list.getCount(), list.getTotal());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        if (adapter != null) {
            User changed = event.user;
            // For type 2 a followed user moves to the top and the whole list is redrawn; other
            // types only rebind the visible row.
            if (type == 2) {
                model.promote(changed);
                adapter.notifyDataSetChanged();
            } else {
                refreshItem(changed);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_tv:
                // The tag is the User bound by FansAdapter; clicks without it are ignored, as are
                // clicks while needLogin returns true.
                if (v.getTag() instanceof User) {
                    if (!LoginControlActivity.needLogin(view.getHostActivity())) {
                        User user = (User) v.getTag();
                        // Unfollowing goes through a confirmation dialog, while following starts
                        // at once.
                        if (user.isFollowed()) {
                            showUnfollowDialog(v, user);
                        } else {
                            followUser(v, user);
                        }
                    }
                }
                break;
        }
    }

    private void showUnfollowDialog(View v, User user) {
        view.showCommonDialog(EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.cancel_follow_confirm), "(\uff89\u309c\u0434\u309c)\uff89", true), new UnfollowCancelListener(this), new UnfollowConfirmListener(this, v, user));
    }

    /**
     * The button switches to state 1 before the request is sent; model.follow picks add or remove
     * from isFollowed, and FollowCallback rebinds the row if the request fails.
     */
    final void followUser(View v, User user) {
        StateTextView stateTextView = (StateTextView) v;
        adapter.updateState(stateTextView);
        model.follow(view.getHostActivity(), user, new FollowCallback(this, user));
    }
}
