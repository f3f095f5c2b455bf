/*
 * Extends the video detail page with an enter and exit transition that starts from a player view
 * on the calling screen. The launcher stores the tapped view's window position in the intent and
 * hands the player itself over through the static VideoTransitionHelper.activePlayer field.
 * getIntentData turns that position into an offset below the status bar, and findView builds the
 * helper from it. bindData hides the web page and comment bar behind an empty view and starts the
 * enter animation. While a player is set, finish runs the exit animation instead of closing, and
 * superFinish is the way out that skips it.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;

/**
 * 连播的详情页
 *
 */
public class ContinuousVideoDetailActivity extends VideoDetailActivity {

    /**
     * Created in findView and released in onDestroy; finish only animates when it exists.
     */
    private VideoTransitionHelper transitionHelper;
    EmptyView emptyView;

    /**
     * Top of the tapped view measured from below the status bar, read by the transition helper.
     */
    private int topOffset;

    public static void startContinuousDetail(Context context, View view, int sid, String title, String imgUrl, String url, int collectId,
                                             String cache) {
        Intent intent = new Intent(context, ContinuousVideoDetailActivity.class);

        int start[] = new int[2];
        // Fills start with the view's top-left corner in window coordinates, as {x, y}.
        view.getLocationInWindow(start);
        intent.putExtra("startX", start[0]);
        intent.putExtra("startY", start[1]);

        // An empty link makes getShareMsg in the parent ask VideoLauncher for the play link.
        intent.putExtra("playLink", "");
        intent.putExtra("sid", sid);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("url", url);
        intent.putExtra("collectId", collectId);
        intent.putExtra("cache", cache);
        intent.putExtra("isclips", true);

        intent.putExtra("isFromSplash", 0);

        AnalyticsUtil.onEvent(context, "sp_detail");

        // Set before startActivity so the new page finds the player in bindData; the cast throws
        // if view is not a VideoPlayerStandard.
        VideoTransitionHelper.activePlayer = (VideoPlayerStandard) view;
        context.startActivity(intent);
        // Turns off the system window animation so only the page's own transition is seen; this is
        // possible only when the caller is an Activity.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        int startY = intent.getIntExtra("startY", 0);
        // Example: startY 300 and a status bar of 60 px give topOffset 240.
        topOffset = startY - com.jaeger.library.StatusBarUtil.getStatusBarHeight(this);
    }

    @Override
    protected void findView() {
        super.findView();
        // A ColorDrawable made with no color is fully transparent, and so is detailView below, so
        // the page itself paints no backdrop during the transition.
        getWindow().getDecorView().setBackground(new ColorDrawable());
        detailView.setBackgroundResource(R.color.transparent);
        ((ViewGroup) detailView).setLayoutTransition(null);
        videoPlayer.setVisibility(View.VISIBLE);
        emptyView = (EmptyView) findViewById(R.id.animEmptyView);
        // The empty view covers the content area while the transition runs; showContent hides it
        // again.
        emptyView.showEmpty(1, 1, null);


        // Reads topOffset, so getIntentData must have run before findView.
        transitionHelper = new VideoTransitionHelper(topOffset, detailView, emptyView, mWebView, mCommentLayout);
    }

    @Override
    protected void bindData() {
        super.bindData();

        emptyView.setVisibility(View.VISIBLE);
        // Without a handed-over player no animation runs, and the web view and comment bar keep
        // their visibility.
        if (VideoTransitionHelper.activePlayer != null) {
            mWebView.setVisibility(View.INVISIBLE);
            mCommentLayout.setVisibility(View.INVISIBLE);

            AnimShowCallback callback = new AnimShowCallback(this);
            transitionHelper.animateIn(callback);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the base call so that VideoDetailActivity.onPause does not release every
        // player while the page is being left.
        leftDetailPage = true;
    }

    /**
     * 页面里面的返回键，逻辑和返回键是一样的
     */
    @Override
    protected void handleLeftButtonClicked() {
        onBackPressed();
    }

    @Override
    public void backAnim() {
        // When the page is embedded in a parent activity, the transition override has to be made
        // on that parent.
        Activity parent = getParent();
        if (parent != null)
            parent.overridePendingTransition(0, 0);
        else
            overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // The animation listener closes the page later through superFinish, which skips this
        // override, so the exit animation is not started twice.
        if (transitionHelper != null && VideoTransitionHelper.activePlayer != null) {
            DetailAnimatorListener listener = new DetailAnimatorListener(this);
            transitionHelper.animateOut(listener);
        } else
            super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transitionHelper != null)
            transitionHelper.release();
    }

    @Override
    public void videoComment(int position) {
        super.videoComment(position);

        // Opens the comment list by passing the comment row view to the presenter's click handler.
        mGameStrategyDetailPresenter.onClick(findViewById(R.id.comment_list_rl));

        // Posted through emptyView's handler, the scroll task runs 200 ms later with the same
        // position.
        emptyView.postDelayed(new CommentScrollTask(this, position), 200);
    }

    // 绕过退出动画，直接关闭页面
    void superFinish() {
        super.finish();
    }

    /** The enter animation ended: the web page and the comment bar show over the empty view. */
    void showContent() {
        mWebView.setVisibility(View.VISIBLE);
        mCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /** The exit animation ended: the page is hidden and closed without animating again. */
    void hideActivity() {
        detailView.setVisibility(View.INVISIBLE);
        superFinish();
    }

    /** The exit animation was cancelled: the page closes at once. */
    void removeActivity() {
        superFinish();
    }

    /**
     * WebView.pageDown(true) scrolls straight to the bottom of the page instead of by one page.
     */
    final void scrollToComments() {
        mWebView.pageDown(true);
    }
}
