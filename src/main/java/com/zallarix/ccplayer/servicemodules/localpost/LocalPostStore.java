package com.zallarix.ccplayer.servicemodules.localpost;

/**
 * The name some files use for com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner, the
 * record of the posts being sent; the table and methods are that class's.
 */
public final class LocalPostStore extends com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner {

    private LocalPostStore() {
    }

    /**
     * A deleted local post is no longer being sent, as QuickActionItemClickListener's clean.
     */
    public static void remove(int sId) {
        clean(sId);
    }
}
