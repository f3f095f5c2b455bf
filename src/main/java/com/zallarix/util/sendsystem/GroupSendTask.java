/*
 * Sends a group once its icon is uploaded: applyUploadedImage puts the uploaded url in group.icon,
 * which both paths then send. In create mode the group's fields go to the create endpoint by a
 * blocking OkGo call, and the new gid is read back. Otherwise only the new icon is pushed through
 * the group-update protocol. The create flag is fixed at construction; besides choosing the path,
 * it makes postResult also post each failure as a GroupCreateEvent.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.session.events.GroupCreateEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupUpdateProtocol;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads a group's icon file, then either creates the group (the end is posted as a
 * GroupCreateEvent, result 0 with the new gid on success, on EventBus 2 where the guild screens
 * subscribe) or sends the new icon to the chat socket as an update of the group.
 */
class GroupSendTask extends BaseSendToServerTask<Group> {

    /**
     * Chooses between create and icon update; the same flag gates the events in postResult, so an
     * icon update never posts a GroupCreateEvent.
     */
    private final boolean create;

    GroupSendTask(Group group, List<UploadImageItem> images, UploadCallback<Group> callback, boolean create) {
        super(group, images, callback);
        this.create = create;
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, Group group, UploadImageItem item) {
        // The index is ignored because iconItems builds at most one item, so the single uploaded
        // url becomes the icon.
        group.icon = item.getImagePath();
    }

    @Override
    protected void doSend(Group group, List<UploadImageItem> images) {
        if (create) {
            createGroup(group);
            return;
        }
        // Stays false when building the JSON or the protocol call throws, so any exception ends as
        // failure code -1.
        boolean sent = false;
        try {
            JSONObject json = new JSONObject();
            json.put("icon", group.icon);
            sent = GroupUpdateProtocol.getInstance().updateGroup(group.gid, group.getUpdateTag(), json.toString());
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }
        if (sent) {
            postSuccess("");
        } else {
            postResult(2, -1, "上传失败");
        }
    }

    private void createGroup(Group group) {
        PostRequest request = OkGo.post(ApiUrls.getBaseUrl() + "/group/create");
        request.tag(this);
        request.headers(ApiRequests.getCurrentHeaders());
        request.params("type", group.type).params("name", group.name == null ? "" : group.name)
                .params("intro", group.intro == null ? "" : group.intro)
                .params("icon", group.icon == null ? "" : group.icon)
                .params("tag", group.tag).params("stamp", group.stamp);

        // Marks a reply that never arrived or was not JSON, and it reaches postResult as the
        // failure code.
        int code = -1000000;
        String desc = "";
        try {
            Response response = request.execute();
            JSONObject jsonObject = new JSONObject(response.body().string());
            code = jsonObject.optInt("code", -1000000);
            // msg is preferred, then Desc, then an empty string.
            desc = jsonObject.optString("msg", jsonObject.optString("Desc", ""));
            JSONObject data = jsonObject.optJSONObject("data");
            if (code == 200 && data != null) {
                // The server's gid replaces the group's only on code 200 with a data object; a
                // reply without gid keeps the old value.
                group.gid = data.optInt("gid", group.gid);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }
        if (code == 200) {
            postSuccess(desc);
            // The success event goes out after the callback message, with result 0 as its success
            // mark.
            de.greenrobot.event.EventBus.getDefault().post(new GroupCreateEvent(0, group));
        } else {
            postResult(2, code, desc);
        }
    }

    /**
     * A create that fails, in its upload or its request, is posted as a GroupCreateEvent with
     * the failure's code.
     */
    @Override
    protected void postResult(int what, int arg1, String desc) {
        super.postResult(what, arg1, desc);
        if (create) {
            // GroupCreateEvent uses 0 for success, so an upload failure (what 1, whose arg1 is an
            // item index) or a zero code becomes -1; e.g. a create reply with code 500 posts 500,
            // and a failed upload of item 0 posts -1.
            de.greenrobot.event.EventBus.getDefault().post(new GroupCreateEvent(what == 1 || arg1 == 0 ? -1 : arg1, data));
        }
    }
}
