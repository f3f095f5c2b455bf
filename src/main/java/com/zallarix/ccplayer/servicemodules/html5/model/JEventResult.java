/*
 * Gson target for an event the page sends: each top-level key fills the field whose SerializedName
 * matches it, and the rest stay at their defaults. Most events share one key set mapped onto a
 * JResult, while vote, report, deleteFloor, collect, initView, reply and sendCandy each get their
 * own model. It implements EventModel, but only some getters return parsed data, and the rest
 * return fixed null or 0. The event name has no SerializedName and is given through the
 * constructor or setEventName.
 */
package com.zallarix.ccplayer.servicemodules.html5.model;

import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.BrowserImageEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.CollectEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.CopyEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.DeleteFloorEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.DispatchRedEnvelopeEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.LoginEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.LinkEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.PostStateEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReplyEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReportFloorEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.TagEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ToastEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.VideoEventModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java <---> Js
 */
public class JEventResult implements EventModel, Serializable {
    /**
     * Changing this would make previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 4879730330494721276L;
    /**
     * Starts as an empty string, so getEventName returns null only if null is passed in.
     */
    private String mEventName = "";
    /**
     * 这些事件名对应的json都由Gson映射到JResult的相应属性上
     */
    @SerializedName(value = "user", alternate = {"sendRedPacket", "gameList", "postMore", "praise", "copy", "sortPost", "detail", "sendRedPacketHistory", "tag", "shareRedpacket", "previewImage", "link", "video", "panorama", "allRecords", "beforeRecords", "postState", "addFollow"})
    private JResult mJResult = new JResult();
    /**
     * 用于发起投票
     */
    @SerializedName("vote")
    private JVote mJVote = new JVote();

    /**
     * Null unless the event JSON has a report key; the same holds for deleteFloor, collect,
     * initView, reply and sendCandy.
     */
    @SerializedName("report")
    private ReportFloorEventModel mReportFloorEventModel;

    @SerializedName("deleteFloor")
    private DeleteFloorEventModel mDeleteFloorModelEvent;

    @SerializedName("collect")
    private CollectEventModel mCollection;

    /**
     * The page's initView event: the host post as the first entry of its list.
     */
    @SerializedName("initView")
    private RecommendResult mRecommendResult;

    @SerializedName("reply")
    private ReplyEventModel mReplyEventModel;

    /**
     * The candy a page reports for a post: its id, count and whether it is the user's own.
     */
    @SerializedName("sendCandy")
    private FavorModel mFavorModel;

    /**
     * Gson builds instances through this constructor, so the field initializers hold for keys
     * absent from the JSON.
     */
    public JEventResult() {
    }

    /**
     * Lets code build an event by name alone, with an empty JResult and JVote.
     */
    public JEventResult(String eventName) {
        mEventName = eventName;
    }

    @Override
    public ReportFloorEventModel getReportFloorEventModel() {
        return mReportFloorEventModel;
    }

    @Override
    public DeleteFloorEventModel getDeleteFloorModelEvent() {
        return mDeleteFloorModelEvent;
    }

    @Override
    public CollectEventModel getCollection() {
        return mCollection;
    }

    @Override
    public Recommend getHostPost() {
        // The first entry is taken as the host post; null when the event carries none.
        if (mRecommendResult == null || mRecommendResult.getRecommendList().isEmpty()) {
            return null;
        }
        return mRecommendResult.getRecommendList().get(0);
    }

    @Override
    public JResult getJResult() {
        // An explicit JSON null still sets the field to null, so it is recreated here and the
        // getter never returns null.
        if (mJResult == null) {
            mJResult = new JResult();
        }
        return mJResult;
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    @Override
    public JVote getJVote() {
        // Same recreation as in getJResult, for a vote key sent as null.
        if (mJVote == null) {
            mJVote = new JVote();
        }
        return mJVote;
    }

    /**
     * The getters below, but for getReplyEventModel, return null or 0, and this one null unless
     * the event is "sendCandy". Callers working through EventModel must handle null for this
     * implementation.
     */
    @Override
    public FavorModel getFavorModel() {
        return mFavorModel;
    }

    @Override
    public DispatchRedEnvelopeEventModel getDispatchRedEnvelopeEventModel() {
        return null;
    }

    @Override
    public LinkEventModel getLinkEventModel() {
        return null;
    }

    @Override
    public BrowserImageEventModel getBrowserImageEventModel() {
        return null;
    }

    @Override
    public CopyEventModel getCopyEventModel() {
        return null;
    }

    @Override
    public VideoEventModel getVideoEventModel() {
        return null;
    }

    @Override
    public int getPostId() {
        return 0;
    }

    @Override
    public TagEventModel getTagEventModel() {
        return null;
    }

    @Override
    public ReplyEventModel getReplyEventModel() {
        return mReplyEventModel;
    }

    @Override
    public PostStateEventModel getPostStateEventModel() {
        return null;
    }

    /**
     * Returns null for every event; no field holds login data.
     */
    public LoginEventModel getIsLoginEventModel() {
        return null;
    }

    /**
     * Returns null for every event; no field holds an event id.
     */
    public String getEventId() {
        return null;
    }

    @Override
    public Vote getVote() {
        // Returns null for every event; the vote key is parsed into JVote and read through
        // getJVote.
        return null;
    }

    @Override
    public ToastEventModel getToastEventModel() {
        return null;
    }
}
