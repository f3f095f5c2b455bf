package com.zallarix.ccplayer.push;

import java.io.Serializable;

/**
 * One push from the push service, posted on the EventBus and carried to the home screen in the
 * extra PUSH_NEWS. action tells what it is (chat, a reply in a circle, a new follower, a trend
 * liked, ...); the other fields are the ones that action fills.
 */
public class PushNews implements Serializable {

    private static final long serialVersionUID = 1L;

    /** What the push is about; the notification code and the screens switch on it. */
    public int action;

    /** The text shown in the notification. */
    public String alert;

    /** The id of the thing pushed (a session, a post, a trend favour). */
    public int entityId;

    /** The circle or group the thing belongs to, and its name. */
    public int parentId;
    public String parentName;

    /** For a chat push, the kind of session. */
    public int sessionType;

    /** For a trend push, the trend. */
    public int sourceId;

    /** Who caused the push. */
    public int fromUid;
    public String fromName;

    @Override
    public String toString() {
        return "PushNews{action=" + action + ", alert=" + alert + ", entityId=" + entityId
                + ", parentId=" + parentId + ", parentName=" + parentName + ", sessionType=" + sessionType
                + ", sourceId=" + sourceId + ", fromUid=" + fromUid + ", fromName=" + fromName + "}";
    }
}
