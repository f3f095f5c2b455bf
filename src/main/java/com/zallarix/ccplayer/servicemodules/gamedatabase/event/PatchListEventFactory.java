package com.zallarix.ccplayer.servicemodules.gamedatabase.event;

import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;

import java.util.List;

/**
 * Builds the event posted when patch.ini has been read: the patches and their total size.
 */
public class PatchListEventFactory {

    public static PatchListEvent create(long contentLength, List<Patch> patches) {
        return new PatchListEvent(contentLength, patches);
    }

    public static class PatchListEvent {
        private final long contentLength;
        private final List<Patch> patches;

        PatchListEvent(long contentLength, List<Patch> patches) {
            this.contentLength = contentLength;
            this.patches = patches;
        }

        public long getContentLength() {
            return contentLength;
        }

        public List<Patch> getPatches() {
            return patches;
        }
    }
}
