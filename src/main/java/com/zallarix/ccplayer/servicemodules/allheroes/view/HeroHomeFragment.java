/*
 * Loads the hero module page in a web view. newInstance stores whether the back arrow shows,
 * onCreate puts the page URL into the arguments, and bindData sets up the title bar from those
 * arguments.
 */
package com.zallarix.ccplayer.servicemodules.allheroes.view;

import android.app.Activity;
import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.WebViewFragment;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * The hero library (the "hero" tab): the app's hero module page.
 */
public class HeroHomeFragment extends WebViewFragment {

    static final String HERO_PATH = "/app/module/hero.html";

    public static HeroHomeFragment newInstance(boolean showBack) {
        HeroHomeFragment fragment = new HeroHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment created without newInstance has no arguments, so an empty Bundle is set
        // before the URL is put into it.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        // The URL is the web base URL followed by HERO_PATH, and it is in the arguments before
        // super.onCreate runs.
        getArguments().putString("url", ApiUrls.getWebBaseUrl() + HERO_PATH);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            // HeroHomeActivity passes true, so the back arrow shows there; an instance made with
            // false hides it.
            mTitleBar.setLeftImageVisible(getArguments().getBoolean("showBack") ? android.view.View.VISIBLE : android.view.View.GONE);
            mTitleBar.setTitle(getString2(R.string.hero_home));
        }
    }

    /**
     * The page has a light title bar, so the status bar takes dark icons on white.
     */
    public void setupStatusBar(Activity activity) {
        ImmersionBar.with(this).statusBarColorInt(android.graphics.Color.WHITE).statusBarDarkFont(true, 0.2f).init();
    }
}
