package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.html5.model.JResult;
import com.zallarix.ccplayer.servicemodules.html5.model.JVote;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

/**
 * 贴吧: 事件模型接口
 */
public interface EventModel {
    /**
     * In ReactEventModel, each getter is null unless its key was in the payload. getJResult() holds
     * only a "gameList" payload there, and getJVote() is always null.
     */
    int getPostId();

    DispatchRedEnvelopeEventModel getDispatchRedEnvelopeEventModel();

    BrowserImageEventModel getBrowserImageEventModel();

    CopyEventModel getCopyEventModel();

    LinkEventModel getLinkEventModel();

    VideoEventModel getVideoEventModel();

    TagEventModel getTagEventModel();

    ReplyEventModel getReplyEventModel();

    PostStateEventModel getPostStateEventModel();

    FavorModel getFavorModel();

    ReportFloorEventModel getReportFloorEventModel();

    DeleteFloorEventModel getDeleteFloorModelEvent();

    CollectEventModel getCollection();

    Recommend getHostPost();

    JResult getJResult();

    String getEventName();

    JVote getJVote();

    Vote getVote();

    ToastEventModel getToastEventModel();
}
