/*
 * Starts the messages screen with 0 and checks the /tieba/messages request it sends. The test then
 * reports msg.html as loaded so the screen pushes its data to the page. The one message, from
 * Alice, must arrive in an L.init script with name and text fields, which shows fromNickname and
 * detail.content being mapped onto the page's fields.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My post-bar messages ask /tieba/messages and hand each message, with its sender and text,
 * to the messages page once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TiebaMessagesTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void theMessagesReachThePageWithTheirSendersAndTexts() throws Exception {
        // One message whose fromNickname and detail.content must become the name and text the page
        // receives.
        server.api.put("/tieba/messages", "{\"code\":200,\"msg\":[{\"umId\":901,\"action\":21,\"fromUid\":5,\"fromNickname\":\"Alice\","
                + "\"createTime\":1700000000,\"detail\":{\"content\":\"Nice build!\",\"tid\":41}}]}");
        Activity topics = Robolectric.buildActivity(Activity.class).setup().get();
        MyMessageActivity.startToMe(topics, 0);
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        String asked = String.valueOf(server.await("/tieba/messages"));
        // The request must carry both loadType=0 and actionCode=20.
        assertTrue(asked, asked.contains("loadType=0") && asked.contains("actionCode=20"));
        // Lets the answer be handled before the page load is reported.
        ShellTesting.idle(500);

        // msg.html has loaded: the engine tells the page's client.
        WebView page = ShellTesting.first(messages.getWindow().getDecorView(), WebView.class);
        // The URL is the asset page the screen shows.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/h5/msg.html");
        // The init script is loaded as a javascript: URL, so it is the web view's last loaded URL.
        String init = shadowOf(page).getLastLoadedUrl();
        assertTrue(init, init.startsWith("javascript:L.init(") && init.contains("\"name\":\"Alice\"")
                && init.contains("\"text\":\"Nice build!\""));
    }
}
