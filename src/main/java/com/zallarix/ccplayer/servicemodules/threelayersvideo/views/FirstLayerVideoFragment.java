package com.zallarix.ccplayer.servicemodules.threelayersvideo.views;

import com.zallarix.ccplayer.servicemodules.videos.fragments.VideoFragmentNew;

/**
 * The "video" home tab and the body of VideoActivity: the first layer of the videos, one page of
 * videos per category under a tab bar (VideoFragmentNew; "showLeft" shows the back button).
 */
public class FirstLayerVideoFragment extends VideoFragmentNew {
}
