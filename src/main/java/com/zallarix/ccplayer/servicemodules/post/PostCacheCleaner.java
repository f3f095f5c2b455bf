package com.zallarix.ccplayer.servicemodules.post;

/**
 * The name some files use for com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner, the
 * record of the posts being sent; the table and methods are that class's.
 */
public final class PostCacheCleaner extends com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner {

    private PostCacheCleaner() {
    }
}
