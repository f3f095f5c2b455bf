/*
 * Checks the Version and Patch parsing helpers with literal ini text, without any server or
 * screen.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The game data ini rules: versions compare part by part as numbers, and a patch needs a version
 * and a url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionTest {

    @Test
    public void versionsCompareByNumberAndAnyVersionIsNewerThanNone() {
        // Compared as text, 1.10 would come before 1.9, but by parts 10 is above 9; 2.0 and 2
        // compare equal, so a missing part counts as zero.
        assertTrue(Version.compare("1.10", "1.9") > 0);
        assertEquals(0, Version.compare("2.0", "2"));
        // Empty text gives no version, and any version is newer than that; the version key is read
        // with or without a section header, and 1.0 is not newer than 1.0.1.
        assertTrue(Version.parse("lol", "version=1.0").isNewerThan(Version.parse("lol", "")));
        assertFalse(Version.parse("lol", "version=1.0").isNewerThan(Version.parse("lol", "[v]\nversion=1.0.1")));
    }

    @Test
    public void patchesWithoutVersionOrUrlAreSkipped() {
        // Section a is kept, with its size x read as 0; section b has no version and section c no
        // url, so both are dropped.
        List<Patch> patches = Patch.parse("; list\n[a]\nversion=3\nurl=u\nsize=x\n[b]\nurl=v\n[c]\nversion=4\n");
        assertEquals(1, patches.size());
        assertEquals("u", patches.get(0).url);
        assertEquals(0L, patches.get(0).size);
    }
}
