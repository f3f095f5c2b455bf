package com.zallarix.ccplayer.servicemodules;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** What the shell's tests share: the HTTP stand-in, the permissions the splash asks for, a signed-in account, waits. */
public final class ShellTesting {

    private ShellTesting() {
    }

    public static ApiServer startApi(File data) throws IOException {
        ApiServer api = new ApiServer(data, 0).start();
        api.pointApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return api;
    }

    /** The account of a stored session, as the server gave it (json) with its token. */
    public static Account signIn(String json, String token) {
        Account account = new Gson().fromJson(json, Account.class);
        account.setToken(token);
        AppContext.getInstance().setAccount(account);
        return account;
    }

    /** Runs the main looper until done (or ms pass); whether it is done. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        boolean finished;
        while (!(finished = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return finished;
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** The first view of the type in the tree under view. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The first request line of the path, running the main looper while waiting; null after ms. */
    public static String awaitRequest(ApiServer api, String path, long ms) {
        String[] line = new String[1];
        idleUntil(() -> (line[0] = api.awaitRequest(path, 0)) != null, ms);
        return line[0];
    }
}
