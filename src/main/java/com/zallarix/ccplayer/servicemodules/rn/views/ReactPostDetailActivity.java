/*
 * Opens a single React post-detail fragment for the thread and parent category taken from the
 * intent. When the "isFromSplash" extra is positive, finishing relaunches the splash screen
 * instead of closing the activity normally.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.widget.video.VideoPlayerStandard;

public class ReactPostDetailActivity extends BaseReactActivity implements SplashSwitchControlHelper.Finishable {

    private int parentCategoryId;

    private int threadId;

    private int fromSplash;

    private Recommend recommend;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        threadId = intent.getIntExtra("tid", 0);
        parentCategoryId = intent.getIntExtra("pcid", 0);
        fromSplash = intent.getIntExtra("isFromSplash", 0);
        recommend = (Recommend) intent.getSerializableExtra("recommend");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // Passes the base class's mParamsMap through unchanged, together with the optional
        // serialized recommend.
        return ReactPostDetailFragmentNew.newInstance(threadId, parentCategoryId, recommend, mParamsMap);
    }

    @Override
    public void finish() {
        // For example, isFromSplash 1 leads to finish(true), which starts the splash screen, and
        // super.finish is not called on that path. A missing extra reads as 0 and finishes
        // normally.
        finish(fromSplash > 0);
    }

    @Override
    public void finish(boolean backToSplash) {
        if (backToSplash) {
            SplashSwitchControlHelper.startSplashWithFlag(getContext(), true);
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When VideoPlayerStandard.backPress() is true, back only resets the status bar and the press goes
        // no further.
        if (VideoPlayerStandard.backPress()) {
            setStatusBar();
        } else {
            super.onBackPressed();
        }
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
        return "\u5e16\u5b50\u8be6\u60c5";
    }
}
