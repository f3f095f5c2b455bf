/*
 * Screen for choosing a story to enter in an activity. It hosts StoryPostFragment for the given
 * user and activity id, with a right text button in the title bar as confirm. Confirm starts
 * disabled and setConfirmEnabled switches it. A click on it calls the fragment's submit().
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.story.fragments.StoryPostFragment;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class StoryPostActivity extends BaseTitleBarActivityFragment {
    private int uid;
    private int activityId;

    public static void start(Context context, int uid, int activityId) {
        Intent intent = new Intent(context, StoryPostActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        uid=intent.getIntExtra("uid",0);
        // A missing uid defaults to 0 and a missing activity id defaults to 1.
        activityId=intent.getIntExtra("activityId",1);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return StoryPostFragment.newInstance(new PostTabModel(), uid,activityId);
    }

    @Override
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
    }



    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.select_enter_the_competition_story));
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.confirm));
        // Confirm stays off until setConfirmEnabled(true) is called.
        setConfirmEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the listener, and handleOnClick picks out the right text by its
        // id.
        mTitleBar.getRightTv().setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // The cast assumes mFragment is the StoryPostFragment built in createFragment.
        if(v.getId()==R.id.id_titleBar_right_tv){
            ((StoryPostFragment)mFragment).submit();
        }
    }

    /**
     * Enabled state, clickability and text colour change together, so a disabled button both looks
     * off and ignores taps. getThemeColor picks the colour from the same flag.
     */
    public void setConfirmEnabled(boolean isEnable) {
        mTitleBar.getRightTv().setEnabled(isEnable);
        mTitleBar.getRightTv().setClickable(isEnable);
        mTitleBar.getRightTv().setTextColor(AppInfoUtil.getThemeColor(isEnable));
    }
}
