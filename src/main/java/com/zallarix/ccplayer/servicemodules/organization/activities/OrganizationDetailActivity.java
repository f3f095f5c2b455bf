/*
 * Opens the detail screen for one organization, identified by an int id that travels in the intent
 * and is handed to the hosted fragment. On start-up it makes the status bar see-through with dark
 * icons. A back press goes to the video player first, and destroying the screen releases every
 * video so playback ends with it.
 */
package com.zallarix.ccplayer.servicemodules.organization.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationDetailFragment;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 机构号详情页
 */
public class OrganizationDetailActivity extends BaseActivityFragment {

    /**
     * The id is stored under the "id" extra, the same key createFragment reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OrganizationDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // A launch without the extra builds the fragment for id 0.
        return OrganizationDetailFragment.newInstance(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 20 and up get the see-through bar; any exception there is logged when
        // logging is enabled and never stops the screen from opening.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.0f).statusBarAlpha(0.0f).init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has used the press, so the activity stays open.
        if (!VideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so no video keeps playing once this screen is gone.
        VideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

    @Override
    public String getAnalyticsTitle() {
        // Fixed title reported for analytics, whatever organization is shown.
        return "机构号详情";
    }
}
