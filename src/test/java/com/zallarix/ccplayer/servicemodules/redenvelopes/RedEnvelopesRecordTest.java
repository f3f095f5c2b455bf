/*
 * Opens post 5 with stubbed detail, open and history answers. The first test taps the envelope
 * icon, finds the opened-envelope dialog, follows its records link and builds the started records
 * screen. The second test fires the page's history event and inspects the sheet it shows. Both
 * wait for the second record's text, "got 2 coins", before asserting, so the whole list has
 * rendered.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesRecordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Who got a post's red envelopes, on the records screen (from the opened envelope) and in the
 * page's records sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesRecordTest {

    /**
     * Opening envelopes and reading history run as a signed-in user.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    private WebSubjectArticleFragment post;

    @Before
    public void openPost() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
        // The desc "lucky" is the text that shows the opened envelope has loaded.
        server.api.put("/redpacket/open", "{\"code\":200,\"Desc\":\"ok\",\"msg\":{\"money\":3,\"desc\":\"lucky\"}}");
        // One summary line and two records; the records screen and the sheet must both show them.
        server.api.put("/redpacket/history", "{\"code\":200,\"msg\":{\"info\":\"10 coins in 3 envelopes\",\"records\":["
                + "{\"user\":{\"uid\":30003,\"nickname\":\"helper\"},\"title\":\"helper\",\"content\":\"got 3 coins\",\"orderKey\":\"a\"},"
                + "{\"user\":{\"uid\":30004,\"nickname\":\"other\"},\"title\":\"other\",\"content\":\"got 2 coins\",\"orderKey\":\"b\"}]}}");
        post = PostScreens.openPost(Robolectric.buildActivity(Activity.class).setup().get(), 5);
    }

    /**
     * True when some view under root shows the text.
     */
    private static boolean shows(View root, String text) {
        return ShellTesting.shown(root, text) != null;
    }

    @Test
    public void recordsScreenListsWhoGotTheEnvelopes() throws Exception {
        post.getActivity().findViewById(R.id.redEnvelopesIv).performClick();
        Dialog open = null;
        // Keeps the last shown dialog that has a records link, skipping any other dialogs shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.recordTv) != null) {
                open = shown;
            }
        }
        View opened = open.getWindow().getDecorView();
        ShellTesting.idleUntil(() -> shows(opened, "lucky"), 10000);
        assertTrue(shows(opened, "lucky"));
        open.findViewById(R.id.recordTv).performClick();
        // The intent the records link started, used to build the records screen.
        Intent started = shadowOf(post.getActivity()).getNextStartedActivity();
        RedEnvelopesRecordActivity records = Robolectric.buildActivity(RedEnvelopesRecordActivity.class, started).setup().get();
        View root = records.getWindow().getDecorView();
        ShellTesting.idleUntil(() -> shows(root, "got 2 coins"), 10000);

        // The first page asks for type 0, tid 5 and orderKey 0.
        assertTrue(server.api.awaitRequest("/redpacket/history", 0).startsWith("GET /redpacket/history?type=0&tid=5&orderKey=0"));
        assertTrue(shows(root, "10 coins in 3 envelopes"));
        assertTrue(shows(root, "helper"));
        assertTrue(shows(root, "got 3 coins"));
    }

    @Test
    public void pageRecordsSheetLoadsTheRecords() throws Exception {
        // Acts as the page's script asking for the records sheet; the newest dialog is that sheet.
        PostScreens.pageEvent(post.getWebView(), "sendRedPacketHistory", "{\"sendRedPacketHistory\":{}}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShellTesting.idleUntil(() -> shows(sheet.getWindow().getDecorView(), "got 2 coins"), 10000);

        assertTrue(sheet.isShowing());
        assertTrue(server.api.awaitRequest("/redpacket/history", 0).contains("tid=5&orderKey=0"));
        // The sheet's close control reads "Close".
        assertEquals("Close", ((TextView) sheet.findViewById(R.id.closeView)).getText().toString());
        assertTrue(shows(sheet.getWindow().getDecorView(), "helper"));
    }
}
