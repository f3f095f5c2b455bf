package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's font style button asks the page for the style at the cursor; the pop-up then
 * shows the style buttons, and bold makes the page bold the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FontStylePopupTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void fontStyleButtonOpensThePopupAndBoldReachesThePage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the post menu's "image and text" entry starts it
        WebCommunityPublishActivity.startToMe(caller, new BaseGame(7, "Game7", ""), null, false, 1, 10001);
        WebCommunityPublishActivity editor = Robolectric.buildActivity(WebCommunityPublishActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView page = editor.mWebView;

        editor.findViewById(R.id.fontStyleIv).performClick();
        assertEquals("javascript:control.setCurrentStyle(m.currentStyle)", PostScreens.lastScript(page));
        // the page answers with the style at the cursor
        ShellTesting.callPage(page, "control", "setCurrentStyle", "{\"bold\":0,\"italic\":1}");
        ShellTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(editor.getString(R.string.lposts_bold), popup.findViewById(R.id.bold_iv).getContentDescription());
        popup.findViewById(R.id.bold_iv).performClick();
        assertEquals("javascript:m.bold()", PostScreens.lastScript(page));
    }
}
