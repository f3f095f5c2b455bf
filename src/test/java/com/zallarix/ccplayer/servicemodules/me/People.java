package com.zallarix.ccplayer.servicemodules.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the people-area tests: the signed-in user, the screens started. */
public final class People {

    /** The signed-in user of the people-area tests (see ApiRule.signedIn). */
    public static final String DANA = "{\"uid\":10001,\"nickname\":\"Dana\"}";

    private People() {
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
