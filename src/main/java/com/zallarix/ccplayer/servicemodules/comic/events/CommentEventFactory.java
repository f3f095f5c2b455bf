package com.zallarix.ccplayer.servicemodules.comic.events;

/**
 * Builds the event posted when a comment was sent from a detail page, so lists showing the page
 * can update its comment count.
 */
public class CommentEventFactory {

    public static CommentEvent create(int type, Object data) {
        return new CommentEvent(type, data);
    }

    public static class CommentEvent {
        private final int type;
        private final Object data;

        CommentEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }
}
