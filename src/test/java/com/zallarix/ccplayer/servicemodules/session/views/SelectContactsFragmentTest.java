/*
 * Two tests. The first stubs group creation (gid 901) and a user search that returns two friends,
 * then goes from GroupActivity's title icon to SelectContactsActivity. It picks Ann's row,
 * confirms, and expects the create request, a socket frame and a started GroupWhisperActivity for
 * the new group. The second checks the intent that SelectLinkmanActivity.createIntent builds and
 * the one that backToStartActivity sends back.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.socket.ChatRule;

/**
 * Picking contacts: the group list's "+" creates a group of the friends chosen, invites them over
 * the chat socket and opens the group's chat; forwarding a message hands the chosen session back
 * to the screen that opened the share picker as a new intent with the action and extras it reads
 * (chat_type, share_target, openFrom).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class SelectContactsFragmentTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void theGroupListsPlusCreatesAGroupOfTheChosenFriends() throws Exception {
        // 901 is the gid the new chat's sessionId must carry.
        rule.api.put("/group/create", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"gid\":901}}");
        rule.api.put("/user/search", "{\"code\":200,\"data\":{\"list\":[{\"uid\":42,\"nickname\":\"Ann\"},"
                + "{\"uid\":43,\"nickname\":\"Carl\"}]}}");
        rule.signIn(51, "[]");
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        groups.findViewById(R.id.id_titleBar_right_iv1).performClick();
        Intent picking = shadowOf(groups).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), picking.getComponent().getClassName());
        SelectContactsActivity select = Robolectric.buildActivity(SelectContactsActivity.class, picking).setup().get();
        SelectContactsFragment fragment = (SelectContactsFragment) select.getSupportFragmentManager().getFragments().get(0);
        ShellTesting.idleUntil(() -> fragment.getAdapter().getCount() == 2, 20000, 0);
        assertEquals(2, fragment.getAdapter().getCount());

        // Rows are matched by id, not position, because their order is not asserted.
        for (int i = 0; i < fragment.getAdapter().getCount(); i++) {
            if (((IContactsItemModel) fragment.getAdapter().getItem(i)).getId() == 42) {
                // getView with no recycled view inflates a fresh row. Clicking its friend_rl marks
                // the friend as chosen.
                fragment.getAdapter().getView(i, null, fragment.getListView()).findViewById(R.id.friend_rl).performClick();
            }
        }
        // The title text confirms the choice and starts the creation.
        select.findViewById(R.id.id_titleBar_right_tv).performClick();

        // The recorded request body must carry type=1.
        assertTrue(rule.api.awaitRequest("/group/create", 20000).contains("type=1"));
        assertTrue(rule.awaitFrame("IN 713 ").contains("op=2 00000385"));
        // A one-element array lets the lambda store the intent, since a lambda can capture only
        // effectively final locals.
        Intent[] chat = new Intent[1];
        ShellTesting.idleUntil(() -> (chat[0] = shadowOf(select).getNextStartedActivity()) != null, 20000, 0);
        assertEquals(GroupWhisperActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(901, chat[0].getIntExtra("sessionId", -1));
        // The picker finishes once it has handed over to the new chat.
        assertTrue(select.isFinishing());
    }

    @Test
    public void theChosenFriendGoesBackToTheScreenThatAsked() {
        Activity starter = Robolectric.buildActivity(Activity.class).create().get();
        Intent picker = SelectLinkmanActivity.createIntent(starter, 2);
        assertEquals(2, picker.getIntExtra("from", 0));

        Activity pickerScreen = Robolectric.buildActivity(Activity.class).create().get();
        // The arguments come back as openFrom 2, share_target 55 and chat_type 1, as the checks
        // below show.
        SelectContactsFragment.backToStartActivity(pickerScreen, 2, 55, 1);

        Intent back = shadowOf(pickerScreen).getNextStartedActivity();
        assertEquals("action_back_from_select_contacts", back.getAction());
        // Both screens here are plain Activity instances, so this compares the class, not which
        // instance asked.
        assertEquals(starter.getComponentName(), back.getComponent());
        assertEquals(1, back.getIntExtra("chat_type", -1));
        assertEquals(55, back.getIntExtra("share_target", -1));
        assertEquals(2, back.getIntExtra("openFrom", -1));
    }

}
