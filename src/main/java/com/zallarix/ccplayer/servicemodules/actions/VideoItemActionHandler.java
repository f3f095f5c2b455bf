package com.zallarix.ccplayer.servicemodules.actions;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.events.AdapterUpdateEvent;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The actions of a video row. One handler serves every row of a list, so the row's video is set on
 * it before each action. A praise adds or cancels the favour (type 5) and, once the server took it,
 * posts AdapterUpdateEvent so that the list redraws the row; the more menu is the share panel of
 * the video's link.
 */
public class VideoItemActionHandler {

    private static final int FAVOR_TYPE_VIDEO = 5;

    private final Context context;
    private VideoItemData videoItem;

    public VideoItemActionHandler(Context context) {
        this.context = context;
    }

    public void setVideoItem(VideoItemData videoItem) {
        this.videoItem = videoItem;
    }

    public void praise(final com.adapters.listview.common.ViewHolder holder) {
        final VideoItemData item = videoItem;
        if (item == null) {
            return;
        }
        final boolean praised = !item.getIsMyPraise();
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                item.setPraise(praised, Math.max(0, item.getPraiseCount() + (praised ? 1 : -1)));
                EventBus.getDefault().post(new AdapterUpdateEvent(item.getId(), holder));
            }
        };
        if (praised) {
            ApiRequests.putPwFC(context, item.getId(), FAVOR_TYPE_VIDEO, callback);
        } else {
            ApiRequests.postPwFCRecord(context, item.getId(), FAVOR_TYPE_VIDEO, callback);
        }
    }

    public void showMoreMenu() {
        if (videoItem == null || !(context instanceof BaseActivity)) {
            return;
        }
        ShareHelper shareHelper = new ShareHelper((BaseActivity) context, ShareHelper.parseFilter(null), null);
        shareHelper.setShortUrl(videoItem.getPlayLink());
        shareHelper.show();
    }
}
