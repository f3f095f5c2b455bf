/*
 * Opens the channel detail fragment for a Game passed as a serializable extra under
 * "channelModel". startByGameId builds a Game carrying only the id, for callers that have nothing
 * else. The back key goes to the video player first: if the player reports it handled the press,
 * the status bar is reapplied and the activity stays open.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.fragments.ChannelDetailFragment;
import com.zallarix.widget.video.VideoPlayerStandard;

public class ChannelDetailActivity extends BaseActivityFragment {
    private Game game;

    public static void startByGameId(Context context, int gameId) {
        // Only the game id is set; other Game fields keep their defaults.
        Game game = new Game();
        game.setGId(gameId);
        start(context, game);
    }

    public static void start(Context context, Game game) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("channelModel", game);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        game = (Game) intent.getSerializableExtra("channelModel");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return ChannelDetailFragment.newInstance(game);
    }

    @Override
    public void onBackPressed() {
        if (VideoPlayerStandard.backPress()) {
            setStatusBar();
            return;
        }
        // Reached only when the player did not take the back press.
        super.onBackPressed();
    }
}
