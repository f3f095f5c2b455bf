/*
 * Drives the channel detail screen. It builds a channel page model from the launch bundle and
 * requests the channel detail through that model, with results returned to the view through
 * ChannelDetailCallback. It also starts follow requests that FollowGameCallback completes. Module
 * taps open a screen chosen by module type. Community-exit events update the model first, and then
 * the view shows the game's follow messages.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.community.activities.NewGameStrategyActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.FollowGameModelImpl;
import com.zallarix.ccplayer.servicemodules.family.contract.ChannelActions;
import com.zallarix.ccplayer.servicemodules.family.contract.ChannelView;
import com.zallarix.ccplayer.servicemodules.family.models.ChannelPageModel;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.util.AnalyticsUtil;

public class ChannelDetailPresenter {
    /**
     * Package-private because the callbacks in this package write to the view through
     * presenter.view.
     */
    ChannelView view;
    private ChannelActions model;
    /**
     * Handles follow requests separately from the channel page model.
     */
    private FollowGameModelImpl followModel = new FollowGameModelImpl();

    public ChannelDetailPresenter(ChannelView view) {
        this.view = view;
        model = new ChannelPageModel();
    }

    public void initWithBundle(Bundle bundle) {
        model.initFromBundle(bundle);
    }

    public Game getGame() {
        return model.getGame();
    }

    public ShareMsg getShareMsg(int loadingState) {
        return model.getShareMsg(loadingState);
    }

    /**
     * The callback keeps a reference to this presenter so its results reach the same view.
     */
    public void loadChannel(int userId) {
        model.requestChannelDetail(view, userId, new ChannelDetailCallback(this));
    }

    public void followGame() {
        Game game = getGame();
        // The callback is given the same Game instance, so it can flip that object's follow state
        // when the request succeeds.
        followModel.followGame(view, game, new FollowGameCallback(this, game));
    }

    public void onModuleClick(ModuleConfig moduleConfig) {
        Game game = getGame();
        // Without a game, no analytics event is logged and nothing opens.
        if (game != null) {
            // This event is logged for every module tap, even when the type matches no case below.
            AnalyticsUtil.onEvent(view.getContext(), "sq_module");
            // Types 2 and 7 both open the game data screen, but only type 2 passes the module URL.
            // Types 6 and 7 log an extra event of their own. Any other type value opens nothing.
            switch (moduleConfig.getType()) {
                case 1://web链接
                    WebActivity.start(view.getContext(), moduleConfig.getUrl(), moduleConfig.getTitle(), 0, true, false);
                    break;
                case 2:
                    GameDataActivity.start(view.getContext(), game.getGCode(), moduleConfig.getUrl(), moduleConfig.getTitle());
                    break;
                case 6:
                    AnalyticsUtil.onEvent(view.getContext(), "game_strategy");
                    NewGameStrategyActivity.startToMe(view.getContext(), game.getGId(), game.getGZoneId(), moduleConfig.getTitle());
                    break;
                case 7:
                    AnalyticsUtil.onEvent(view.getContext(), "game_db");
                    GameDataActivity.start(view.getContext(), game.getGCode(), moduleConfig.getTitle());
                    break;
                case 8:
                    VideoActivity.start(view.getContext());
                    break;
            }
        }
    }

    public void onExitCommunity(EBExitCommunity event) {
        // The model handles the event before the game is read, so the messages below reflect
        // whatever the model changed.
        model.onExitCommunity(event);
        Game game = getGame();
        if (game != null) {
            view.showMessageWithFlag(game.getFollowedDesc(), game.isFollowed());
            view.showMessage(game.getChannelFollowAndPostText());
        }
    }
}
