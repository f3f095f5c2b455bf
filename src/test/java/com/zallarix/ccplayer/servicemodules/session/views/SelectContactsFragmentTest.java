package com.zallarix.ccplayer.servicemodules.session.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Forwarding a message: the screen that opened the share picker gets the chosen session back as
 * a new intent with the action and extras it reads (chat_type, share_target, openFrom).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectContactsFragmentTest {

    @Test
    public void theChosenFriendGoesBackToTheScreenThatAsked() {
        Activity starter = Robolectric.buildActivity(Activity.class).create().get();
        Intent picker = SelectLinkmanActivity.createIntent(starter, 2);
        assertEquals(2, picker.getIntExtra("from", 0));

        Activity pickerScreen = Robolectric.buildActivity(Activity.class).create().get();
        SelectContactsFragment.backToStartActivity(pickerScreen, 2, 55, 1);

        Intent back = shadowOf(pickerScreen).getNextStartedActivity();
        assertEquals("action_back_from_select_contacts", back.getAction());
        assertEquals(starter.getComponentName(), back.getComponent());
        assertEquals(1, back.getIntExtra("chat_type", -1));
        assertEquals(55, back.getIntExtra("share_target", -1));
        assertEquals(2, back.getIntExtra("openFrom", -1));
    }

}
