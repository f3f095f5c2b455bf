package com.zallarix.ccplayer.servicemodules.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.ApiServer;

/** J69: a video added to the offline cache is downloaded and then listed on the cache screen. */
@RunWith(RobolectricTestRunner.class)
public class VideosCacheActivityTest {

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private ApiServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void addedVideoDownloadsAndIsListed() throws Exception {
        byte[] body = new byte[4096];
        Files.write(files.newFile("clip.mp4").toPath(), body);
        server = new ApiServer(files.getRoot(), 0).start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecommendData data = new RecommendData();
        data.setId(42);
        data.setTitle("clip");
        data.setPlayLink(server.base() + "/clip.mp4");

        VideosCacheActivity host = Robolectric.buildActivity(VideosCacheActivity.class).setup().get();
        VideosCacheActivity.requestAddToCache(host, data, 1);
        DownloadInfo info = null;
        for (int i = 0; i < 2000 && (info == null || info.getState() != 4); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = DownloadService.a().d("42_" + data.getPlayLink());
            Thread.sleep(10);
        }
        assertEquals(4, info.getState());
        assertEquals(3, info.getDownloadType());
        assertEquals(body.length, new File(info.getTargetPath()).length());

        VideosCacheActivity screen = Robolectric.buildActivity(VideosCacheActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.refreshListView);
        for (int i = 0; i < 2000 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        VideoCache row = (VideoCache) list.getAdapter().getItem(0);
        assertTrue(row.getDownloadInfo() == info);
        assertEquals(42, row.getRecommendData().getId());
    }
}
