package com.zallarix.ccplayer.servicemodules.home.fragments;

import com.zallarix.ccplayer.servicemodules.community.mvp.views.HomeFragment;

/**
 * The YouXin home page (the "feed" tab, ConfigHelper's home fragment): HomeFragment under the
 * name the tab configurations give it.
 */
public class YouXinFragment extends HomeFragment {
}
