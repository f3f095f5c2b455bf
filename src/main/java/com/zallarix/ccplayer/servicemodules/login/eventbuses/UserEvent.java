/*
 * Wraps a User in an event object. Only of() sets the reference, so it cannot change after the
 * event is built.
 */
package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import com.zallarix.ccplayer.servicemodules.login.models.User;

public class UserEvent {
    private User user;

    public static UserEvent of(User user) {
        UserEvent userEvent = new UserEvent();
        userEvent.user = user;
        return userEvent;
    }

    public User getUser() {
        return user;
    }
}
