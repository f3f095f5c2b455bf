package com.zallarix.ccplayer.servicemodules.gamedatabase.event;

/**
 * Builds the event posted when the downloaded patches have been unpacked into the game's folder:
 * whether the copy succeeded and the local index page.
 */
public class PatchInstallEventFactory {

    public static PatchInstallEvent create(boolean success, String indexLocalUrl) {
        return new PatchInstallEvent(success, indexLocalUrl);
    }

    public static class PatchInstallEvent {
        private final boolean success;
        private final String indexLocalUrl;

        PatchInstallEvent(boolean success, String indexLocalUrl) {
            this.success = success;
            this.indexLocalUrl = indexLocalUrl;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getIndexLocalUrl() {
            return indexLocalUrl;
        }
    }
}
