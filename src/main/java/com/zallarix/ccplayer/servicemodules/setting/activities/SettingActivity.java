/*
 * Hosts the settings list as a standalone screen. The layout provides a container, and bindData
 * asks the base activity to add the fragment returned by createFragment, a new SettingFragment,
 * into it.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.setting.fragments.SettingFragment;
import com.cyrovel.youxin.R;

/**
 * The settings list on a screen of its own (outside the settings tab): it hosts SettingFragment.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // addFragment puts createFragment's result into R.id.setting_container, which the layout
        // set in onCreate must contain.
        addFragment(R.id.setting_container);
    }

    @Override
    protected BaseFragment createFragment() {
        return new SettingFragment();
    }
}
