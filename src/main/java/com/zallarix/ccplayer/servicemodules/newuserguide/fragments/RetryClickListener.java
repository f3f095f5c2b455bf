package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.view.View;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.util.ToastUtil;

class RetryClickListener implements View.OnClickListener {
    final BaseInterestedFragment fragment;
    RetryClickListener(BaseInterestedFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Without a network it only shows the tip; otherwise it reruns the fragment's loadData.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showTip(fragment.noNetWorkTips);
            return;
        }
        fragment.loadData();
    }
}
