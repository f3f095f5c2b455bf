package com.zallarix.ccplayer.servicemodules.gamedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchListEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J73: the game data patch list is read from the game's patch.ini.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamePatchManagerTest {

    private static final String PATCH_INI = "[1]\nversion=1.9\nurl=http://127.0.0.1/a.zip\nsize=100\n"
            + "[2]\nversion=1.10\nurl=http://127.0.0.1/b.zip\nsize=250\nrm=1\n"
            + "[3]\nversion=2.0\n";

    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<PatchListEventFactory.PatchListEvent> event = new AtomicReference<>();

    @Subscribe
    public void onEvent(PatchListEventFactory.PatchListEvent e) {
        event.set(e);
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            byte[] bytes = PATCH_INI.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("youxin.gamedata.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/wjwap");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("youxin.gamedata.base");
        server.stop(0);
    }

    @Test
    public void patchListIsParsedAndPostedWithItsTotalSize() throws Exception {
        GamePatchManager.requestPatchList("lol");
        for (int i = 0; i < 2000 && event.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/wjwap/lol/patch.ini", path.get());
        assertNotNull(event.get());
        List<Patch> patches = event.get().getPatches();
        assertEquals(2, patches.size());
        assertEquals("1.10", patches.get(1).version);
        assertEquals(1, patches.get(1).rm);
        assertEquals(350L, event.get().getContentLength());
    }
}
