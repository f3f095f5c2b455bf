/*
 * Dispatches an invitation discovery item from a bare FragmentActivity and takes the
 * InvitationCodeActivity it starts. It waits for the code from the stubbed /user/inviteCode answer
 * to appear, then checks that the copy button's label and click put that code on the clipboard.
 */
package com.zallarix.ccplayer.servicemodules.me.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite code: Discovery's "invitation" shows the code the server hands out, and its labelled button copies it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theCodeIsShownAndItsButtonCopiesIt() throws Exception {
        // The nested data.code, not the top-level status code, is the invite code that gets shown.
        server.api.put("/user/inviteCode", "{\"code\":200,\"data\":{\"code\":\"INV-42\"}}");
        FragmentActivity discovery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gson builds the item from JSON with only a type and a title.
        DiscoveryItemDispatcher.dispatchDiscoveryItem(discovery, null,
                new Gson().fromJson("{\"type\":\"invitation\",\"title\":\"Invite\"}", AppDynamicConfig.DiscoveryItem.class));
        InvitationCodeActivity screen = People.next(discovery);
        // The code arrives asynchronously, so the screen is polled for it.
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "INV-42"));

        TextView copy = screen.findViewById(R.id.copy_invite_code_btn);
        assertEquals(screen.getString(R.string.trends_copy), copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Read straight after the click, so the copy must complete within the click itself.
        assertEquals("INV-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
