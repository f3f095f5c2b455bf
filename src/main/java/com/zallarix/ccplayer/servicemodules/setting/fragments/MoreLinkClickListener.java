package com.zallarix.ccplayer.servicemodules.setting.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

/**
 * The "more" link of a section opens its page of all apps or games.
 */
class MoreLinkClickListener implements View.OnClickListener {
    final GLSettingFragment fragment;
    final String url;

    MoreLinkClickListener(GLSettingFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(fragment.getActivity(), url);
    }
}
