package com.zallarix.ccplayer.servicemodules.threelayersvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoDetailActivity;
import com.zallarix.util.AnalyticsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

/**
 * Opens a video of the lists, links and pages in the video detail page, with the same extras as
 * VideoDetailActivity.startDetail plus the play link when it is known already. from tells where
 * the video was opened (2: a list or a link); position is the row of the video in its list.
 */
public class VideoLauncher {

    private VideoLauncher() {
    }

    public static void launch(Context context, VideoItemData data, int from) {
        launch(context, data, from, -1);
    }

    public static void launch(Context context, VideoItemData data, int from, int position) {
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("playLink", data.getPlayLink() == null ? "" : data.getPlayLink());
        intent.putExtra("sid", data.getId());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("imageUrl", data.getPicUrl().getUrl());
        intent.putExtra("url", data.getUrl());
        intent.putExtra("collectId", data.getCollectid());
        intent.putExtra("cache", data.getCacheKey());
        intent.putExtra("isclips", data.isClips());
        intent.putExtra("isFromSplash", 0);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AnalyticsUtil.onEvent(context, "sp_detail");
        context.startActivity(intent);
    }

    /**
     * Asks the server for the playable link of video sid, with type passed on as given. The answer
     * goes to callback, tagged with the context.
     */
    public static void requestPlayLink(Context context, int sid, int type, AbsCallback<?> callback) {
        OkGo.get(ApiUrls.getBaseUrl() + "/video/link").tag(context).headers(ApiRequests.getCurrentHeaders())
                .params("id", sid).params("type", type).execute(callback);
    }

    public static void start(Context context, VideoItemData data, int from) {
        launch(context, data, from);
    }

    public static void startVideo(Context context, VideoItemData data, int from) {
        launch(context, data, from);
    }

    public static void openVideoDetail(Context context, VideoItemData data, int from) {
        launch(context, data, from);
    }
}
