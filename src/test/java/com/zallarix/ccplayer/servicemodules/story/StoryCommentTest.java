/*
 * A Robolectric test with a signed-in ApiRule that follows a reply from a story's web page to the
 * request it produces. The link opens the story screen; a bridge call made as the page would make
 * it starts the comment screen for a result. The text written there is returned through
 * receiveResult, and the story screen then posts /comment/send.
 */
package com.zallarix.ccplayer.servicemodules.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.activities.CommentActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryCoverDetailActivity;
import com.zallarix.util.UrlSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A reply tapped on the story's web page opens the comment screen; the text written there comes
 * back to the story screen, which sends it as the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryCommentTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void aReplyWrittenOnTheStoryPageIsSent() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // openLink must accept the story url and start StoryCoverDetailActivity from the caller.
        assertTrue(UrlSpan.openLink(caller, server.api.base() + "/web/story.html?id=7"));
        StoryCoverDetailActivity story = Robolectric.buildActivity(StoryCoverDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // past a reply of an earlier test in this JVM
        // What the story page's script sends when the reader taps "reply" under a comment.
        WebView page = ShellTesting.first(story.findViewById(R.id.second), WebView.class);
        // Calls the page's bridge object with the message shape the page sends: the comment
        // handler plus the reply's id, nickname and uid.
        ShellTesting.callPage(page, "YouxinBridge", "send", "{\"handlerName\":\"commentHandler\",\"data\":"
                + "{\"itemType\":\"reply\",\"id\":3,\"nickname\":\"ann\",\"uid\":30003}}");
        // The bridge call is handled asynchronously, so the main looper is idled before the
        // started screen is read.
        ShellTesting.idle(200);

        ShadowActivity.IntentForResult write = shadowOf(story).getNextStartedActivityForResult();
        assertNotNull(write);
        // Request code 100 is the one the story screen started the comment screen with, and the
        // result below is routed back under the same intent.
        assertEquals(100, write.requestCode);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write.intent).setup().get();
        View sendView = comment.findViewById(R.id.send_view);
        ShellTesting.first(sendView, EditText.class).setText("lovely story");
        ShellTesting.first(sendView, Button.class).performClick();
        // Tapping send must finish the comment screen with a result intent holding the text.
        assertTrue(comment.isFinishing());
        // The comment screen's result is passed to the story screen, and the story screen then
        // sends the request.
        shadowOf(story).receiveResult(write.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());

        String sent = server.await("/comment/send");
        assertNotNull(server.api.requests().toString(), sent);
        // toUid and toId come from the page message (uid 30003, id 3), and content is the typed
        // text.
        assertTrue(sent, sent.contains("toUid=30003&toId=3&content=lovely story&key="));
    }
}
