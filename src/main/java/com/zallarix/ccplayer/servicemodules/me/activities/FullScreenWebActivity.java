/*
 * Opens web pages in a borderless full-screen activity with a transparent window and status bar,
 * and hides the title bar. The open overloads fill in defaults and all lead to the eight-argument
 * open. That method first lets splash-specific handling or UrlSpan take the link, and only starts
 * this activity when neither handles it. Open and close transitions inside the activity are turned
 * off, while the caller's transition is a fade.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.zallarix.util.LogUtil;
import com.zallarix.util.UrlSpan;

public class FullScreenWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The transparent background is set before super.onCreate so the window never shows its
        // default background first.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);

        // Runs only from API 20 upward. The status bar is made fully transparent (alpha 0) with
        // dark icons and text. Any failure is only logged when logging is on, so the page still
        // opens.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                //更改状态栏为全透明
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.gyf.barlibrary.ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.0F)
                        .statusBarAlpha(0.0F)
                        .init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    /**
     * The shorter overloads fill in the defaults: an empty title, isFromSplash 0, timer clearing
     * and URL-loading override on, and sharing and self HTTP(S) handling off.
     */
    public static void open(Context context, String url) {
        open(context, url, "");
    }

    public static void open(Context context, String url, String title) {
        open(context, url, title, 0);
    }

    public static void open(Context context, String url, String title, int isFromSplash) {
        open(context, url, title, isFromSplash, true, true);
    }

    public static void open(Context context, String url, String title, int isFromSplash, boolean canClearTimers, boolean shouldOverrideUrlLoading) {
        open(context, url, title, isFromSplash, canClearTimers, shouldOverrideUrlLoading, false);
    }

    public static void open(Context context, String url, String title, int isFromSplash, boolean canClearTimers, boolean shouldOverrideUrlLoading, boolean share) {
        open(context, url, title, isFromSplash, canClearTimers, shouldOverrideUrlLoading, share, false);
    }

    public static void open(Context context, String url, String title, int isFromSplash, boolean canClearTimers,
                            boolean shouldOverrideUrlLoading, boolean share, boolean handleSelfHttpOrHttps) {
        // A null or empty URL opens nothing.
        if (!TextUtils.isEmpty(url)) {

            // From the splash screen, a third-party URL goes to SplashSwitchControlHelper instead
            // of this screen.
            if (isFromSplash > 0 && isThirdPartyUrl(url)) {
                SplashSwitchControlHelper.switchToNextActivity2(context, url, false);
                return;
            }

            // If UrlSpan handles the link itself, it returns true and no web screen is started.
            if (UrlSpan.openLinkWithPosition(context, url, isFromSplash, handleSelfHttpOrHttps)) {
                return;
            }

            Intent intent = new Intent(context, FullScreenWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isFromSplash", isFromSplash);
            intent.putExtra("clearTimers", canClearTimers);
            intent.putExtra("shouldOverrideUrlLoading", shouldOverrideUrlLoading);
            intent.putExtra("share", share);
            context.startActivity(intent);

            // A positive isFromSplash finishes the caller, so the context must then be an
            // Activity, or the cast fails.
            if (isFromSplash > 0) {
                ((Activity) context).finish();
            }

            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // The inherited title bar is hidden so the page fills the screen.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void setActivityBackground() {

    }

    @Override
    public void openAnim() {
        // Zero resources turn off the window transition when this screen opens or closes.
        overridePendingTransition(0,0);
    }

    @Override
    public void backAnim() {
        overridePendingTransition(0, 0);
    }
}
