/*
 * Opens the guild list, taps its create icon and builds the create form from the intent that tap
 * started. It then finds each form row by its shown label and taps it, checking which editor
 * opens. For the name row it feeds back an editor result and checks that the row displays the
 * returned name. The row lookup climbs from the label's text view to the nearest clickable
 * ancestor, which is what receives the tap.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.views.GroupArmyActivity;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.SelectGameActivity;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The guild list's create button opens the create form, whose labelled rows each open their
 * editor; the name the editor gives back shows in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupArmyCreateActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void eachRowOfTheFormOpensItsEditor() throws Exception {
        rule.signIn(51, "[]");
        // The list's controller is kept so it can be destroyed after the form.
        ActivityController<GroupArmyActivity> list = Robolectric.buildActivity(GroupArmyActivity.class).setup();
        list.get().findViewById(R.id.id_titleBar_right_iv1).performClick();
        ActivityController<GroupArmyCreateActivity> form = Robolectric.buildActivity(GroupArmyCreateActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        GroupArmyCreateActivity create = form.get();

        // A failed lookup shows the missing label as the assertion message, through open.
        assertEquals(GroupArmyIntroActivity.class.getName(), open(create, R.string.army_intro).getComponent().getClassName());
        assertEquals(SelectGameActivity.class.getName(), open(create, R.string.army_tag).getComponent().getClassName());
        assertEquals(SelectContactsActivity.class.getName(), open(create, R.string.army_create_invite).getComponent().getClassName());
        Intent name = open(create, R.string.army_name);
        assertEquals(GroupArmyNameActivity.class.getName(), name.getComponent().getClassName());
        // Simulates the name editor returning RESULT_OK with gName "Dragons" for the intent the
        // name row started.
        shadowOf(create).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("gName", "Dragons"));
        assertEquals("Dragons", ((TextView) row(create.getWindow().getDecorView(), create.getString(R.string.army_name))
                .findViewById(R.id.group_name_tv)).getText().toString());
        // off the event bus, which later tests in this JVM share
        form.destroy();
        list.destroy();
    }

    /** Taps the row that shows label and returns the screen it started. */
    private static Intent open(Activity screen, int label) {
        View row = row(screen.getWindow().getDecorView(), screen.getString(label));
        // The label text is the failure message, so a missing row is named in the report.
        assertNotNull(screen.getString(label), row);
        row.performClick();
        // Only the intent started most recently is returned. Each tap must start exactly the
        // editor being checked, or an earlier intent could be read.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The clickable view holding a shown text label. */
    private static View row(View view, String label) {
        // Starts at the view showing the label and walks up until a clickable view is found. It
        // returns null if the label is not shown.
        View row = ShellTesting.shown(view, label);
        while (row != null && !row.isClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }
}
