/*
 * Shows the app name and version in one formatted line and offers a button that starts the update
 * check. The title bar has no right button. The activity itself handles the button click in
 * handleOnClick.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.setting.items.CheckUpdateItem;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * About the app: its name and version, and a check for a newer version.
 */
public class SettingAboutActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The version line is built from the setting_about_version format with the app name and
        // version name strings as its arguments.
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.setting_about));
        ((TextView) findViewById(R.id.setting_about_version)).setText(getString(R.string.setting_about_version,
                getString(R.string.app_name), getString(R.string.app_ver_name)));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registering the activity routes this click to handleOnClick.
        findViewById(R.id.setting_about_check_update).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Only the check-update button is handled here. CheckUpdateItem.checkUpdate gets this
        // activity to work with.
        if (v.getId() == R.id.setting_about_check_update) {
            CheckUpdateItem.checkUpdate(this);
        }
    }
}
