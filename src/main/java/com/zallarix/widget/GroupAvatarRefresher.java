package com.zallarix.widget;

/**
 * Runnable that rebuilds the GroupAvatarView's avatars and then invalidates it so the next draw
 * shows them.
 */
class GroupAvatarRefresher implements Runnable {

    final GroupAvatarView avatarView;

    GroupAvatarRefresher(GroupAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        avatarView.rebuildAvatars();
        avatarView.invalidate();
    }
}
