/*
 * Checks that the wake-up retry interval starts at 15 seconds, doubles on each read up to 960 and
 * stays there, and goes back to 15 after a reset.
 */
package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PushSettingsTest {

    @Test
    public void retryIntervalDoublesUpToTheMaximumAndResets() {
        PushSettings.resetWakeUpNetworkRetryInterval();
        int[] expected = {15, 30, 60, 120, 240, 480, 960, 960, 960};
        for (int seconds : expected) {
            assertEquals(seconds, PushSettings.getWakeUpNetworkRetryInterval());
        }
        PushSettings.resetWakeUpNetworkRetryInterval();
        assertEquals(15, PushSettings.getWakeUpNetworkRetryInterval());
    }
}
