package com.zallarix.ccplayer.servicemodules.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * The HTTP stand-in for the tests of sign-in, the guide and the settings: started on an empty data
 * folder and pointed at before each test, stopped after it.
 */
public class ApiRule extends ExternalResource {

    private static final Field LIBRARY_CONTEXT = field(com.zallarix.lib.base.AppContext.class, "sContext");
    private static final Field PROVIDER_FOLDERS = field(FileProvider.class, "sCache");

    private final TemporaryFolder data = new TemporaryFolder();
    public ApiServer api;
    private Object[] kept;

    @Override
    protected void before() throws Throwable {
        // The application is made now, so that AppContext names this test's app from the start; what
        // the JVM keeps of an earlier test's app (the libraries' context, FileProvider's folders) is
        // set aside for this test and put back after it.
        RuntimeEnvironment.getApplication();
        kept = new Object[]{swap(LIBRARY_CONTEXT, null), swap(PROVIDER_FOLDERS, new HashMap<>())};
        data.create();
        api = new ApiServer(data.getRoot(), 0).start();
        api.pointApp();
    }

    /** Sets the static field to value; its value before. */
    private static Object swap(Field field, Object value) {
        try {
            Object before = field.get(null);
            field.set(null, value);
            return before;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> holder, String name) {
        try {
            Field field = holder.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        // What the app still posts to the main thread (EventBus deliveries) is run before the test's
        // looper goes: an undelivered post would hold EventBus's main-thread queue for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        api.stop();
        data.delete();
        swap(LIBRARY_CONTEXT, kept[0]);
        swap(PROVIDER_FOLDERS, kept[1]);
    }

    /** Puts a file the stand-in serves as it is at path (a download). */
    public void file(String path, byte[] bytes) throws IOException {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** The request line of path (see ApiServer), once the app has sent it; null after 20 s. */
    public String await(String path) {
        String[] line = new String[1];
        waitFor(() -> (line[0] = find(path)) != null);
        return line[0];
    }

    private String find(String path) {
        for (String line : api.requests()) {
            String target = line.split(" ", 3)[1];
            if (target.equals(path) || target.startsWith(path + "?")) {
                return line;
            }
        }
        return null;
    }

    /** The text of the newest toast (the app's toasts are a TextView of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    /** Runs the main looper (its clock too) until done holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
