package com.zallarix.ccplayer.servicemodules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the feed, circle and strategy tests share: the text views a screen shows. */
public final class FeedsTesting {

    private FeedsTesting() {
    }

    /** The shown text view under view with exactly this text, or null. */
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

    /** Runs the main looper until a text view under view shows the text (10 s at most); whether it does. */
    public static boolean showsSoon(View view, String text) {
        return ShellTesting.idleUntil(() -> shown(view, text) != null, 10000);
    }
}
