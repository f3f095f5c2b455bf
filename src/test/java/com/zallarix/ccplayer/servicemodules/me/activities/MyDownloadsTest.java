/*
 * Fills the shared download manager with two downloads: one that succeeds against the test server
 * and one aimed at a loopback port that refuses. It then opens MyDownloadActivity and flattens its
 * visible rows into text. A row's shown label, title, speed or size views are joined by '|', a
 * shown action button adds 'button|', and each row ends with a newline, so one string comparison
 * checks order, grouping and contents together.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * "My downloads" lists the unfinished downloads (with their state and action button) and the
 * finished ones (with their size), each under its label.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void theListShowsTheDownloadsUnderTheirLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Tasks left by earlier tests live in the shared manager, and a copy of the list is walked
        // so removing tasks cannot disturb the loop.
        for (DownloadInfo earlier : new ArrayList<>(DownloadService.getDownloadManager().getAllTask())) {
            DownloadService.getDownloadManager().removeTask(earlier.getTaskKey(), true);
        }
        AppContext.getInstance().initDownloadManager();
        // 20480 zero bytes make the finished size read 20.0K (20480 / 1024 = 20.0).
        server.file("/guide.pdf", new byte[20480]);
        DownloadService.getDownloadManager().addTask("guide.pdf", server.api.base() + "/guide.pdf", OkGo.get(server.api.base() + "/guide.pdf"), null, false, 0);
        // Nothing answers on loopback port 1, so map.zip ends in the error state with 0B.
        DownloadService.getDownloadManager().addTask("map.zip", "http://127.0.0.1:1/map.zip", OkGo.get("http://127.0.0.1:1/map.zip"), null, false, 0);
        // Gives both downloads two seconds to finish or fail before the screen reads their state.
        ShellTesting.idle(2000);

        // What MyDownloadActivity.start opens from the Me page.
        MyDownloadActivity screen = Robolectric.buildActivity(MyDownloadActivity.class,
                new Intent(app, MyDownloadActivity.class)).setup().get();
        ShellTesting.idle(500);
        ListView list = screen.getListView();
        // A zero height would mean the list was never laid out and has no child rows to read.
        assertTrue(list.getHeight() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.label_text, R.id.downloading_title, R.id.download_speed, R.id.downloaded_title, R.id.downloaded_size}) {
                View text = row.findViewById(id);
                // Only shown TextViews count, so the hidden fields of a row's other layout are
                // skipped.
                if (text instanceof TextView && text.isShown()) {
                    rows.append(((TextView) text).getText()).append('|');
                }
            }
            if (row.findViewById(R.id.download_button) != null && row.findViewById(R.id.download_button).isShown()) {
                rows.append("button|");
            }
            // A newline is added only if this row added text, so a row that shows nothing leaves
            // no blank line.
            if (rows.length() > 0 && rows.charAt(rows.length() - 1) != '\n') {
                rows.append('\n');
            }
        }
        // Expected rows: the downloading label, then map.zip with its error text, 0B and its
        // button, then the finished label, then guide.pdf with 20.0K.
        assertEquals(app.getString(R.string.my_download_downloading) + "|\nmap.zip|" + app.getString(R.string.my_download_error)
                + "|0B|button|\n" + app.getString(R.string.my_download_finished) + "|\nguide.pdf|20.0K|\n", rows.toString());
    }
}
