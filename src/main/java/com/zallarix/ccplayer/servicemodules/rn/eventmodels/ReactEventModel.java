/*
 * Holds one event from the React Native bridge. Gson fills it from a JSON object whose keys are
 * event names, each carrying that event's arguments. Any key that is missing leaves its field
 * null, or 0 for postId. The event name, the raw JSON and the bridge Callback are set through
 * setters, not parsed from those keys. Handlers chosen by EventHandlerRegistry read their part
 * back through the EventModel getters.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.html5.model.JResult;
import com.zallarix.ccplayer.servicemodules.html5.model.JVote;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.facebook.react.bridge.Callback;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 贴吧: RN回调原型
 */
public class ReactEventModel implements EventModel, Serializable {
    private static final long serialVersionUID = 3838856721363739612L;

    /**
     * Top-level "postId", 0 when absent; the vote, voice comment and sort handlers pass it on.
     */
    @SerializedName(value = "postId")
    private int mPostId;
    @SerializedName(value = "eventId")
    private String mEventId;

    @SerializedName(value = "previewImage")//预览图片(图文)
    private BrowserImageEventModel mBrowserImageEventModel;

    @SerializedName(value = "copy")//复制
    private CopyEventModel mCopyEventModel;

    /**
     * Gson accepts either name; if both appear in one object, the later one in the JSON wins.
     */
    @SerializedName(value = "link", alternate = {"panorama"})//预览网页
    private LinkEventModel mLinkEventModel;

    @SerializedName(value = "tag")//预览Tag
    private TagEventModel mTagEventModel;

    @SerializedName(value = "shareRedPacket")//分发红包
    private DispatchRedEnvelopeEventModel mDispatchRedEnvelopeEventModel;

    /**
     * Holds no data, so a non-null value only shows that one of these three keys was present.
     */
    @SerializedName(value = "sendRedPacket", alternate = {"sendRedPacketHistory", "sortPost"})//派发空调用
    private EmptyEventModel mEmptyEventModel;

    @SerializedName(value = "video")//点击视频
    private VideoEventModel mVideoEventModel;

    @SerializedName(value = "reply")//点击评论
    private ReplyEventModel mReplyEventModel;

    @SerializedName(value = "postState")//视频,图文状态
    private PostStateEventModel mPostStateEventModel;

    /**
     * Both events fill this same field, so the field alone cannot tell them apart; the event name
     * can.
     */
    @SerializedName(value = "sendCandy", alternate = {"praise"})//喜欢
    private FavorModel mFavorModel;

    @SerializedName(value = "isLogin")//登录回调
    private LoginEventModel mIsLoginEventModel;

    @SerializedName(value = "deleteFloor")//删除评论
    private DeleteFloorEventModel mDeleteFloorModelEvent;

    @SerializedName(value = "report")//举报评论
    private ReportFloorEventModel mReportFloorEventModel;

    @SerializedName(value = "collect")//收藏帖子回调
    private CollectEventModel mCollection;

    /**
     * "initView" carries a whole Recommend post, which getHostPost returns.
     */
    @SerializedName(value = "initView")//刷新页面
    private Recommend mHostPost;

    @SerializedName(value = "vote")//投票
    private Vote mVote;

    @SerializedName(value = "toast")//提示语
    private ToastEventModel mToastEventModel;

    /**
     * The user (htype &gt; 0) or game a "gameList" event names, read as the page's JResult.
     */
    @SerializedName(value = "gameList")
    private JResult mJResult;

    /**
     * Raw JSON text kept alongside the parsed fields; in this class only the setter writes it.
     */
    private String mOriginalJsonData;

    /**
     * Starts as "", and Gson keeps this default because the class has a no-argument constructor,
     * so getEventName returns null only after setEventName(null).
     */
    private String mEventName = "";

    /**
     * Bridge Callback paired with this event; this class only stores it and never invokes it.
     */
    private Callback mReactCallback;

    /**
     * Gson can build instances through this constructor, which leaves mEventName at "".
     */
    public ReactEventModel() {

    }

    /**
     * Sets the event name at construction; setEventName can still change it later.
     */
    public ReactEventModel(String eventName) {
        mEventName = eventName;
    }

    @Override
    public ToastEventModel getToastEventModel() {
        return mToastEventModel;
    }

    public String getOriginalJsonData() {
        return mOriginalJsonData;
    }

    public void setOriginalJsonData(String data) {
        mOriginalJsonData = data;
    }

    public Callback getReactCallback() {
        return mReactCallback;
    }

    public void setReactCallback(Callback callback) {
        mReactCallback = callback;
    }

    /**
     * From the top-level "eventId" key; null when absent.
     */
    public String getEventId() {
        return mEventId;
    }

    /**
     * Not part of EventModel, so reading it needs a ReactEventModel reference.
     */
    public LoginEventModel getIsLoginEventModel() {
        return mIsLoginEventModel;
    }

    @Override
    public PostStateEventModel getPostStateEventModel() {
        return mPostStateEventModel;
    }

    @Override
    public TagEventModel getTagEventModel() {
        return mTagEventModel;
    }

    @Override
    public ReplyEventModel getReplyEventModel() {
        return mReplyEventModel;
    }

    @Override
    public int getPostId() {
        return mPostId;
    }

    @Override
    public BrowserImageEventModel getBrowserImageEventModel() {
        return mBrowserImageEventModel;
    }

    @Override
    public CopyEventModel getCopyEventModel() {
        return mCopyEventModel;
    }

    @Override
    public VideoEventModel getVideoEventModel() {
        return mVideoEventModel;
    }

    @Override
    public LinkEventModel getLinkEventModel() {
        return mLinkEventModel;
    }

    @Override
    public DispatchRedEnvelopeEventModel getDispatchRedEnvelopeEventModel() {
        return mDispatchRedEnvelopeEventModel;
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
        return mHostPost;
    }

    /**
     * Null unless the event is "gameList", so callers of the interface must allow for that.
     */
    @Override
    public JResult getJResult() {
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
        return null;
    }

    @Override
    public Vote getVote() {
        return mVote;
    }

    @Override
    public FavorModel getFavorModel() {
        return mFavorModel;
    }
}
