package com.zallarix.util.sendsystem;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The publishing entry of the post-bar, report and group screens; each send runs on SendManager's
 * queue.
 */
public class PublishManager {

    public static <T extends Post> void publish(T post, List<UploadImageItem> images, UploadCallback<T> listener) {
        SendManager.send(post, images, listener);
    }

    /**
     * Sends a report with its photos of proof.
     */
    public static void sendReport(ReportInfo reportInfo, List<UploadImageItem> images, UploadCallback<ReportInfo> listener) {
        SendManager.sendReport(reportInfo, images, listener);
    }

    /**
     * Creates the group with the icon file it names; the end is posted as a GroupCreateEvent.
     */
    public static void createGroup(Group group, UploadCallback<Group> listener) {
        SendManager.sendGroup(group, iconItems(group), listener, true);
    }

    /**
     * Uploads the group's new icon file and sends it as the group's icon.
     */
    public static void uploadGroupIcon(Group group, UploadCallback<Group> listener) {
        SendManager.sendGroup(group, iconItems(group), listener, false);
    }

    private static List<UploadImageItem> iconItems(Group group) {
        List<UploadImageItem> items = new ArrayList<UploadImageItem>(1);
        if (!TextUtils.isEmpty(group.iconfile)) {
            UploadImageItem item = new UploadImageItem(0, 0, 0, group.iconfile);
            item.initCacheKey();
            items.add(item);
        }
        return items;
    }
}
