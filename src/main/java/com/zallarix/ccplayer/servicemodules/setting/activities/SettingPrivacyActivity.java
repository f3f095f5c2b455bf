/*
 * Privacy settings screen built on BaseSettingActivity, using the shared title bar and list
 * layout, with rows supplied by a PrivacySettingsPresenter. The presenter gets onResume once while
 * listeners are set and onPause in onDestroy. Its work therefore spans the activity's whole
 * lifetime instead of each foreground period.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.settings.PrivacySettingsPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class SettingPrivacyActivity extends BaseSettingActivity {

    public static void start(Context context) {
        final Intent intent = new Intent(context, SettingPrivacyActivity.class);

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

    /**
     * Returns the concrete presenter type, so the casts in setListener and onDestroy hold as long
     * as createPresenter keeps delegating here.
     */
    protected PrivacySettingsPresenter initAdapter() {
        return new PrivacySettingsPresenter(this, this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.privacy));
    }


    @Override
    protected void setListener() {
        super.setListener();
        ((PrivacySettingsPresenter)getPresenter()).onResume();
        // Passing null removes any item click listener left by super.setListener, so taps on rows
        // do nothing at list level.
        listView.setOnItemClickListener(null);
    }

    @Override
    protected void onDestroy() {
        ((PrivacySettingsPresenter)getPresenter()).onPause();
        super.onDestroy();
    }
}
