/*
 * Hosts InTurnPlayFragment, which plays a list of short videos in turn. The start methods put the
 * list, the game and module ids and an upload flag into the intent. getIntentData reads them back
 * and createFragment passes them to the fragment, so the intent must be read first. On pause every
 * player is released unless the fragment reports that it is playing. On back, the player gets the
 * first chance to handle the key.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.fragments.InTurnPlayFragment;
import com.zallarix.widget.video.VideoPlayerStandard;

import java.util.ArrayList;

/**
 * 连播界面
 *
 */
public class InTurnPlayActivity extends BaseActivityFragment {

    private ArrayList<VideoItemData> videoList;

    private int gameId;

    private int moduleId;

    private boolean needUploadVideoId;

    private InTurnPlayFragment inTurnFragment;

    public static void start(Context context, ArrayList<VideoItemData> data, int gid, int mid) {
        // Same as startWithUploadFlag with the upload flag off.
        startWithUploadFlag(context, data, gid, mid, false);
    }

    public static void startWithUploadFlag(Context context, ArrayList<VideoItemData> data, int gid, int mid, boolean isNeedUploadVideoId) {
        Intent intent = new Intent(context, InTurnPlayActivity.class);
        // The list is passed as a Serializable extra, so its VideoItemData items must be
        // serializable as well.
        intent.putExtra("data", data);
        intent.putExtra("gid", gid);
        intent.putExtra("mid", mid);
        intent.putExtra("isNeedUploadVideoId", isNeedUploadVideoId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        videoList = (ArrayList<VideoItemData>) intent.getSerializableExtra("data");
        gameId = intent.getIntExtra("gid", 0);
        moduleId = intent.getIntExtra("mid", 0);
        needUploadVideoId = intent.getBooleanExtra("isNeedUploadVideoId", false);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The fragment is kept so onPause can ask whether it is playing.
        inTurnFragment = InTurnPlayFragment.newInstance(moduleId, gameId, videoList, needUploadVideoId);
        return inTurnFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no fragment yet, or one that is not playing, all players are released.
        if (inTurnFragment == null || !inTurnFragment.isPlaying())
            VideoPlayerStandard.releaseAllVideos();

    }

    @Override
    public void onBackPressed() {
        // When the player consumes the key, autoplay is switched off in the adapter and the page
        // stays open; otherwise the base handler closes it. The cast holds because mFragment is
        // the fragment from createFragment.
        if (VideoPlayerStandard.backPress()) {
            if (mFragment != null) {
                if (((InTurnPlayFragment) mFragment).adapter != null)
                    ((InTurnPlayFragment) mFragment).adapter.setAutoPlay(false);
            }
        } else
            super.onBackPressed();
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

    @Override
    public String getAnalyticsTitle() {
        return "短视频连播";
    }

}
