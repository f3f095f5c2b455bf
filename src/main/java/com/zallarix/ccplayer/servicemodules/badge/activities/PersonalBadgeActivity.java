/*
 * Hosts PersonalBadgeFragment for one user. start puts the user id under "uid", getIntentData
 * reads it back with 0 as the default, and createFragment passes it to the fragment. The fragment
 * therefore sees the real id only if getIntentData has run before createFragment. Above KitKat,
 * onCreate also sets status bar alpha 0 with dark font and logs failures only in debug builds.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.badge.fragments.PersonalBadgeFragment;
import com.zallarix.util.LogUtil;

public class PersonalBadgeActivity extends BaseActivityFragment {

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, PersonalBadgeActivity.class);
        intent.putExtra("uid",userId);
        context.startActivity(intent);
    }

    private int userId;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        userId = intent.getIntExtra("uid",0);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return PersonalBadgeFragment.newInstance(userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true  , 0f).statusBarAlpha(0f).init();
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }
}
