/*
 * Shows one comic page in a WebView, either full screen with no title bar or under a title bar
 * showing the comic's title. The comic and the full-screen choice arrive as intent extras.
 * bindData applies them, records the page url in UserCache under the comic's dict id, and loads
 * it. Back steps through the WebView's history before the screen closes.
 */
package com.zallarix.ccplayer.servicemodules.comic.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * Reads one comic (or chapter) page. Full screen hides the title bar and the status bar. The page
 * opened is kept as the chapter last read of its directory.
 */
public class ComicDetailActivity extends BaseActivity {

    private Comic comic;
    private boolean fullScreen;
    private TitleBar titleBar;
    private WebView webView;

    public static void start(Context context, Comic comic, boolean fullScreen) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("comic", comic);
        intent.putExtra("fullScreen", fullScreen);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        comic = (Comic) intent.getSerializableExtra("comic");
        fullScreen = intent.getBooleanExtra("fullScreen", false);
        // A missing extra falls back to an empty Comic, so later uses of comic need no null
        // checks.
        if (comic == null) {
            comic = new Comic();
        }
    }

    @Override
    protected void findView() {
        super.findView();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (fullScreen) {
            // In full screen the window flag hides the status bar and the title bar is removed, so
            // the page fills the screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            titleBar.setTitle(comic.getTitle());
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page open inside this WebView rather than
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = comic.getYouxinUrl();
        // An empty url loads nothing and records nothing.
        if (!TextUtils.isEmpty(url)) {
            // Only a positive dict id is recorded. The url is saved before loading, so it is kept
            // even when the page then fails to load.
            if (comic.getDictId() > 0) {
                UserCache.getInstance().saveDictUrl(comic.getDictId(), url);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The left view may be absent, so the click listener is set only when it exists.
        if (titleBar.getLeftView() != null) {
            titleBar.getLeftView().setOnClickListener(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.id_titleBar_left_view) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the WebView has not been found yet, back simply closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
