/*
 * Walks the app's cold start, once from the launcher intent and once from a web link. The first
 * test serves a launch tip, follows SplashActivity to the guide, and follows the guide's start
 * button to Home, rebuilding each activity from the intent the last one started. The second test
 * clears the account and binds a push id through the push receiver. It then checks that the splash
 * registers a visitor, whose uid and token appear in the request headers, and that the push-token
 * upload is sent.
 */
package com.zallarix.ccplayer.servicemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.appguide.AppGuideActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.pushservice.sdk.PushMessageReceiver;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The start: the manifest's AppContext, then the launcher SplashActivity, which shows a launch tip
 * of the server and on a first start the guide, whose start button leads on to HomeActivity; a
 * launch from a web page without an account registers a visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void theLauncherShowsTheServersTipThenTheGuideThenHomeWithItsTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        server.api.put("/subapp/popinfo", "{\"code\":200,\"data\":{\"poptips\":[\"Circles you follow show first\"]}}");
        ShellTesting.signIn("{\"uid\":10001}", "token");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TextView tip = (TextView) splash.findViewById(R.id.tipTextView);
        // The tip arrives from /subapp/popinfo on a network thread, hence the 10 s poll of the
        // text view.
        assertTrue(ShellTesting.idleUntil(() -> "Circles you follow show first".equals(tip.getText().toString()), 10000));

        // The first start of a version shows the guide before the home screen.
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.guideStartButton).performClick();
        ShellTesting.idle(1000);
        // The guide's start is read from the application's record of started activities, after a
        // second of looper time has let the button's work run.
        Intent homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        // Home shows config.json's five tabs side by side, and asks the server for its config.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // server.await confirms that Home asked for /app/rawData.
        assertNotNull(server.await("/app/rawData"));
        // The "+" on each title means each of the five tabs takes a fifth of the bar's width, give
        // or take a pixel.
        assertEquals(Arrays.asList("Home+", "Games+", "Messages+", "Discovery+", "Me+"), ShellTesting.tabs(home));
    }

    @Test
    public void aWebPageLaunchWithoutAccountRegistersAVisitorWhoseTokenTheRequestsCarry() throws Exception {
        server.api.put("/user/registerToken", "{\"code\":200,\"data\":{\"uid\":7001,\"token\":\"tk-visitor\",\"visitor\":1}}");
        // The guide is switched off so the web launch goes straight on to Home.
        AppSettings.setFirstShowAppGuide(false);
        // Emptying the stored account is what leads the splash to register a visitor.
        AppContext.getInstance().getAccount().clean();
        // The push channel was bound before (its bind broadcast reaches the app's handler).
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(PushMessageReceiver.ACTION_BIND_SUCCESS)
                .putExtra("BOUNDED_APPLICATION_INFO", new BoundApplicationInfo("dev77_0", "com.cyrovel.youxin", null)));

        // A view intent with a youxin link and ACTION 7, as a web page would launch the app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("youxin://open?url=http%3A%2F%2Fapp.site.example%2Fweb%2Ftiezi%23tid%3D77"))
                .putExtra("ACTION", 7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, web).setup().get();
        // Waits for the form POST to /user/pushToken carrying this device's code and the bound
        // push id.
        assertTrue(server.api.requests().toString(), ShellTesting.idleUntil(() -> server.api.requests().toString()
                .contains("POST /user/pushToken form: deviceCode=" + AppContext.getInstance().getDeviceCode() + "&pushId=dev77_0"), 10000));
        assertEquals(7001, AppContext.getInstance().getAccountUid());
        assertEquals("7001", ApiRequests.getCurrentHeaders().get("uid"));
        // The visitor's uid and token from the registerToken reply land in the shared request
        // headers.
        assertEquals("tk-visitor", ApiRequests.getCurrentHeaders().get("token"));
        ShellTesting.idle(500);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
