/*
 * The contacts tab screen. It reuses the base contacts list and adds a title bar with the contacts
 * title and an add button that opens FriendSearchMenuActivity. It registers itself on the default
 * EventBus in onCreate and leaves it in onDestroy. While registered, login and logout events
 * reload the account field from AppContext. In debug builds it also logs the item count from each
 * presenter result and the message from each failure.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.session.activities.FriendSearchMenuActivity;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人页面
 */

public class ContactsFragment extends BaseContactsFragment {


    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the two @Subscribe methods below to receive login and logout
        // events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void findView(View view) {
        super.findView(view);
    }


    @Override
    protected void bindData() {
        // The base bindData must run first so the presenter and adapter exist before the title bar
        // is configured.
        super.bindData();
        refreshAccount();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_add);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.contacts));
    }


    private void refreshAccount() {
    }

    @Override
    public void handleRightButtonClicked() {
        FriendSearchMenuActivity.startToMe(getContext(), FriendSearchMenuActivity.class);
    }

    @Override
    protected void setEmptyTipsForException() {

    }

    @Override
    protected void setEmptyTipsForNoData(CharSequence message) {

    }


    @Override
    public void onDestroy() {
        // The base onDestroy already unregisters this same object when it is registered, so the
        // check below makes the second call a no-op.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
    }


    /**
     * Delivered on the main thread, so account is changed on the same thread as the UI code that
     * reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {        //登录成功的事件
        account = AppContext.getInstance().getAccount();
        refreshAccount();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout event) {       //退出事件
        account = AppContext.getInstance().getAccount();
        refreshAccount();
    }

    @Override
    public void onSuccess(List<IContactsItemModel> items, String message, int type) {
        super.onSuccess(items, message, type);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "ContactsFragment onSuccess " + items.size());
        }
    }

    @Override
    public void onFailure(int what, String errorMessage) {
        super.onFailure(what, errorMessage);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "ContactsFragment onFailure " + errorMessage);
        }
    }


}
