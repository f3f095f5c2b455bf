/*
 * Account security settings screen whose list comes from an AppPasswordPresenter. It subscribes to
 * the default event bus in bindData and unsubscribes in onDestroy. On account change events it
 * copies the new value from the global Account into the matching list row and refreshes the list.
 * A "phoneBind" message also makes the presenter update the password state.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.settings.AppPasswordPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingSafeActivity extends BaseSettingActivity{

    public static void start(Context context) {
        final Intent intent = new Intent(context, SettingSafeActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return initAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titlebar_listview);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
    }

    protected AppPasswordPresenter initAdapter() {
        return new AppPasswordPresenter(this, this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.account_safety));
        // EventBus.register throws unless the class has a @Subscribe method, which
        // onEventMainThread provides; registration happens once, when data is bound.
        registerEventBus();
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);

        // Runs after the base handling. Only "phoneBind" triggers extra work, passing 0, 0 to
        // updatePasswordState, and other messages get nothing more. A null msg would throw a
        // NullPointerException in the string switch.
        switch (msg) {
            case "phoneBind":
                ((AppPasswordPresenter)getPresenter()).updatePasswordState(0, 0);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangeEvent event){
        // The new value is read from the global account, and only the event's action string is
        // used here.
        Account account = AppContext.getInstance().getAccount();
        List<CommonSettingAdapter.CommonSettingItem> items = getSettingItems();
        switch (event.getAction()){
            case "wjacct":
                for (int i = 0; i < items.size(); i++) {
                    CommonSettingAdapter.CommonSettingItem item = items.get(i);
                    if(TextUtils.equals(item.getType(), "youXinHao")){
                        item.setDesc(account.getWjacct());
                        refreshList();
                        break;
                    }
                }
                break;
            case "phone":
                //绑定手机成功后更新界面
                for (int i = 0; i < items.size(); i++) {
                    CommonSettingAdapter.CommonSettingItem item = items.get(i);
                    if(TextUtils.equals(item.getType(), "phoneBind")){
                        item.setDesc(account.getPhone());
                        // Besides the new number, the phone row also switches its right-hand text
                        // colour.
                        item.setRightTextViewColor(R.color.tabbar_textcolor_unselect);
                        refreshList();
                        break;
                    }
                }
                break;
        }
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        // The isRegistered check means only a subscriber that bindData actually registered is
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
