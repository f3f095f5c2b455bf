/*
 * Receives the result of sending a guild's new icon and copies the returned icon file into both
 * icon fields of the screen's group, so later views of that group show the new icon.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;

import java.util.List;

/**
 * The guild's new icon was uploaded and sent: the guild keeps its address; a failure is told.
 */
class ArmyAvatarUploadCallback implements UploadCallback<Group> {
    private final BaseArmyDetailActivity activity;

    ArmyAvatarUploadCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Group data, List<UploadImageItem> images, String message) {
        if (activity.group != null && data != null) {
            activity.group.iconfile = data.iconfile;
            activity.group.icon = data.iconfile;
        }
        // Set even when the group or the returned data is null, so the screen counts the guild as
        // changed after any successful upload.
        activity.isChanged = true;
    }

    @Override
    public void onFailure(int code, Group data, String msg) {
        ToastUtil.show(msg);
    }
}
