package com.zallarix.ccplayer.servicemodules.fans.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The follow button of the fans lists: a tap reaches its listener while the button can be
 * used or shows "followed", but not while its request runs, so one tap sends one request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateTextViewTest {

    @Test
    public void tapsAreDroppedOnlyWhileTheRequestRuns() {
        StateTextView button = new StateTextView(RuntimeEnvironment.getApplication());
        AtomicInteger taps = new AtomicInteger();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.incrementAndGet();
            }
        });

        button.setFollowState("+关注", true);
        button.performClick();
        button.setState(1);
        button.performClick();
        button.setState(2);
        button.performClick();

        assertEquals(2, taps.get());
        assertEquals("+关注", button.getTextView().getText().toString());
    }
}
