/*
 * Opens group chat 900 for signed-in account 51 from a bare caller activity, then works three
 * paths in turn. A typed message must reach the chat socket as a 620 frame and be marked delivered
 * by the server's answer. A group message pushed from member 42 must appear as the latest message.
 * The title bar button must start the details screen for gid 900.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A group chat (which subscribes on EventBus 2) gets the chat socket's events: a sent message is
 * marked delivered by the server's answer, a pushed group message shows, and the title bar's
 * button opens the group's details.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupWhisperActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void aGroupChatSendsReceivesAndOpensItsDetails() throws Exception {
        // The 702 answer is registered before signing in, so the group info the chat asks for when
        // it opens is answered.
        rule.answer(702, "{\"gid\":900,\"name\":\"Raid Team\",\"type\":1,\"total\":3,\"stamp\":\"0\"}");
        // The friend list includes uid 42, the sender of the message pushed later.
        rule.signIn(51, "[{\"uid\":42,\"nickname\":\"Ann\"}]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupWhisperActivity.start(caller, -1, 900, "Raid Team", 1);
        GroupWhisperActivity chat = Robolectric.buildActivity(GroupWhisperActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) chat.findViewById(R.id.whisper_input)).setText("on my way");
        chat.findViewById(R.id.whisper_send).performClick();
        // sType=2 and rId=900 mark a group message to 900, and msgType=0 marks plain text.
        assertTrue(rule.awaitFrame("IN 620 ").contains("sType=2 rId=900 msgType=0 message=on my way"));
        // The message just sent is the last in the list. The reference is kept so its state can be
        // watched as the answer arrives.
        Whisper sent = chat.getWhispers().get(chat.getWhispers().size() - 1);
        ShellTesting.idleUntil(() -> sent.state == 0, 20000, 0);
        assertEquals(0, sent.state);

        // Pushed from sender 42 to group 900 with sType 2, so it belongs to this open chat.
        rule.pushWhispers("[{\"sid\":23,\"sType\":2,\"rId\":900,\"sender\":42,\"msgType\":0,\"message\":\"great\","
                + "\"stime\":1700000900}]");
        ShellTesting.idleUntil(() -> "great".equals(chat.getWhispers().get(chat.getWhispers().size() - 1).message), 20000, 0);
        assertEquals("great", chat.getWhispers().get(chat.getWhispers().size() - 1).message);

        chat.findViewById(R.id.id_titleBar_right_iv1).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), details.getComponent().getClassName());
        // The group id travels under the extra key "gId".
        assertEquals(900, details.getIntExtra("gId", 0));
    }
}
