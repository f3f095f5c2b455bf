/*
 * Opens the publish screen to forward the current post. The forward model is built from the host
 * page's post, not from the event payload.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.HtmlUtils;

/**
 * 贴吧: 点击转发
 */
public class TransmitHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // getHostData and its media list must both be non-null, or the next lines throw.
        Recommend model = actionHost.getHostData();
        // The first media item becomes the forward's picture; a post with no media is forwarded
        // with a null picture.
        PicUrl picUrl = model.getMediaList().isEmpty() ? null : model.getMediaList().get(0);
        String feedId = BaseModel.getPostUniId(model.getId());
        // The HTML body is flattened to plain text, and the whole Recommend goes along as the last
        // argument.
        TransmitModel transmitModel = new TransmitModel(feedId, 1, picUrl, model.getTitle(), HtmlUtils.toPlainText(model.getContent()), model.getUrl(), model);
        // The game comes from the GlobalGame singleton's last post game, not from this post.
        WebCommunityPublishActivity.startToMe(actionHost.getContext(), GlobalGame.getInstance().getLastPostGame(), transmitModel);
    }

    @Override
    public void release() {

    }
}
