/*
 * Calls CopyAction.showCopyMenu twice. Without a delete delegate, the menu must have no Delete
 * item and Copy must put the text on the clipboard. With a delegate, Delete must pass the given
 * position to it. Each menu is the latest PopupWindow recorded by the application shadow, searched
 * by item text.
 */
package com.zallarix.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.floor.action.CopyAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long-press copy menu of a floor (its items, the copy, the delete hand-on). */
@RunWith(RobolectricTestRunner.class)
public class CopyMenuTest {

    @Test
    public void copyPutsTheTextOnTheClipboardAndDeleteHandsThePostOn() {
        // The floor view sits in a parent set as the content of a started activity, so the popup
        // has an attached anchor.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View floor = new View(activity);
        parent.addView(floor);
        activity.setContentView(parent);
        CopyAction action = new CopyAction();

        // Position 0 and a null delegate build the menu without Delete.
        action.showCopyMenu(activity, floor, 0, "floor text", null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(null, findText(menu.getContentView(), "Delete"));
        findText(menu.getContentView(), "Copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("floor text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A one-element array lets the anonymous delegate record the position it receives.
        final int[] deleted = {-1};
        action.showCopyMenu(activity, floor, 42, "other", new PostBarControlUtil.PostBarDeleteDelegate() {
            @Override
            public void delete(int position) {
                deleted[0] = position;
            }
        });
        // The second call shows a new popup, so the latest one is fetched again.
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "Delete").performClick();
        assertEquals(42, deleted[0]);
    }

    /**
     * Returns a TextView under the view whose text equals the string, or null when there is none.
     */
    private static View findText(View view, String text) {
        return ShellTesting.find(view, TextView.class, found -> text.contentEquals(found.getText()));
    }
}
