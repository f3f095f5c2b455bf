package com.zallarix.ccplayer.servicemodules;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.ApiServer;

/**
 * What the tests share: the HTTP stand-in, the permissions the splash asks for, a signed-in account,
 * waits, the views and toasts shown.
 */
public final class ShellTesting {

    private ShellTesting() {
    }

    /** The HTTP stand-in on data, which holds the tests' reply for paths with none of their own. */
    public static ApiServer startApi(File data) throws IOException {
        try (InputStream fallback = ShellTesting.class.getResourceAsStream("/api/fallback.json")) {
            Files.copy(fallback, new File(data, "fallback.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ApiServer api = new ApiServer(data, 0).start();
        api.pointApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return api;
    }

    /** The account of a stored session, as the server gave it (json) with its token; requests carry it. */
    public static Account signIn(String json, String token) {
        Account account = new Gson().fromJson(json, Account.class);
        account.setToken(token);
        AppContext.getInstance().setAccount(account);
        ApiRequests.applyAccountHeaders(account);
        return account;
    }

    /** Runs the main looper, its clock too, until done (or ms pass); whether it is done. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        return idleUntil(done, ms, 50);
    }

    /**
     * Runs the main looper until done (or ms pass), its clock on by step ms a turn (0: only what is
     * due runs), then once more; whether it is done.
     */
    public static boolean idleUntil(BooleanSupplier done, long ms, long step) {
        long end = System.currentTimeMillis() + ms;
        boolean finished;
        while (!(finished = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return finished;
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** The first view of the type in the tree under view that passes test, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree under view. */
    public static <T extends View> T first(View view, Class<T> type) {
        return find(view, type, found -> true);
    }

    /** The shown text view under view with exactly this text, or null. */
    public static TextView shown(View view, String text) {
        return find(view, TextView.class, found -> text.contentEquals(found.getText()) && found.isShown());
    }

    /** Runs the main looper until a text view under view shows the text (20 s at most); whether it does. */
    public static boolean showsSoon(View view, String text) {
        return idleUntil(() -> shown(view, text) != null, 20000);
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A finger's tap on the view, down and up at one point (a switch button toggles on it, not on a click). */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** What the page's script calls on the object the app gave it under the name bridge: method(args). */
    public static void callPage(WebView page, String bridge, String method, String... args) throws Exception {
        Object object = shadowOf(page).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = object.getClass().getMethod(method, types);
        call.setAccessible(true);
        call.invoke(object, (Object[]) args);
    }

    /** The titles of Home's tab bar, each with "+" when the tab has its share of the bar's width. */
    public static List<String> tabs(HomeActivity home) {
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.mainTabView);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            boolean share = bar.getWidth() > 0 && Math.abs(tab.getWidth() - bar.getWidth() / bar.getChildCount()) <= 1;
            tabs.add(((TextView) tab.findViewById(R.id.textview)).getText() + (share ? "+" : ""));
        }
        return tabs;
    }
}
