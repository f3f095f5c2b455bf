package com.zallarix.ccplayer.servicemodules.story.event;

import com.zallarix.ccplayer.servicemodules.story.models.Role;

/**
 * A role was picked: type 1 from the role list, 2 from the roles of the story.
 */
public class RoleSelectEvent {

    private final Role role;
    private final int type;

    public RoleSelectEvent(Role role, int type) {
        this.role = role;
        this.type = type;
    }

    public Role getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

}
