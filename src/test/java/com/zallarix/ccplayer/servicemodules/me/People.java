package com.zallarix.ccplayer.servicemodules.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Shared steps of the people-area tests: the HTTP stand-in, a signed-in user, waits, shown texts. */
public final class People {

    private People() {
    }

    /** The HTTP stand-in on a free port, every server setting of the app pointed at it. */
    public static ApiServer server(File data) throws Exception {
        ApiServer server = new ApiServer(data, 0).start();
        server.pointApp();
        return server;
    }

    public static Account signIn() {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        account.setNickname("Dana");
        AppContext.getInstance().setAccount(account);
        return account;
    }

    /** Runs the main looper until done holds, up to 20 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** The shown TextView under view whose text is text, or null. */
    public static TextView shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean waitShown(Activity activity, String text) throws InterruptedException {
        return waitFor(() -> shown(activity.getWindow().getDecorView(), text) != null);
    }

    /** The screen the caller started last, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity caller) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
