/*
 * Holds the state of a channel page: the channel (Game) from the launch bundle, the link used to
 * request its detail, and the detail once loaded. initFromBundle must run first, because
 * requestChannelDetail sends the link it sets; ChannelDetailCallback then writes channelDetail and
 * game back into this model. The model also builds share messages from the game and keeps the
 * member count and follow flag in step when a user leaves the community.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.contract.ChannelActions;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.UrlSpan;
import com.nostra13.universalimageloader.b.StringHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道页数据模型
 *
 */

public class ChannelPageModel implements ChannelActions {

    /**
     * Set by ChannelDetailCallback on both cache and network results, together with game.
     */
    ChannelDetailModel channelDetail;
    Game game;
    private LinkModel link;

    @Override
    public void initFromBundle(Bundle bundle) {
        // With a null bundle nothing is set and game and link stay null, so getShareMsg then
        // returns null.
        if (bundle != null) {
            game = (Game) bundle.getSerializable("channelModel");
            // A missing serialized channel is replaced by an empty Game so the link lookup below
            // can still run.
            if (this.game == null) {
                this.game = new Game();
            }
            link = game.getLink();
            // When the game carries no link, a configured page link is fetched and given the
            // channel id as a parameter.
            if (link == null) {
                link = AppConfigManager.getInstance().getLink("/app/module/channelPage.html");
                link.addParams(game.getGId());
            }
        }
    }

    @Override
    public Game getGame() {
        return game;
    }

    /**
     * 构建分享频道的消息
     */
    @Override
    public ShareMsg getShareMsg(int action) {
        ShareMsg msg = null;
        // Returns null unless both the game and the link are present.
        if (this.game != null && link != null) {
            msg = new ShareMsg();
            msg.icon = game.getGIcon();
            // Uses the game's own share URL when it is non-empty; otherwise a URL is built from
            // the game id.
            msg.url = TextUtils.isEmpty(game.getShareUrl()) ? UrlSpan.buildTiebaUrl(game.getGId()) : game.getShareUrl();
            msg.type = 5;
            msg.title = game.getGName();
            msg.content = game.getGIntro();
            // The intro is shortened through StringHelper.cutToWidth with a limit of 100 and a
            // trailing ellipsis.
            msg.content = StringHelper.cutToWidth(msg.content, 100, "...");
            msg.action = action;
        }
        return msg;
    }

    @Override
    public void requestChannelDetail(Object tag, int gid, final DataLoader.DataCallback<ChannelDetailModel> callback) {
        ApiRequests.getChannelDetail(tag, gid, link, new ChannelDetailCallback(this, callback));
    }

    /**
     * 退出版块时更新成员数和关注状态
     */
    @Override
    public void onExitCommunity(EBExitCommunity exitCommunityEvent) {
        // Only events for this channel's id count, and each such event lowers the member count by
        // one.
        if (game != null && game.getGId() == exitCommunityEvent.getGId()) {
            game.setMemberCount(game.getMemberCount() - 1);
            // When the leaving uid is the signed-in account, the follow flag is cleared and an
            // EBFollowGame event is posted so other listeners learn of the unfollow.
            if (AppContext.getInstance().getAccountUid() == exitCommunityEvent.getUid() ) {
                game.setHasFollow(0);
                EventBus.getDefault().post(EBFollowGame.getInstance(game));
            }
        }
    }
}
