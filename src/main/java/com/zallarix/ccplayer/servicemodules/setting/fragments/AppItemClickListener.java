/*
 * Item tap handler for an app or game strip on the settings page. It logs an analytics event for
 * the tapped section, then opens the tapped entry's URL in the in-app web screen.
 */
package com.zallarix.ccplayer.servicemodules.setting.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.discovery.models.Apps;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.ListUtil;
import com.cyrovel.youxin.R;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final GLSettingFragment fragment;

    final int section;

    final List items;

    AppItemClickListener(GLSettingFragment fragment, int section, List items) {
        this.fragment = fragment;
        this.section = section;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The game section logs "me_set_game"; every other section id, including the app strip,
        // logs "me_set_gl".
        AnalyticsUtil.onEvent(this.fragment.getActivity(), this.section == R.id.game_view ? "me_set_game" : "me_set_gl");
        // When ListUtil.getItem yields null, only the event is logged and nothing opens.
        Apps apps = (Apps) ListUtil.getItem(this.items, position);
        if (apps != null) {
            WebActivity.start(this.fragment.getActivity(), apps.getUrl());
        }
    }
}
