/*
 * Opens WebActivity on a given url with a signed-in account and inspects its WebView through
 * Robolectric shadows. The first test calls the registered YouxinBridge interface the way page
 * script would, sending a createFamily message. It expects the family creation screen to start and
 * the web screen to finish. The second test loads three urls and reads the extra headers of each
 * last load to see which load carried the token.
 */
package com.zallarix.ccplayer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyCreateActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A web screen's page asks the screen through the page bridge: WebActivity's createFamily handler
 * opens the family creation screen. Only a page of the app's own hosts is loaded with the account's
 * token.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    @Test
    public void thePagesCreateFamilyRequestOpensTheFamilyCreation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShellTesting.signIn("{\"uid\":10001}", "token");
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "http://127.0.0.1:9/family.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView page = ShellTesting.first(web.getWindow().getDecorView(), WebView.class);

        // What the page's script calls: YouxinBridge.send(message).
        assertNotNull(shadowOf(page).getJavascriptInterface("YouxinBridge"));
        // The message names the handler in handlerName and passes an empty data object.
        ShellTesting.callPage(page, "YouxinBridge", "send", "{\"handlerName\":\"createFamily\",\"data\":{}}");
        // Gives the handler time to run before the next started screen is read.
        ShellTesting.idle(500);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyCreateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyThePagesOfTheAppsOwnHostsGetTheAccountsToken() {
        Application app = RuntimeEnvironment.getApplication();
        ShellTesting.signIn("{\"uid\":10001}", "token");
        // The cases are the app's web base, a foreign host, and the web base with https changed to
        // http; only the first is expected to carry the token.
        String[] urls = {ApiUrls.getWebBaseUrl() + "/rules.html", "https://elsewhere.example/page.html",
                ApiUrls.getWebBaseUrl().replace("https:", "http:") + "/rules.html"};
        for (String url : urls) {
            Intent open = new Intent(app, WebActivity.class).putExtra("url", url);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
            WebView page = ShellTesting.first(web.getWindow().getDecorView(), WebView.class);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
            Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
            // The identity comparison picks out the first array element. A missing header map
            // counts the same as a missing token, and the url serves as the failure message.
            assertEquals(url, url == urls[0] ? "token" : null, headers == null ? null : headers.get("token"));
        }
    }
}
