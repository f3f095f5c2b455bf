package com.zallarix.ccplayer.servicemodules.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The multi-process bridge: with the H5 process on, an event a screen posts goes to
 * MessengerService, which relays it to every process bound and registered (the main one here),
 * where EventBus delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private EBDelReply heard;

    @Subscribe
    public void onDelReply(EBDelReply event) {
        heard = event;
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** The shipped config has no H5 process; this test's app has one. */
    private static void h5Process() throws Exception {
        Field config = AppConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        Object current = config.get(AppConfigManager.getInstance());
        Field has = current.getClass().getDeclaredField("mHasH5Process");
        has.setAccessible(true);
        has.setInt(current, 1);
    }

    @Test
    public void anEventCrossesTheServiceToTheBoundProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessengerService service = Robolectric.setupService(MessengerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
                service.onBind(null));
        h5Process();
        EventBus.getDefault().register(this);
        // As the app's start binds this process.
        ServiceManager.getInstance().disconnect();
        ServiceManager.getInstance().connect();
        shadowOf(Looper.getMainLooper()).idle();

        EBDelReply deleted = new EBDelReply();
        deleted.tId = 7;
        deleted.commentId = 11;
        ServiceManager.getInstance().postEvent(deleted);
        assertNull("the event goes by the service, not straight to this process's bus", heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, heard.tId);
        assertEquals(11, heard.commentId);
    }
}
