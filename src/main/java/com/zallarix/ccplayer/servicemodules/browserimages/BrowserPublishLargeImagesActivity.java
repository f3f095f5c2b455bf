/*
 * Shows images being prepared for publishing full screen, so the user can page through them and
 * delete any before going back. bindData turns the shared top title bar into a translucent black
 * header that shows "current/total", with a delete button on the right and a back button on the
 * left. Deleting goes through DeleteClickListener and then DeleteConfirmListener, which calls
 * removePage here. Each removal and page change re-runs updateTitle, and finish returns the
 * removed positions to the caller under the "position" extra. dismiss toggles the header, and back
 * first hides a visible header before it runs the exit animation.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.lib.showlargeimage.display.ImageUtils;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

public class BrowserPublishLargeImagesActivity extends ShowImageWindowActivity {

    /**
     * Assigned in bindData and null until then, which is why updateTitle and onBackPressed check
     * it.
     */
    protected TitleBar titleBar;
    /**
     * Loaded by initAnimations during bindData. dismiss starts them, so it relies on bindData
     * having run first.
     */
    protected Animation showAnim, hideAnim;

    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter.setTouchEnabled(false);
        initAnimations();
        imageWindowView.showBars(true, false);
        titleBar = imageWindowView.topTitleBar;
        // Header is fixed at 73dp, half transparent and black, with the delete icon in place of
        // the right text.
        titleBar.getLayoutParams().height = ScreenUtils.dp2px(73);
        titleBar.setAnimation(showAnim);
        titleBar.setAlpha(.5f);
        titleBar.setBackgroundColor(Color.BLACK);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.hideRightText();
        titleBar.setRightImage(R.drawable.top_hub_del);
        titleBar.setTitle("");
        // Both listeners hold this activity. The delete listener asks for confirmation before any
        // page is removed.
        titleBar.setRightButtonClickListener(new DeleteClickListener(this));
        titleBar.setLeftButtonClickListener(new PublishBackClickListener(this));
        updateTitle();
    }


    /**
     * Title is the 1-based position over the list size, so index 2 of 5 shows "3/5".
     */
    public void updateTitle() {
        if (titleBar != null) {
            titleBar.setTitle((getCurrentPosition() + 1) + "/" + imageList.size());
        }
    }

    void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(this, R.anim.scale_top_in);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.scale_top_out);
    }

    @Override
    public void finish() {
        // The result is set inside finish itself, so any close that goes through finish reports
        // the removed positions with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("position", getRemovedPositions());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void loadImage(OnImageInfo image) {
        // Uses the same two-key cache lookup as the other viewers, but a miss on both keys shows
        // lose_img.
        if (image == null) {
            smoothImageView.setImageResource(R.drawable.lose_img);
            return;
        }

        String originalUrl = image.getOriginalImageUrl();
        String url = ImageUtils.passThroughUri(originalUrl, 1);
        String cacheUrl = ImageUtils.buildImageUri(url, true, screenWidth, screenHeight);
        Bitmap cache = NetworkManager.getInstance().getBitmap(cacheUrl);
        if (null == cache || cache.isRecycled()) {
            if (image.getCacheUrlKey() != null) {
                cache = NetworkManager.getInstance().getBitmap(image.getCacheUrlKey());
            }
        }
        if (null != cache && !cache.isRecycled()) {
            smoothImageView.setImageBitmap(cache);
        } else {
            smoothImageView.setImageResource(R.drawable.lose_img);
        }
    }

    @Override
    protected void dismiss() {
        // A GONE header is shown with showAnim, and a header in any other state is hidden with
        // hideAnim.
        if (imageWindowView.topTitleBar != null) {
            if (imageWindowView.topTitleBar.getVisibility() == View.GONE) {
                imageWindowView.topTitleBar.setVisibility(View.VISIBLE);
                imageWindowView.topTitleBar.setAnimation(showAnim);
                showAnim.start();
            } else {
                imageWindowView.topTitleBar.setVisibility(View.GONE);
                imageWindowView.topTitleBar.setAnimation(hideAnim);
                hideAnim.start();
            }
        }
    }

    @Override
    public void removePage(int position) {
        // Refreshes the title after the list shrinks so that the total matches the shorter list.
        super.removePage(position);
        updateTitle();
    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Keeps the "current/total" title in step with paging.
        super.onPageSelected(selectedPosition);
        updateTitle();
    }

    @Override
    protected void setStatusBar() {
        //不需要设置
    }

    @Override
    public void onBackPressed() {
        // When getColumnCount returns 0, the activity finishes at once without the exit animation.
        if (getColumnCount() == 0) {
            finish();
            return;
        }

        // A visible header is hidden first and PublishInitTask is posted to the title bar. Only a
        // back press made while the header is already hidden runs the exit animation. If titleBar
        // is still null, the press has no effect.
        if (titleBar != null) {
            if (titleBar.getVisibility() == View.VISIBLE) {
                titleBar.setVisibility(View.GONE);
                titleBar.post(new PublishInitTask(this));
            } else {
                startExitAnimation();
            }
        }

    }

    @Override
    protected void resetFullScreen() {
        // Leaves full screen by tinting the status bar with title_bg_color at alpha 0 and clearing
        // FLAG_FULLSCREEN.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_bg_color), 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
