package com.zallarix.ccplayer.servicemodules.story.interfaces;

/**
 * Told when a post of the list was entered in a story competition or taken out of it.
 */
public interface IStoryPostUpdateConfirm {

    void onStoryVoteChanged(boolean hasVoted);

    /**
     * The list's name for the same change.
     */
    default void onJoinStoryChanged(boolean joined) {
        onStoryVoteChanged(joined);
    }

}
