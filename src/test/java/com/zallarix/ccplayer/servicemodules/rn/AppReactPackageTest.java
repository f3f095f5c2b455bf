/*
 * Opens the RN post screen through ReactPostDetailActivityTest.openPost, which turns the RN switch
 * on. It takes the module named "post" from the app package and sends it a "gameList" event for
 * game 7. After idling the main looper, the screen must have started ChannelDetailActivity with
 * that game.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.rn.views.ReactPostDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's package hands the RN engine the "post" module, and an event the post's JS sends
 * through it ("gameList", the post's circle) reaches the open RN post screen, which opens the
 * circle.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReactPackageTest {

    @After
    public void switchRnOff() {
        // Turns off the RN switch that openPost set, so it does not carry into other tests.
        AppConfigManager.getInstance().setUseRn(0);
    }

    @Test
    public void postModuleEventsReachThePostScreen() throws Exception {
        ReactPostDetailActivity screen = Robolectric.buildActivity(ReactPostDetailActivity.class,
                ReactPostDetailActivityTest.openPost()).setup().get();

        PostModule post = null;
        // Builds the package's modules around a context wrapping the open screen and keeps the one
        // named "post".
        for (NativeModule module : new AppReactPackage().createNativeModules(new ReactApplicationContext(screen))) {
            if ("post".equals(module.getName())) {
                post = (PostModule) module;
            }
        }
        // The postId 12 matches the post openPost opened; gid 7 is the game to open.
        post.sendEvent("gameList", "{\"postId\":12,\"gameList\":{\"gid\":7}}");
        // Runs the work the event left on the main looper before checking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent circle = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), circle.getComponent().getClassName());
        // The game travels as the serializable channelModel extra.
        assertEquals(7, ((Game) circle.getSerializableExtra("channelModel")).getGId());
    }
}
