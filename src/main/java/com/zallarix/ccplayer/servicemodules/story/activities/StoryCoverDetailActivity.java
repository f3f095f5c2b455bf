/*
 * Shows one story as two pages stacked in a VerticalSlide. The upper page holds
 * StoryCoverDetailFragment for the story id, and the lower page holds a WebViewTitleFragment
 * loading the story URL. The screen slides in from the bottom on start and out to the bottom on
 * leaving. Slide listeners receive this activity, and resetSlide returns to the upper page. Title
 * text and comment results are passed to the web fragment.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.WebViewTitleFragment;
import com.zallarix.ccplayer.servicemodules.story.fragments.StoryCoverDetailFragment;
import com.zallarix.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;
import com.lzy.widget.VerticalSlide;

public class StoryCoverDetailActivity extends BaseActivity {
    VerticalSlide verticalSlide;
    private int storyId ;
    private String storyUrl;
    protected WebViewTitleFragment webFragment;

    public static void start(Context context, int storyId, String storyUrl) {
        final Intent intent = new Intent(context, StoryCoverDetailActivity.class);
        intent.putExtra("id", storyId);
        intent.putExtra("storyUrl", storyUrl);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_bottom_in, 0);
    }
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing id becomes 0 and a missing URL becomes null; neither is checked before the
        // fragments receive them.
        storyId=intent.getIntExtra("id",0);
        storyUrl=intent.getStringExtra("storyUrl");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_cover_detail);
        // Status bar setup runs only above KitKat. Any exception there is logged when logging is
        // enabled and otherwise ignored, so the screen still opens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                float top = com.jaeger.library.StatusBarUtil.getStatusBarHeight();
                ImmersionBar.with(this).statusBarDarkFont(true,top).statusBarAlpha(top).init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }

        }
    }

    @Override
    protected void findView() {
        super.findView();
        verticalSlide= (VerticalSlide) findViewById(R.id.mVerticalSlide);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // commitAllowingStateLoss lets the pages be added even after state was saved. If the
        // activity is later restored from that saved state, this transaction is lost.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.first,StoryCoverDetailFragment.newInstance(storyId));
        webFragment= WebViewTitleFragment.newInstance(storyUrl,true,true);
        // The web page starts hinted as not visible to the user, because it sits on the lower
        // page.
        webFragment.setUserVisibleHint(false);
        transaction.add(R.id.second,webFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Needs findView to have run first; otherwise verticalSlide is still null here.
        verticalSlide.setOnPageChangeListener(new CoverDetailSlideListener(this));
        verticalSlide.setOnPullDownListener(new CoverDetailDragBackListener(this));
    }

    /**
     * The text written in CommentActivity (request 100, started by the web page's presenter) is
     * sent as the comment.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && webFragment != null) {
            webFragment.sendComment(data);
        }
    }

    public void resetSlide(){
        // Moves the slide back to the upper, cover detail page.
        verticalSlide.goTop();
    }

    @Override
    protected void setActivityBackground() {

    }

    @Override
    public void backAnim() {
        // Inside a parent activity the exit slide is applied through the parent; otherwise this
        // activity applies it itself.
        Activity parent = getParent();
        if (parent != null) {
            parent.overridePendingTransition(0, R.anim.slide_out_to_bottom);
        } else {
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void openAnim() {

    }

    public void setTitleText(String text){
        // Ignored until bindData has created the web fragment.
        if(webFragment!=null){
            webFragment.setTitle(text);
        }
    }


}
