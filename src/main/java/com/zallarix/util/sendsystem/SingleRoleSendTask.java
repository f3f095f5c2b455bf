/*
 * Finishes a single role's avatar upload with no request of its own. applyUploadedImage stores the
 * uploaded path as the role's avatar, and doSend only reports the outcome.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.story.models.Role;
import com.zallarix.lib.file.FileOps;
import com.zallarix.util.LogUtil;

import java.util.List;

/**
 * The one-role form of RoleSendTask: uploads the role's avatar and reports the result; nothing
 * else is sent to the server.
 */
class SingleRoleSendTask extends BaseSendToServerTask<Role> {
    /**
     * Only suppresses the success log line; the result is reported the same way in both cases.
     */
    private final boolean autoAvatar;

    SingleRoleSendTask(Role role, List<UploadImageItem> images, UploadCallback<Role> responseInterface, boolean autoAvatar) {
        super(role, images, responseInterface);
        this.autoAvatar = autoAvatar;
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, Role role, UploadImageItem resultItem) {
        role.setAvatar(resultItem.getImagePath());
    }

    @Override
    protected void doSend(Role role, List<UploadImageItem> images) {
        if (!autoAvatar && LogUtil.isLoggable()) {
            LogUtil.logInfo("BaseSendToServerTask", "角色头像上传成功 " + role.getName());
        }
        // Fails with -1 when FileOps judges the first item's path invalid; an empty or null list
        // counts as success.
        if (images != null && images.size() > 0 && FileOps.isInvalid(images.get(0).getImagePath())) {
            postResult(2, -1, "上传失败！");
        } else {
            postSuccess("");
        }
    }
}
