/*
 * Builds the new-message notification settings screen on BaseSettingActivity. createPresenter
 * makes a NotificationSettingsPresenter and has it set up its message settings before handing it
 * back. The title bar is shown with no right-hand item. Any message from the presenter only
 * redraws the list, and the presenter writes out the marquee choice each time the screen pauses.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.settings.NotificationSettingsPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * The switches of new-message notifications: notify at all, voice, vibration, marquee.
 */
public class SettingMsgNotifyActivity extends BaseSettingActivity {

    @Override
    protected SettingsPresenter createPresenter() {
        // initAdapter is a protected hook, so a subclass can supply its own
        // NotificationSettingsPresenter while keeping the setup order below.
        NotificationSettingsPresenter presenter = initAdapter();
        // The switch handler has to be there before the presenter registers its items.
        presenter.initMsgSettings();
        return presenter;
    }

    protected NotificationSettingsPresenter initAdapter() {
        return new NotificationSettingsPresenter(this, this);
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

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.setting_msg_notify));
    }

    @Override
    public void showMessage(String msg) {
        // The text itself is never shown; a message here only means a switch changed, so the list
        // is redrawn to match.
        refreshList();
    }

    @Override
    protected void onPause() {
        ((NotificationSettingsPresenter) getPresenter()).saveMarquee();
        super.onPause();
    }
}
