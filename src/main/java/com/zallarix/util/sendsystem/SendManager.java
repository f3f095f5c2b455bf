/*
 * Static entry point that wraps each kind of user content in its matching send task and queues it
 * on a lazily created executor. Most entry points first check connectivity. When the device is
 * offline and a callback is present, that callback's onFailure runs at once on the calling thread
 * with code 0, the unsent model and the network-error string, and nothing is queued. Otherwise
 * ensureExecutor must run before submit so that the executor exists.
 */
package com.zallarix.util.sendsystem;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.ccplayer.servicemodules.me.models.VisitorRegisterInfo;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.setting.models.FeedbackInfo;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;
import com.zallarix.ccplayer.servicemodules.story.models.Role;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsSendEvent;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SendManager {
    /**
     * Shared by every send method and assigned only inside ensureExecutor. A shut-down instance is
     * replaced on the next send.
     */
    private static ExecutorService executor;

    public static void sendFeedback(FeedbackInfo feedback, List<UploadImageItem> images, UploadCallback<FeedbackInfo> responseInterface) {
        // The offline check needs a callback. With a null callback it is passed over and the task
        // is queued even offline, and the send methods below repeat this pattern.
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, feedback, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        // The Future returned by submit is not kept.
        executor.submit(new FeedbackSendTask(feedback, images, responseInterface));
    }

    public static void sendReport(ReportInfo report, List<UploadImageItem> images, UploadCallback<ReportInfo> responseInterface) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, report, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new ReportSendTask(report, images, responseInterface));
    }

    public static void sendUserInfo(UserInfoModify info, List<UploadImageItem> images, UploadCallback<UserInfoModify> responseInterface) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, info, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new UserInfoSendTask(info, images, responseInterface));
    }

    public static void sendUserInfoByType(UserInfoModify info, List<UploadImageItem> images, UploadCallback<UserInfoModify> responseInterface, String type) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, info, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        // Only type "photo" or "background" queues a task: "photo" queues a UserInfoSendTask and
        // "background" queues a UserInfoModifySendTask. Any other type, including null, queues
        // nothing and calls no callback, although the executor has already been created.
        if ("photo".equals(type)) {
            executor.submit(new UserInfoSendTask(info, images, responseInterface));
        } else if ("background".equals(type)) {
            executor.submit(new UserInfoModifySendTask(info, images, responseInterface));
        }
    }

    public static void sendVisitorRegister(VisitorRegisterInfo visitor, List<UploadImageItem> images, UploadCallback<VisitorRegisterInfo> responseInterface) {
        // This entry point has no connectivity check and always queues the task.
        ensureExecutor();
        executor.submit(new VisitorRegisterSendTask(visitor, images, responseInterface));
    }

    public static void sendTrends(Trends trends, List<UploadImageItem> images) {
        // Trends have no callback. Offline, a TrendsSendEvent created with false and the trends is
        // posted on the default EventBus instead. Online, the task is queued with a null callback.
        if (!NetworkUtil.isNetworkConnected()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(TrendsSendEvent.create(false, trends, null, null));
        } else {
            ensureExecutor();
            executor.submit(new TrendsSendTask(trends, images, null));
        }
    }

    public static void sendRecommend(Recommend recommend, List<UploadImageItem> images, UploadCallback<Recommend> callback) {
        if (!NetworkUtil.isNetworkConnected() && callback != null) {
            callback.onFailure(0, recommend, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new RecommendSendTask(recommend, images, callback));
    }

    public static void sendGame(Game game, List<UploadImageItem> images, UploadCallback<Game> callback) {
        if (!NetworkUtil.isNetworkConnected() && callback != null) {
            callback.onFailure(0, game, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new GameSendToServerTask(game, images, callback));
    }

    public static void sendWhisper(Whisper whisper, List<UploadImageItem> images, UploadCallback<Whisper> responseInterface, boolean fromClick) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, whisper, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        // fromClick is passed to the task unchanged.
        executor.submit(new WhisperSendTask(whisper, images, responseInterface, fromClick));
    }

    public static void sendWhispers(List<Whisper> whispers, List<UploadImageItem> images, UploadCallback<List<Whisper>> responseInterface, boolean fromClick) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            // When offline, the whole whisper list is handed back to onFailure as the model.
            responseInterface.onFailure(0, whispers, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new WhisperListSendTask(whispers, images, responseInterface, fromClick));
    }

    public static void sendRole(Role role, List<UploadImageItem> images, UploadCallback<Role> responseInterface, boolean autoAvatar) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, role, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        // A single role goes to SingleRoleSendTask, while sendRoles uses RoleSendTask. In both,
        // autoAvatar is passed to the task unchanged.
        executor.submit(new SingleRoleSendTask(role, images, responseInterface, autoAvatar));
    }

    public static void sendRoles(List<Role> roles, List<UploadImageItem> images, UploadCallback<List<Role>> responseInterface, boolean autoAvatar) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, roles, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new RoleSendTask(roles, images, responseInterface, autoAvatar));
    }

    private static void ensureExecutor() {
        if (null == executor || executor.isShutdown()) {
            // Built with Universal Image Loader's executor factory: a pool size of 1, thread
            // priority 5 and a FIFO queue. Queued sends therefore run one at a time in the order
            // they were submitted. The result is cast to ExecutorService so that submit is
            // available.
            executor = (ExecutorService) com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(1, 5, QueueProcessingType.FIFO);
        }
    }

    public static void sendStory(StoryDetail storyDetail, List<UploadImageItem> images, UploadCallback<StoryDetail> responseInterface) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, storyDetail, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new StorySendTask(storyDetail, images, responseInterface));
    }

    public static void sendCollection(CollectionsDetailModel model, CollectionsDetailModel modifyModel, List<UploadImageItem> images, UploadCallback<CollectionsDetailModel> responseInterface) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            // Both the model and modifyModel go to the task, but only model is handed back to
            // onFailure when offline.
            responseInterface.onFailure(0, model, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new CollectionsDetailSendTask(model, modifyModel, images, responseInterface));
    }

    public static void sendFamily(FamilyDetail familyDetail, List<UploadImageItem> images, UploadCallback<FamilyDetail> responseInterface) {
        if (!NetworkUtil.isNetworkConnected() && responseInterface != null) {
            responseInterface.onFailure(0, familyDetail, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        // The task decides between creating and updating the family by the detail's id.
        executor.submit(new FamilySendTask(familyDetail, images, responseInterface));
    }

    /**
     * Publishes a post-bar post (type 1) or comment (type 2) after its pictures are uploaded.
     */
    public static <T extends Post> void send(T post, List<UploadImageItem> images, UploadCallback<T> callback) {
        if (!NetworkUtil.isNetworkConnected() && callback != null) {
            callback.onFailure(0, post, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new PostSendTask<T>(post, images, callback));
    }

    /**
     * Uploads the group's icon file (when it has one), then creates the group, or else sends the
     * new icon of an existing group.
     */
    static void sendGroup(Group group, List<UploadImageItem> images, UploadCallback<Group> callback, boolean create) {
        if (!NetworkUtil.isNetworkConnected() && callback != null) {
            callback.onFailure(0, group, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        ensureExecutor();
        executor.submit(new GroupSendTask(group, images, callback, create));
    }
}
