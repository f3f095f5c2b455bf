/*
 * Opens post 5, taps its voice button and runs the quick voice screen against an answer with two
 * categories, fun and cheer, each holding two voices. The test checks the first tab's title and
 * list, and that send with nothing picked only shows a toast. It also checks that picking the
 * second voice of the first tab sends voiceId 71 for post 5. UserCache's quick voices are cleared
 * before and after each test, so no run starts with voices a previous one left. ShadowMediaPlayer
 * gives every source the same media info, so the voices can be prepared under Robolectric.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The post's voice button opens the canned voices, one tab per category; a voice picked and
 * sent becomes the post's voice comment.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickVoiceActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    /**
     * Builds one category's voice block with voices id and id+1 carrying texts a and b; voices(70,
     * ...) gives voices 70 and 71.
     */
    private static String voices(int id, String a, String b) {
        return "{\"category\":[{\"id\":1,\"name\":\"sub" + id + "\",\"icon\":\"http://127.0.0.1/c.png\"}],\"list\":[{\"list\":["
                + "{\"id\":" + id + ",\"content\":\"" + a + "\",\"duration\":\"2\",\"voice\":\"http://127.0.0.1/v.mp3\"},"
                + "{\"id\":" + (id + 1) + ",\"content\":\"" + b + "\",\"duration\":\"3\",\"voice\":\"http://127.0.0.1/w.mp3\"}]}]}";
    }

    @Before
    public void startServer() throws Exception {
        UserCache.getInstance().setQuickVoice(null);
        // Every source reports a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.api.put("/post/detail", PostScreens.DETAIL);
        // The first list block, voices 70 and 71, is what the first tab, fun, shows below; the
        // second block holds 80 and 81.
        server.api.put("/voice/quick", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"category\":[{\"id\":11,\"name\":\"fun\"},"
                + "{\"id\":12,\"name\":\"cheer\"}],\"list\":[" + voices(70, "Haha nice", "So funny") + ","
                + voices(80, "Go go go", "Well played") + "]}}");
        server.api.put("/voice/send", "{\"code\":200,\"Desc\":\"voice sent\",\"data\":{\"pcId\":45,\"commentCount\":4,\"floor\":5}}");
    }

    @After
    public void stopServer() {
        UserCache.getInstance().setQuickVoice(null);
    }

    @Test
    public void pickedVoiceIsSentToThePost() throws Exception {
        WebSubjectArticleFragment post = PostScreens.openPost(Robolectric.buildActivity(Activity.class).setup().get(), 5);
        post.getActivity().findViewById(R.id.voiceBtn).performClick();
        Intent started = shadowOf(post.getActivity()).getNextStartedActivity();
        QuickVoiceActivity voice = Robolectric.buildActivity(QuickVoiceActivity.class, started).setup().get();
        // The list and tab bar are looked up only after the wait, once both views exist.
        ShellTesting.idleUntil(() -> voice.findViewById(R.id.listView) != null && voice.findViewById(R.id.tabBarTextView) != null, 10000);

        assertEquals("fun", ((TextView) voice.findViewById(R.id.tabBarTextView)).getText().toString());
        ListView list = (ListView) voice.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is built straight from the adapter, so its text is checked without a layout pass.
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.voiceTv);
        assertEquals("So funny", second.getText().toString());

        voice.findViewById(R.id.sendBtn).performClick();
        // With no voice picked, send only shows the toast asking for a voice and the screen stays.
        assertEquals("请先选择一条语音", ShellTesting.toast());

        // Picks row 1, which holds voice 71, "So funny".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        voice.findViewById(R.id.sendBtn).performClick();
        ShellTesting.idleUntil(voice::isFinishing, 10000);

        // voiceId is 71, the second voice of block 70, and tid is the post id 5.
        assertTrue(server.api.awaitRequest("/voice/send", 0).endsWith("form: voiceId=71&tid=5&token=token"));
        assertEquals("voice sent", ShellTesting.toast());
    }
}
