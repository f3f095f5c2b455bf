package com.zallarix.widget;

/**
 * Runnable that copies the view's current getWidth() into its viewWidth field; before layout
 * getWidth() is 0.
 */
class GroupAvatarWidthUpdater implements Runnable {

    final GroupAvatarView avatarView;

    GroupAvatarWidthUpdater(GroupAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        avatarView.viewWidth = avatarView.getWidth();
    }
}
