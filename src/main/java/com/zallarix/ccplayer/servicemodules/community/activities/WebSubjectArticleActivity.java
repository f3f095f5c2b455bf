/*
 * Opens a post's detail screen for a topic id and an optional sub id. When the app config's
 * isUseRn flag is set, it opens the React Native post screen instead, with the same extras.
 * getIntentData reads the extras back and createFragment passes them to WebSubjectArticleFragment.
 * A positive isFromSplash value changes two things: the launching activity is closed after the
 * start, and closing this screen goes through SplashSwitchControlHelper instead of a normal
 * finish.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.views.ReactPostDetailActivity;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.widget.video.VideoPlayerStandard;

import java.util.HashMap;

public class WebSubjectArticleActivity extends BaseActivityFragment implements SplashSwitchControlHelper.Finishable {

    private int tId;
    private int pcId;//主题子id

    private Recommend mLocalRecommend;

    private int mIsFromSplash;

    public static void startToMe(Context context, int tid) {
        startToMe(context, tid, 0, 0, 0, 0, null);
    }

    public static void startToMe(Context context, int tid, int pcid, int openMode, int requestCode) {
        startToMe(context, tid, pcid, openMode, requestCode, 0, null);
    }

    public static void startToMe(Context context, int tid, int pcid, int openMode, int requestCode, int isFromSplash) {
        startToMe(context, tid, pcid, openMode, requestCode, isFromSplash, null);
    }

    /**
     * openMode 1 with an Activity context starts for result with requestCode. Any other case, such
     * as an application context, does a plain start and ignores requestCode.
     */
    public static void startToMe(Context context, int tid, int pcid, int openMode, int requestCode, int isFromSplash, HashMap<String, String> params) {
        Intent it = new Intent(context,
                AppConfigManager.getInstance().isUseRn() ? ReactPostDetailActivity.class : WebSubjectArticleActivity.class);
        it.putExtra("tid", tid);
        it.putExtra("pcid", pcid);
        it.putExtra("isFromSplash", isFromSplash);
        it.putExtra("params", params);
        // openMode 1: start for result
        if (openMode == 1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(it, requestCode);
        } else {
            context.startActivity(it);
        }
        AnalyticsUtil.onEvent(context, "sq_tz_detail");
        // The caller is finished only after the new screen has started, and only when it is an
        // Activity, so the splash screen goes away behind the detail screen.
        if (isFromSplash > 0 && context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    /**
     * This overload always targets this activity, whatever the RN flag says. It sets no tid or
     * pcid, so getIntentData reads the default 0 for both.
     */
    public static void startToMe(Context context, Recommend mLocalRecommend) {
        Intent it = new Intent(context, WebSubjectArticleActivity.class);
        it.putExtra("recommend", mLocalRecommend);
        context.startActivity(it);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra gives 0, as when the screen is opened through the Recommend overload.
        tId = intent.getIntExtra("tid", 0);
        pcId = intent.getIntExtra("pcid", 0);
        mIsFromSplash = intent.getIntExtra("isFromSplash", 0);
        // This is null when the screen is opened through the tid overloads, which never put a
        // recommend extra.
        mLocalRecommend = (Recommend) intent.getSerializableExtra("recommend");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return WebSubjectArticleFragment.createFragment(tId, pcId, mLocalRecommend, mParamsMap);
    }

    @Override
    public String getAnalyticsTitle() {
        return "帖子详情";
    }

    @Override
    public void finish() {
        finish(mIsFromSplash > 0);
    }

    @Override
    public void finish(boolean isSplash) {
        // When the screen was opened from splash, finishing starts the splash flow with flag true
        // and does not call super.finish().
        if (isSplash) {
            SplashSwitchControlHelper.startSplashWithFlag(getContext(), true);
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the status bar is reset after playback and
        // the activity stays open.
        if (VideoPlayerStandard.handleBackPress()) {
            setStatusBar();//视频播放后修改状态栏
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }
}
