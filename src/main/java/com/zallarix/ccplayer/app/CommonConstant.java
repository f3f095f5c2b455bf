package com.zallarix.ccplayer.app;

/**
 * Constants shared by screens of different areas.
 */
public final class CommonConstant {

    /** The game search looks through the auxiliary tools' posts. */
    public static final int GAME_SEARCH_TIEZI_TYPE_AUXILIARY = 1;

    /** The game search looks through the auxiliary tools' post bar. */
    public static final int GAME_SEARCH_TIEZI_TYPE_POST = 2;

    private CommonConstant() {
    }
}
