/*
 * Checks two dialogs by walking their view trees. DeleteReasonDialog keeps its selected index at
 * -1 until a list row is checked, and its ok button reports that row's reason with a one-based
 * operate type. ActionDialog reports the action id of the tapped item and keeps extras put into
 * it. Two helpers find the first ListView and click a TextView with a given text.
 */
package com.zallarix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.zallarix.widget.dialog.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.dialog.DeleteReasonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogChoiceTest {

    @Test
    public void deleteReasonIsReportedOneBasedOnlyOnceOneIsPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeleteReasonDialog dialog = new DeleteReasonDialog(activity);
        // The listener stores the operate type and the reason list where the test can read them.
        final Object[] reported = new Object[2];
        dialog.setData("why", Arrays.asList("spam", "abuse"), "cancel", "ok", null, new DeleteReasonDialog.SelectedListener() {
            @Override
            public void selectedComplete(int operateType, List<String> reasons) {
                reported[0] = operateType;
                reported[1] = reasons;
            }
        });
        dialog.show();
        // No index is selected before a row is checked.
        assertEquals(-1, dialog.getSelectedIndex());

        ListView list = findList(dialog.getWindow().getDecorView());
        // Checking row 1 through the ListView is what moves the selection.
        list.setItemChecked(1, true);
        assertEquals(1, dialog.getSelectedIndex());
        clickButton(dialog.getWindow().getDecorView(), "ok");
        // Row 1 is reported as operate type 2, one past its index, with only that row's reason in
        // the list.
        assertEquals(2, reported[0]);
        assertEquals(Arrays.asList("abuse"), reported[1]);
    }

    @Test
    public void actionMenuReportsTheTappedItemsIdAndKeepsItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDialog menu = new ActionDialog(activity, 1);
        // Ids 7 and 9 differ from positions 0 and 1, so the test can tell an id from a position.
        menu.setItems(Arrays.asList(new ActionMenuItem(7, "copy", null, 0), new ActionMenuItem(9, "delete", null, 0)));
        menu.putExtra("content", "text");
        final int[] clicked = {-1};
        menu.setOnItemClickListener(new ActionDialog.ActionMenuItemClickListener() {
            @Override
            public void onItemClick(ActionDialog dialog, View view, int position, int actionId) {
                clicked[0] = actionId;
            }
        });
        // Tapping the item by its text reports its id 9, not its position 1.
        clickButton(menu.getContentView(), "delete");
        assertEquals(9, clicked[0]);
        assertEquals("text", menu.getExtra("content"));
        // An extra that was never put gives null.
        assertNull(menu.getExtra("other"));
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first: a matching TextView is clicked and performClick's result returned, so a match
     * with no click listener yields false and the search goes on to later siblings; returns false
     * when nothing matches.
     */
    private static boolean clickButton(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickButton(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
