/*
 * Hosts FamilyDetailFragment for a family page described by a LinkModel, draws under a transparent
 * status bar, and ties the shared video player to the screen's back press and lifetime. startById
 * fills in the family-detail link from app config with the id as its only parameter, then goes
 * through startWithLink.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.fragments.FamilyDetailFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 家族主页
 */

public class FamilyDetailActivity extends BaseActivityFragment {


    public static void startById(Context context, int familyId) {
        // The link is looked up by path in app config, and its params are replaced by a map
        // holding only the id, e.g. family 42 gives id "42".
        LinkModel linkModel = AppConfigManager.getInstance().getLink("/app/module/familyDetail.html");
        HashMap<String, String> params = new HashMap<>(1);
        params.put("id", String.valueOf(familyId));
        linkModel.setParams(params);
        FamilyDetailActivity.startWithLink(context, linkModel);
    }

    public static void startWithLink(Context context, LinkModel link) {
        Intent i = new Intent(context, FamilyDetailActivity.class);
        i.putExtra("link", link);
        context.startActivity(i);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        LinkModel linkModel = (LinkModel) getIntent().getSerializableExtra("link");
        return FamilyDetailFragment.newInstance(linkModel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 19 the layout is kept stable and the status bar made transparent with dark
        // icons; an error here is only logged, and only when logging is on, so the page still
        // opens.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.0F).statusBarAlpha(0.0F).init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the activity handles it only when the player
        // does not.
        if (!VideoPlayerStandard.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the page is destroyed.
        VideoPlayerStandard.release();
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
        return "家族详情页";
    }
}
