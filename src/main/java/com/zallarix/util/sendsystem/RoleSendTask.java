/*
 * Finishes a batch upload of role avatars. applyUploadedImage matches each uploaded item to a role
 * by comparing the role's local id with the item's html key. doSend then judges the whole batch by
 * the first item's image path alone.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.story.models.Role;
import com.zallarix.lib.file.FileOps;
import com.zallarix.util.LogUtil;

import java.util.List;

public class RoleSendTask extends BaseSendToServerTask<List<Role>> {
    private final boolean autoAvatar;

    public RoleSendTask(List<Role> roles, List<UploadImageItem> images, UploadCallback responseInterface, boolean autoAvatar) {
        super(roles, images, responseInterface);
        this.autoAvatar = autoAvatar;
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, List<Role> roles, UploadImageItem resultItem) {
        // 设置头像
        for (int i = 0; i < roles.size(); i++) {
            Role role = roles.get(i);
            // Only the first role with a matching local id gets the avatar. The index argument is
            // ignored, and an item with no matching role changes nothing.
            if (TextUtils.equals(role.getLocalId(), resultItem.getHtmlKey())) {
                role.setAvatar(resultItem.getImagePath());
                break;
            }
        }
    }

    @Override
    protected void doSend(List<Role> roles, List<UploadImageItem> images) {
        // The role list is logged only when autoAvatar is false and logging is enabled.
        if (!autoAvatar) {
            if (LogUtil.isLoggable()) {
                LogUtil.logInfo("BaseSendToServerTask", "角色头像上传成功 " + roles.toString());
            }
        }

        if (images.size() > 0) {
            // When FileOps marks the first path invalid, the batch fails with an upload-failed
            // message and arg1 -1. Otherwise success is posted with an empty description.
            if (FileOps.isInvalid(images.get(0).getImagePath())) {
                postResult(2, -1, "上传失败！");
            } else {
                postSuccess("");
            }
        }
    }
}
