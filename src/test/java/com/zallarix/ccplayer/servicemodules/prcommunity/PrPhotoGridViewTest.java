/*
 * Checks isKeyActive against the stored PR time, in seconds. It is false before any time is
 * stored, false for a time one minute past, and true for a time one hour ahead.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PR flavour: the pictures stay locked until the server's activation time lies ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class PrPhotoGridViewTest {

    @Test
    public void picturesUnlockOnlyWhileTheStoredActivationTimeLiesAhead() {
        assertFalse(PrPhotoGridView.isKeyActive());
        // Stored in seconds: currentTimeMillis divided by 1000, then 60 subtracted.
        AppSettings.setPrTime(System.currentTimeMillis() / 1000L - 60);
        assertFalse(PrPhotoGridView.isKeyActive());
        AppSettings.setPrTime(System.currentTimeMillis() / 1000L + 3600);
        assertTrue(PrPhotoGridView.isKeyActive());
    }
}
