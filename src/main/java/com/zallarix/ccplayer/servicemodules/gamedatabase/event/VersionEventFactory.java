/*
 * Wraps one Version for the event bus. DataBaseFragment checks its game name and compares it with
 * the installed version.ini to decide whether to fetch patches.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase.event;

import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Version;

/**
 * Builds the event posted when the server's version.ini has been read.
 */
public class VersionEventFactory {

    public static VersionEvent create(Version version) {
        return new VersionEvent(version);
    }

    public static class VersionEvent {
        private final Version version;

        VersionEvent(Version version) {
            this.version = version;
        }

        public Version getVersion() {
            return version;
        }
    }
}
