/*
 * Checks the vote editor against a vote with one option, passed in the intent under "vote". The
 * editor must show that option plus an empty field. It must stay open while the second field is
 * empty. After a second option and multiple choice are filled in, it must finish with RESULT_OK
 * and return a vote of two trimmed options with mode 1. The plain Application class is configured
 * in place of the app's own.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.models.VoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The vote editor of the post publisher: options typed in come back as the vote (request code 4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditVoteActivityTest {

    @Test
    public void typedOptionsAndModeComeBackAsTheVoteAndTooFewAreRefused() {
        Vote vote = new Vote();
        VoteItem first = new VoteItem();
        first.setTitle("A");
        vote.getVoteItemList().add(first);
        // The built but not set-up activity serves only as the context that names the target
        // class.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), EditVoteActivity.class);
        intent.putExtra("vote", vote);
        ActivityController<EditVoteActivity> controller = Robolectric.buildActivity(EditVoteActivity.class, intent).setup();
        EditVoteActivity activity = controller.get();
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.vote_items_ly);
        // One option was passed in, yet two fields show: the editor adds an empty field after the
        // given one.
        assertEquals(2, items.getChildCount());
        assertEquals("A", ((EditText) items.getChildAt(0)).getText().toString());

        // With the second field still empty, the title bar's right button leaves the editor open.
        activity.handleRightTextButtonClicked();
        assertFalse(activity.isFinishing());

        ((EditText) items.getChildAt(1)).setText(" B ");
        ((CheckBox) activity.findViewById(R.id.vote_multiple_cb)).setChecked(true);
        // Now " B " fills the second field and multiple choice is checked, so the editor finishes.
        activity.handleRightTextButtonClicked();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Vote result = (Vote) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("vote");
        assertEquals(2, result.getVoteItemList().size());
        // Surrounding spaces are stripped: " B " comes back as "B".
        assertEquals("B", result.getVoteItemList().get(1).getTitle());
        // The checked multiple choice box comes back as vote mode 1.
        assertEquals(1, result.getVoteMode());
    }
}
