/*
 * Checks that VideosCacheActivity.requestAddToCache hands a video's play link to the okserver
 * DownloadService, which fetches the file from the ApiRule server. A second VideosCacheActivity
 * then lists the finished download. The test looks up the download by a key made from the video's
 * id and play link. The listed row has to carry that same DownloadInfo instance together with the
 * video's RecommendData.
 */
package com.zallarix.ccplayer.servicemodules.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A video added to the offline cache is downloaded and then listed on the cache screen. */
@RunWith(RobolectricTestRunner.class)
public class VideosCacheActivityTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void addedVideoDownloadsAndIsListed() throws Exception {
        // Only the length matters: the downloaded file must match it.
        byte[] body = new byte[4096];
        server.file("/clip.mp4", body);
        RecommendData data = new RecommendData();
        data.setId(42);
        data.setTitle("clip");
        // The play link points at the served file, so the download reaches the server at
        // /clip.mp4.
        data.setPlayLink(server.api.base() + "/clip.mp4");

        VideosCacheActivity host = Robolectric.buildActivity(VideosCacheActivity.class).setup().get();
        VideosCacheActivity.requestAddToCache(host, data, 1);
        // The download key is the id, an underscore, then the play link; the lookups below depend
        // on this form.
        String key = "42_" + data.getPlayLink();
        // Waits up to 20000 ms until the download exists and reaches state 4.
        ShellTesting.idleUntil(() -> DownloadService.getDownloadManager().getDownloadInfo(key) != null && DownloadService.getDownloadManager().getDownloadInfo(key).getState() == 4, 20000, 0);
        DownloadInfo info = DownloadService.getDownloadManager().getDownloadInfo(key);
        assertEquals(4, info.getState());
        assertEquals(3, info.getDownloadType());
        // Compares the file on disk with the served body length, 4096 bytes.
        assertEquals(body.length, new File(info.getTargetPath()).length());

        // A fresh screen must find the download through the manager, not through the first
        // activity's state.
        VideosCacheActivity screen = Robolectric.buildActivity(VideosCacheActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.refreshListView);
        ShellTesting.idleUntil(() -> list.getAdapter() != null, 20000, 0);
        VideoCache row = (VideoCache) list.getAdapter().getItem(0);
        // Compares with ==, so the row must hold the manager's own object, not a copy.
        assertTrue(row.getDownloadInfo() == info);
        // The row also carries the video's data, with id 42 as given when it was added.
        assertEquals(42, row.getRecommendData().getId());
    }
}
