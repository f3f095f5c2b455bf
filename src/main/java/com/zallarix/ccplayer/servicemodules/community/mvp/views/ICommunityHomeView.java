/*
 * Contract a community home screen implements: it exposes its Activity, accepts CommunityInfo to
 * display, and receives complete().
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;

import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;

public interface ICommunityHomeView {
    Activity getActivity();

    void updateView(CommunityInfo communityInfo);

    void complete();
}
