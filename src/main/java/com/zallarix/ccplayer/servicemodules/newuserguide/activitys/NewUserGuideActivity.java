/*
 * Hosts one step of the new-user guide. start() packs the step number, a target Intent and an
 * operator type into extras, launches a fresh instance and finishes the caller. getIntentData
 * reads the extras back before createFragment asks BaseGuideFragment for that step's fragment.
 * Each step therefore runs in its own activity instance, and finishing the previous one is what
 * triggers its fragment's onDestroy to record the user's choices. The back key is swallowed, so
 * the guide is left only through a step's own buttons.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.BaseGuideFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.BaseInterestedFragment;
import com.zallarix.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

/*
* 新手引导界面
* */
public class NewUserGuideActivity extends BaseActivityFragment {
    private Intent targetIntent;
    private int operatorType;
    private int step;

    /**
     * The context must be an Activity, because it is cast and finished right after the new
     * activity is launched.
     */
    public static void start(Context context, int step, Intent targetIntent, int operatorType) {
        Intent intent = new Intent(context, NewUserGuideActivity.class);
        intent.putExtra("targetIntent", targetIntent);
        intent.putExtra("operatorType", operatorType);
        intent.putExtra("step", step);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 19 the status bar is set up through ImmersionBar. Any exception is caught and
        // only logged in debug builds, so the guide still opens.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                float statusBarHeight = com.jaeger.library.StatusBarUtil.getStatusBarHeight();
                ImmersionBar.with(this).statusBarDarkFont(true, statusBarHeight).statusBarAlpha(statusBarHeight).init();

            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        targetIntent = intent.getParcelableExtra("targetIntent");
        // Missing extras fall back to 0 for both operatorType and step.
        operatorType = intent.getIntExtra("operatorType", 0);
        step = intent.getIntExtra("step", 0);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return BaseGuideFragment.createGuideFragment(step, targetIntent, operatorType);
    }


    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    /**
     * Forwards the call only when the hosted fragment is one of the interested-selection steps;
     * every other step ignores it.
     */
    public void setAllSelected(boolean selected , boolean enabled){
        if(mFragment instanceof BaseInterestedFragment){
            ((BaseInterestedFragment)mFragment).setAllSelected(selected,enabled);
        }
    }

    /**
     * Left empty so the back key does nothing during the guide.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void openAnim() {
        // When this activity is embedded in a parent activity, the transition has to be overridden
        // on the parent to take effect.
        Activity parent = getParent();
        if (parent != null) {
            parent.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void backAnim() {
        Activity parent = getParent();
        if (parent != null) {
            parent.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

}
