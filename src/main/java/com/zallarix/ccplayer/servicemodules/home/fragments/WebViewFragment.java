package com.zallarix.ccplayer.servicemodules.home.fragments;

import android.os.Bundle;

/**
 * A home tab of type "webpage": the configured page in the base web view fragment.
 */
public class WebViewFragment extends com.zallarix.ccplayer.base.WebViewFragment {

    /**
     * The arguments are the ones the base reads ("url") and the title bar shows ("title").
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
