package com.zallarix.ccplayer.servicemodules.shares;

/**
 * A management item of the share panel was chosen for a post (delete, lock, top, red top, move):
 * the post screen showing the post with that id does the work. The state is the item's state when
 * the panel opened (1: already locked, top or red).
 */
public class ShareEvent {

    private final String action;

    private final int tid;

    private final int state;

    public ShareEvent(String action, int tid, int state) {
        this.action = action;
        this.tid = tid;
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public int getTid() {
        return tid;
    }

    public int getTargetId() {
        return tid;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }
}
