package com.zallarix.ccplayer.servicemodules.shares;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ClipboardUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the share panel (ShareView) in a dialog and carries out the item chosen: the third-party
 * targets go to ThirdPartyShareActivity, copy link puts the url on the clipboard, report opens the
 * report dialog, the post management items go out as a ShareEvent, and share to community and the
 * collection manager go to the CommunityShareCallback. The filters are the item ids left out.
 */
public class ShareHelper {

    /** Management items: shown only to those who pass them on, not left out. */
    private static final String[] MANAGEMENT = {"REPORT", "DELETE_TIE_ZI", "LOCK_AND_UNLOCK_TIE_ZI",
            "SET_AND_CANCEL_SET_TOP", "SET_AND_CANCEL_SET_RED", "MOVE_COMMUNITY"};

    /** A page that names no filter shares to the third-party targets and copies its link. */
    public static final String[] DEFAULT_FILTER = concat(MANAGEMENT, "COLLECTION_MANAGER", "YOU_XIN");

    public static final String[] SHARE_TYPE = DEFAULT_FILTER;

    public static final String[] SHARE_OTHERS = DEFAULT_FILTER;

    public static final String[] DEFAULT_PLATFORMS = DEFAULT_FILTER;

    /** Collections: share to community stays, the manager is added by the caller. */
    public static final String[] defaultTargets = MANAGEMENT;

    /** The WeChat official-account card is sent to a WeChat friend. */
    public static final String shareType = "WXF";

    public interface ShareListener {
        ShareMsg getShareMsg(int action);
    }

    public interface ShareMsgProvider {
        ShareMsg getShareMsg(int action);
    }

    public interface CommunityShareCallback {
        void shareToCommunity();

        void publish();
    }

    private final BaseActivity activity;

    private final String[] filter;

    private final ShareListener listener;

    private CommunityShareCallback communityCallback;

    private ArrayMap<String, Integer> states;

    private int tid;

    private int cardId;

    private String directTarget;

    private String shortUrl;

    public ShareHelper(BaseActivity activity, String[] filter, ShareListener listener) {
        this.activity = activity;
        this.filter = filter;
        this.listener = listener;
    }

    public ShareHelper(BaseActivity activity, String[] filter, ShareListener listener, int cardId) {
        this(activity, filter, listener);
        this.cardId = cardId;
    }

    public ShareHelper(BaseActivity activity, int collectId, int tid, String[] filter,
                       ArrayMap<String, Integer> states, ShareListener listener) {
        this(activity, filter, listener);
        this.tid = tid;
        this.states = states;
    }

    public ShareHelper(BaseActivity activity, String target, boolean direct, ShareListener listener) {
        this(activity, DEFAULT_FILTER, listener);
        this.directTarget = direct ? target : null;
    }

    public ShareHelper(BaseActivity activity, int tid, String[] filter, ShareListener listener) {
        this(activity, filter, listener);
        this.tid = tid;
    }

    public ShareHelper(BaseActivity activity, String[] filter, ShareMsgProvider provider,
                       CommunityShareCallback communityCallback, ShareListener listener) {
        this(activity, filter, listener);
        this.communityCallback = communityCallback;
    }

    public static String[] parseFilter(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return DEFAULT_FILTER;
        }
        List<String> ids = new ArrayList<String>();
        for (String id : filter.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /** The cached short url of the post, as the post screens keep it. */
    public void setExtraJson(String json) {
        setShortUrl(json);
    }

    /** Shares to the one target given, or shows the panel. */
    public void share() {
        if (directTarget != null) {
            onItemClick(directTarget);
        } else {
            show();
        }
    }

    public void show() {
        String[] ignored = filter;
        if (communityCallback == null && ignored != null) {
            ignored = concat(ignored, "COLLECTION_MANAGER", "YOU_XIN");
        }
        ShareView view = states == null ? ShareView.create(activity, ignored)
                : ShareView.createWithStates(activity, ignored, states);
        view.setOnItemClickListener(new ShareView.ItemClickListener() {
            @Override
            public void onItemClick(String itemId) {
                activity.dismissDialog();
                ShareHelper.this.onItemClick(itemId);
            }
        });
        activity.showDialog(view, Gravity.BOTTOM);
    }

    void onItemClick(String itemId) {
        if ("WXF".equals(itemId)) {
            ThirdPartyShareActivity.start(activity, message(ShareMsg.SHARE_MSG_ACTION_TYPE_WXF));
        } else if ("WXT".equals(itemId)) {
            ThirdPartyShareActivity.start(activity, message(ShareMsg.SHARE_MSG_ACTION_TYPE_WXT));
        } else if ("QQ".equals(itemId)) {
            ThirdPartyShareActivity.start(activity, message(ShareMsg.SHARE_MSG_ACTION_TYPE_QQ));
        } else if ("WB".equals(itemId)) {
            ThirdPartyShareActivity.start(activity, message(ShareMsg.SHARE_MSG_ACTION_TYPE_WB));
        } else if ("COPY_LINK".equals(itemId)) {
            ClipboardUtil.copyText(activity, message(ShareMsg.SHARE_MSG_ACTION_TYPE_DEFAULT).url,
                    AppInfoUtil.getStringSafe(R.string.copy_success));
        } else if ("REPORT".equals(itemId)) {
            ShareMsg msg = message(ShareMsg.SHARE_MSG_ACTION_TYPE_DEFAULT);
            activity.setDialog(new ReportTypeDialog(activity, msg.mReportType, msg.mReportId, msg.mReportUid, 1));
            activity.showDialog();
        } else if ("YOU_XIN".equals(itemId) && communityCallback != null) {
            communityCallback.shareToCommunity();
        } else if ("COLLECTION_MANAGER".equals(itemId) && communityCallback != null) {
            communityCallback.publish();
        } else if (Arrays.asList(MANAGEMENT).contains(itemId)) {
            Integer state = states == null ? null : states.get(itemId);
            EventBus.getDefault().post(new ShareEvent(itemId, tid, state == null ? 0 : state));
        }
    }

    private ShareMsg message(int action) {
        ShareMsg msg = listener.getShareMsg(action);
        msg.action = action;
        if (cardId != 0) {
            msg.cardId = cardId;
        }
        if (!TextUtils.isEmpty(shortUrl)) {
            msg.url = shortUrl;
        }
        return msg;
    }

    private static String[] concat(String[] ids, String... more) {
        String[] all = Arrays.copyOf(ids, ids.length + more.length);
        System.arraycopy(more, 0, all, ids.length, more.length);
        return all;
    }
}
