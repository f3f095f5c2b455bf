package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallarix.widget.video.VideoPlayerStandard;

/**
 * Turning to another video stops the one playing, hides the swipe tip and shows the new
 * video's title and counter.
 */
class VideoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final VideoPagerActivity activity;

    VideoPageChangeListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        VideoPlayerStandard.releaseAllVideos();
        activity.tipText.setVisibility(View.GONE);
        activity.showPage(position);
    }
}
