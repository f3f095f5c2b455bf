/*
 * Serves a game's version.ini, patch.ini and two zip patches from the rule's data folder, then
 * opens the data pages of two games. The test itself subscribes to EventBus for the patch list and
 * install events. It registers at the start of the test and @After unregisters it, so the two
 * AtomicReferences are filled only during the test. The checks follow the data from the ini files,
 * through the chosen patches and their summed size, to the file unpacked under the game root and
 * the URL the page's WebView loads.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchInstallEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchListEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.lib.storage.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A game's data page reads the game's version.ini and patch.ini, downloads the patches newer
 * than what it holds, installs them into the game's folder and shows the installed page; another
 * game's data page open at the same time is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePatchManagerTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    /**
     * Hold the latest event of each kind: EventBus sets them on delivery, and the test reads them
     * after the idle wait.
     */
    private final AtomicReference<PatchListEventFactory.PatchListEvent> list = new AtomicReference<>();
    private final AtomicReference<PatchInstallEventFactory.PatchInstallEvent> installed = new AtomicReference<>();

    @Subscribe
    public void onEvent(PatchListEventFactory.PatchListEvent e) {
        list.set(e);
    }

    @Subscribe
    public void onEvent(PatchInstallEventFactory.PatchInstallEvent e) {
        installed.set(e);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a zip with a lol/ directory entry and lol/index.html holding the page text; closing
     * the stream at the end of the try block writes the zip's end.
     */
    private static byte[] zip(String page) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("lol/"));
            zip.putNextEntry(new ZipEntry("lol/index.html"));
            zip.write(page.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void theDataPageInstallsTheNewerPatchesAndShowsThem() throws Exception {
        EventBus.getDefault().register(this);
        // The server's version.ini names 1.10, the version of the last patch the list is expected
        // to end with.
        server.file("lol/version.ini", "[info]\nversion=1.10\n".getBytes(StandardCharsets.UTF_8));
        // Section 3 has no url, so it is dropped as VersionTest shows; the two patches kept sum to
        // 100 + 250 = 350, the content length asserted below.
        server.file("lol/patch.ini", ("[1]\nversion=1.9\nurl=" + server.api.base() + "/lol/a.zip\nsize=100\n"
                + "[2]\nversion=1.10\nurl=" + server.api.base() + "/lol/b.zip\nsize=250\nrm=1\n"
                + "[3]\nversion=2.0\n").getBytes(StandardCharsets.UTF_8));
        server.file("lol/a.zip", zip("<html>v1.9</html>"));
        // Each patch's page has different text, so the installed index.html shows which patch was
        // unpacked last.
        server.file("lol/b.zip", zip("<html>heroes v1.10</html>"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the host, and each activity is built from the next
        // started intent, so the two starts are read back in the order they were made.
        GameDataActivity.start(host, "lol", "LoL data");
        GameDataActivity page = Robolectric.buildActivity(GameDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // another game's data page, open at the same time, keeps out of it
        GameDataActivity.start(host, "dota", "Dota data");
        GameDataActivity other = Robolectric.buildActivity(GameDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Waits for the install event; list.get() is used below without a null check, so the list
        // event must have arrived by then.
        assertTrue(idleUntil(() -> installed.get() != null, 20000));
        List<Patch> patches = list.get().getPatches();
        assertEquals(2, patches.size());
        // 1.10 comes after 1.9 because versions compare by number, not as text.
        assertEquals("1.10", patches.get(1).version);
        assertEquals(1, patches.get(1).rm);
        assertEquals(350L, list.get().getContentLength());
        assertTrue(server.api.requests().toString(), server.api.requests().containsAll(List.of("GET /lol/version.ini",
                "GET /lol/patch.ini", "GET /lol/a.zip", "GET /lol/b.zip")));

        assertTrue(installed.get().isSuccess());
        String index = installed.get().getIndexLocalUrl();
        // The page lands under the game root at its path inside the zip, with the content of
        // b.zip, the later patch.
        assertEquals(new File(StoragePaths.getGameRootPath(), "lol/index.html"), new File(index));
        assertEquals("<html>heroes v1.10</html>", new String(Files.readAllBytes(new File(index).toPath()), StandardCharsets.UTF_8));
        // Idles for 200 ms with a condition that is never true, which gives the page time to load
        // the installed file after the event.
        idleUntil(() -> false, 200);
        WebView web = ShellTesting.first(page.getWindow().getDecorView(), WebView.class);
        assertEquals("file://" + index, shadowOf(web).getLastLoadedUrl());
        // No request for dota's patch list was sent, and the other page's WebView did not load
        // lol's page.
        assertFalse(server.api.requests().toString(), server.api.requests().contains("GET /dota/patch.ini"));
        WebView otherWeb = ShellTesting.first(other.getWindow().getDecorView(), WebView.class);
        assertNotEquals("file://" + index, shadowOf(otherWeb).getLastLoadedUrl());
    }
}
