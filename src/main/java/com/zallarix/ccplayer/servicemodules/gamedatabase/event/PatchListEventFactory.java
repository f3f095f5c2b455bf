/*
 * Carries a game's parsed patch list to subscribers. create wraps the game name, total content
 * length and patches in an event whose fields are set once. DataBaseFragment ignores the event
 * unless the game name equals its own game code.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase.event;

import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;

import java.util.List;

/**
 * Builds the event posted when a game's patch.ini has been read: the game, the patches and their
 * total size.
 */
public class PatchListEventFactory {

    public static PatchListEvent create(String gameName, long contentLength, List<Patch> patches) {
        return new PatchListEvent(gameName, contentLength, patches);
    }

    public static class PatchListEvent {
        private final String gameName;
        private final long contentLength;
        private final List<Patch> patches;

        PatchListEvent(String gameName, long contentLength, List<Patch> patches) {
            this.gameName = gameName;
            this.contentLength = contentLength;
            // The list is stored as given, not copied, so later changes to it show up in the
            // event.
            this.patches = patches;
        }

        public String getGameName() {
            return gameName;
        }

        public long getContentLength() {
            return contentLength;
        }

        public List<Patch> getPatches() {
            return patches;
        }
    }
}
