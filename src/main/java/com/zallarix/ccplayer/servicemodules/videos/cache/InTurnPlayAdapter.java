package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.content.Context;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.fragments.InTurnPlayFragment;
import com.zallarix.widget.video.ListVideoPlayerStandard;

import java.util.List;

/**
 * The videos played in turn: rows like the short videos, each under a cover that the list fades
 * as the row comes into focus. It knows which video it started, so the screen can keep it
 * playing, and whether it may start videos by itself.
 */
public class InTurnPlayAdapter extends ShortVideosAdapter {

    private ListVideoPlayerStandard currentPlayer;
    private boolean autoPlay = true;
    private boolean paused;

    public InTurnPlayAdapter(Context context, List<VideoItemData> list, int categoryId, int groupId,
                             InTurnPlayFragment fragment) {
        super(context, R.layout.item_in_turn_video, list, categoryId, groupId, fragment);
    }

    @Override
    protected void onStartVideo(ListVideoPlayerStandard player) {
        currentPlayer = player;
        paused = false;
        super.onStartVideo(player);
    }

    /** Whether the video this list started is playing. */
    public boolean isPlaying() {
        return !paused && currentPlayer != null && currentPlayer.isInPlayingState();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Off once the user left full screen with back, so no other video starts by itself. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Adds a video the server sent for the one the list was opened with, in place of its copy there. */
    public void addVideo(VideoItemData data) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == data.getId()) {
                list.set(i, data);
                notifyDataSetChanged();
                return;
            }
        }
        list.add(data);
        notifyDataSetChanged();
    }
}
