package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseWebViewFragment;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.lib.network.api.NetworkUtil;
import com.cyrovel.youxin.R;

/**
 * The replies tab of a user's posts screen: the page of the replies written by the user of the
 * "otherUid" argument (0 is the account itself). A failed load shows the network or server error
 * view, whose button loads the page again.
 */
public class MyReplyFragment extends BaseWebViewFragment {

    View rootView;
    View emptyView;
    private int otherUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            otherUid = arguments.getInt("otherUid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reply, container, false);
            super.rootView = rootView;
        }
        return rootView;
    }

    /** The uid whose replies are shown. */
    int getShownUid() {
        return otherUid != 0 ? otherUid : AppContext.getInstance().getAccount().getUid();
    }

    @Override
    public void requestData() {
        loadUrl(ApiUrls.getWebBaseUrl() + "/app/module/userReply.html?uid=" + getShownUid());
    }

    final void retry() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        refreshWebView();
    }

    @Override
    protected void setEmptyTipsForException(String failingUrl) {
        if (!NetworkUtil.isNetworkAvailable()) {
            EmptyViewBuilder.createNetworkErrorView(new MyReplyEmptyInflater(this), 0, new MyReplyRetryListener(this));
        } else {
            EmptyViewBuilder.createServerErrorView(new MyReplyEmptyInflaterAlt(this), new MyReplyRetryListener(this));
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
