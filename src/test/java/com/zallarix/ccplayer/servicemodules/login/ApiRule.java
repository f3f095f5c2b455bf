package com.zallarix.ccplayer.servicemodules.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import standin.ApiServer;

/**
 * The HTTP stand-in of a test: started on an empty data folder and pointed at before each test, with
 * the permissions the splash asks for (and an account signed in where asked), stopped after it.
 */
public class ApiRule extends ExternalResource {

    private static final Field LIBRARY_CONTEXT = field(com.zallarix.lib.base.AppContext.class, "sContext");
    private static final Field PROVIDER_FOLDERS = field(FileProvider.class, "sCache");

    private final TemporaryFolder data = new TemporaryFolder();
    public ApiServer api;
    private Object[] kept;
    private String account;

    /** Signs in the stored session of json (with token "token") before each test. */
    public ApiRule signedIn(String json) {
        account = json;
        return this;
    }

    /** Signs in user 10001 before each test. */
    public ApiRule signedIn() {
        return signedIn("{\"uid\":10001}");
    }

    @Override
    protected void before() throws Throwable {
        // The application is made now, so that AppContext names this test's app from the start; what
        // the JVM keeps of an earlier test's app (the libraries' context, FileProvider's folders) is
        // set aside for this test and put back after it.
        RuntimeEnvironment.getApplication();
        kept = new Object[]{swap(LIBRARY_CONTEXT, null), swap(PROVIDER_FOLDERS, new HashMap<>())};
        data.create();
        api = ShellTesting.startApi(data.getRoot());
        if (account != null) {
            ShellTesting.signIn(account, "token");
        }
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

    /** The data folder the stand-in answers from. */
    protected File root() {
        return data.getRoot();
    }

    /** Puts a file the stand-in serves as it is at path (a download). */
    public void file(String path, byte[] bytes) throws IOException {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** The request line of path (see ApiServer), once the app has sent it, the main looper running; null after 20 s. */
    public String await(String path) {
        String[] line = new String[1];
        ShellTesting.idleUntil(() -> (line[0] = api.awaitRequest(path, 0)) != null, 20000);
        return line[0];
    }
}
