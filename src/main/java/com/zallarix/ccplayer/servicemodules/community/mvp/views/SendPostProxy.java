/*
 * Publishes a post received through EBPostSend events and reports each state change as a sticky
 * EBUpdateSendPostUI event carrying a status code on the post. When a local video file exists, the
 * post's videos are first sent to PostBarControlUtil for compression, and the results come back as
 * EBCompressVideo events; the upload itself goes through SendManager, whose callback ends in the
 * success or failure handler. Two static lists, matched by getSId, hold the posts in flight and
 * the posts that succeeded, and every instance shares them. Call attach to give the activity used
 * for compression and analytics, and onCreate to register for events; onDestroy unregisters and
 * drops the activity.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompressVideo;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.story.event.StoryPostEvent;
import com.zallarix.lib.file.FileOps;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageSizeUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPostProxy {

    /**
     * Matches by sId rather than by instance, so a different Recommend object carrying the same
     * sId counts as already sending.
     */
    public static boolean isSending(Recommend sendingRecommend) {
        for (Recommend recommend : mSendingPosts) {
            if (recommend.getSId() == sendingRecommend.getSId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Once a post is in the success list, onEventMainThread ignores later send events for the same
     * sId.
     */
    public static boolean isSendSuccess(Recommend sendingRecommend) {
        for (Recommend recommend : mSendSuccessPosts) {
            if (recommend.getSId() == sendingRecommend.getSId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * These lists are static, so they outlive any single proxy; entries are added and removed from
     * the main-thread event handlers and from the upload callbacks.
     */
    private static List<Recommend> mSendingPosts = new ArrayList<>();
    private static List<Recommend> mSendSuccessPosts = new ArrayList<>();

    /**
     * Removes only the first match; the break right after remove stops the for-each iterator from
     * advancing over a modified list, which would throw ConcurrentModificationException.
     */
    public static void removeSendingRecommend(Recommend sendingRecommend) {
        for (Recommend recommend : mSendingPosts) {
            if (recommend.getSId() == sendingRecommend.getSId()) {
                mSendingPosts.remove(recommend);
                break;
            }
        }
    }

    private BaseActivity mActivity;

    public void attach(BaseActivity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * The isRegistered guard lets onDestroy run even when onCreate never registered this instance.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mActivity = null;
    }

    /**
     * Compression is chosen only when at least one video item still has an existing local file.
     * Already-remote videos, missing files and posts without video all upload directly, and a null
     * post does nothing.
     */
    private void publishPostToDo(Recommend sendPost) {
        if (sendPost != null) {
            if (sendPost.hasVideo()) {
                boolean hasVideo = false;
                for (PicUrl picUrl : sendPost.getMediaList()) {
                    if (picUrl.isVideo() && FileOps.isFileExist(picUrl.getVideoFilePath())) {
                        hasVideo = true;
                        break;
                    }
                }
                if (hasVideo) {
                    publishPost(sendPost);
                } else {
                    publishPostNoCompress(sendPost);
                }
            } else {
                publishPostNoCompress(sendPost);
            }
        }
    }

    /**
     * Only video items are compressed; the class name passed as tag is what the EBCompressVideo
     * handler later compares to claim the reply.
     */
    private void publishPost(Recommend post) {
        List<PicUrl> list = post.getMediaList();

        List<PicUrl> sendList = new ArrayList<>();

        for (PicUrl url : list) {
            if (url.isVideo()) {
                sendList.add(url);
            }
        }
        PostBarControlUtil.compressVideo(mActivity, getClass().getName(), sendList, post);
    }

    /**
     * Builds one upload item per media entry, using its index as position. An item's width or
     * height that reads 0 falls back to the PicUrl's value. If the media list is empty, null is
     * passed to SendManager.
     */
    private void publishPostNoCompress(Recommend sendPost) {
        List<UploadImageItem> uploadImageItems = null;
        int size = sendPost.getMediaList().size();
        if (size > 0) {
            uploadImageItems = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                PicUrl picUrl = sendPost.getMediaList().get(i);
                UploadImageItem uploadImage = new UploadImageItem(i, 0L, 0L, picUrl.getUrl());
                uploadImage.setOrigin(picUrl.getIsOrigin());
                uploadImage.initCacheKey();
                uploadImage.setImageType(picUrl.getImageType());
                uploadImage.setHtmlKey(picUrl.getHtmlKey());
                uploadImage.setOnlyFans(picUrl.getOnlyFans());
                if (uploadImage.getWidth() == 0) {
                    uploadImage.setWidth(picUrl.getWidth());
                }
                if (uploadImage.getHeight() == 0) {
                    uploadImage.setHeight(picUrl.getHeight());
                }
                if (picUrl.isVideo()) {
                    uploadImage.setVideoFilePath(picUrl.getVideoFilePath());
                    uploadImage.setVideoDuration(picUrl.getVideoDuration());

                    // The size limit is checked only for files present on disk; for example, a 120
                    // MB file is 125829120 bytes, which exceeds 104857600 (100 × 1024 × 1024).
                    if (FileOps.isFileExist(uploadImage.getVideoFilePath())) {
                        File videoFile = new File(uploadImage.getVideoFilePath());
                        long len = FileOps.getFileSize(videoFile);
                        //视频大小超过100M不支持上传
                        if (len > 104857600L) {
                            String msg = AppInfoUtil.getStringSafe(R.string.msg_video_too_large_not_support_upload);
                            // Code 600 falls to the default branch of handlePublishPostFail
                            // (status 2), and the return skips sendRecommend for the whole post.
                            handlePublishPostFail(sendPost, 600, msg);
                            return;
                        }
                    }
                }
                if (picUrl.isStory()) {
                    uploadImage.setStoryTitle(picUrl.getTitle());
                    uploadImage.setStoryDesc(picUrl.getDesc());
                    uploadImage.setStoryUrl(picUrl.getStoryUrl());
                }
                uploadImageItems.add(uploadImage);
            }
        }
        SendManager.sendRecommend(sendPost, uploadImageItems, mPublishPostListener);
    }

    /**
     * The listener holds this proxy weakly, so upload results arriving after the proxy has been
     * collected are dropped.
     */
    private PublishPostListener mPublishPostListener = new PublishPostListener(this);

    private static class PublishPostListener implements UploadCallback<Recommend> {
        WeakReference<SendPostProxy> ref;

        PublishPostListener(SendPostProxy proxy) {
            ref = new WeakReference<>(proxy);
        }

        @Override
        public void onSuccess(Recommend post, List<UploadImageItem> uploadImages, String postResult, String sensitiveResult) {
            // If postResult fails to parse, postId stays 0 and desc stays empty. If only
            // sensitiveResult fails, the parsed postId is kept. The toast is shown either way,
            // even with an empty desc.
            if (ref.get() != null) {
                int postId = 0;
                String desc = "";
                try {
                    JSONObject object = new JSONObject(postResult);
                    postId = object.optInt("postId");

                    object = new JSONObject(sensitiveResult);
                    desc = object.optString("Desc");
                } catch (JSONException e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logThrowable("HomeActivity", e);
                    }
                }
                GameStrategyDetailPresenter.showToast(desc);
                ref.get().handlePublishPostSuccess(post, postId);
            }
        }

        @Override
        public void onFailure(int code, Recommend post, String msg) {
            if (ref.get() != null) {
                ref.get().handlePublishPostFail(post, code, msg);
            }
        }
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    /**
     * Marks the post as status 0 with its server id and broadcasts it. It then moves the post from
     * the sending list to the success list, so repeated send events for this sId are ignored.
     */
    void handlePublishPostSuccess(Recommend sendPost, final int newPostId) {
        if (sendPost.isVote()) {
            AnalyticsUtil.onEvent(getActivity(), "sq_tp_success");
        }

        sendPost.setId(newPostId);
        sendPost.setCode(0);
        EventBus.getDefault().postSticky(EBUpdateSendPostUI.getInstance(sendPost));
        AnalyticsUtil.onEvent(getActivity(), "sq_fatie");
        if (sendPost.isStoryRecommend()) {
            EventBus.getDefault().post(StoryPostEvent.getInstance());
        }
        removeSendingRecommend(sendPost);
        mSendSuccessPosts.add(sendPost);
        final Recommend _sendPost = sendPost;

        // Cleanup is handed to AppContext's task runner: it clears cached draft data by sId, then
        // each media item's cache entry by htmlKey and its local image file.
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                PostCacheCleaner.clear(_sendPost.getSId());
                for (PicUrl picUrl : _sendPost.getMediaList()) {
                    AppCacheStore.removePicUrl(picUrl.getHtmlKey());
                    FileOps.deleteFile(picUrl.getLocalImagePath());
                }
            }
        });
    }

    /**
     * Maps result codes to post status: -3 becomes 4, -2 becomes 5, 45200 becomes 3, and anything
     * else (for example 600 or a server error) becomes 2. The post leaves the sending list without
     * entering the success list, so a later send event can start it again.
     */
    void handlePublishPostFail(Recommend sendPost, int code, String msg) {
        ToastUtil.show(msg);
        switch (code) {
            case -3:
                sendPost.setCode(4);
                break;
            case -2:
                sendPost.setCode(5);
                break;
            case 45200:
                sendPost.setCode(3);
                break;
            default:
                sendPost.setCode(2);
                break;
        }
        // Posting it sticky means a list that subscribes later still receives the latest state of
        // this post.
        EventBus.getDefault().postSticky(EBUpdateSendPostUI.getInstance(sendPost));
        removeSendingRecommend(sendPost);
    }

    /**
     * Acts only when trace is positive. Status 1 is broadcast even for a post already in flight,
     * but the upload starts only when the sId is not yet in the sending list, so duplicate events
     * never start a second upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostSend sendPostEvent) {
        int trace = sendPostEvent.getTrace();
        if (trace > 0) {
            Recommend post = sendPostEvent.getPost();
            if (!isSendSuccess(post)) {
                post.setCode(1);
                EventBus.getDefault().postSticky(EBUpdateSendPostUI.getInstance(post));
                if (!isSending(post)) {
                    mSendingPosts.add(post);
                    publishPostToDo(post);
                    if (post.isCommunityPost()) {
                        GlobalGame.getInstance().setLastPostGame(new BaseGame(post.getGId(), post.getGName(), post.getGIcon()));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCompressVideo event) {
        String tag = event.tag;
        // Compression replies tagged for any other class are ignored.
        if (TextUtils.equals(tag, getClass().getName())) {
            Recommend post = event.recommend;
            int result = event.code;
            switch (result) {
                // Swaps the compressed file in for the one video whose path matches, marks it
                // compressed and rereads its size from the new file. The upload starts only when
                // no uncompressed video remains; with two videos, the first success waits and the
                // second triggers publishPostNoCompress.
                case 0:
                    String oldPath = event.videoOldPath;
                    List<PicUrl> picUrls = post.getMediaList();
                    for (PicUrl picUrl : picUrls) {
                        if (picUrl.isVideo() && TextUtils.equals(picUrl.getVideoFilePath(), oldPath)) {
                            picUrl.setVideoFilePath(event.videoNewPath);
                            picUrl.setVideoCompress(1);
                            ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getSize(picUrl.getVideoFilePath());
                            if (imageSize != null) {
                                picUrl.setWidth(imageSize.width);
                                picUrl.setHeight(imageSize.height);
                            }
                            break;
                        }
                    }
                    boolean hasVideo = false;
                    for (PicUrl picUrl : picUrls) {
                        if (picUrl.isVideo() && picUrl.isVideoCompress() != 1) {
                            hasVideo = true;
                            break;
                        }
                    }
                    if (!hasVideo) {
                        publishPostNoCompress(post);
                    }
                    break;
                case -1:
                    // The count is per post, not per video. The first failure recompresses every
                    // video in the post not yet marked compressed, and the second sends it
                    // uncompressed.
                    post.compressVideoFailCount++;
                    if (post.compressVideoFailCount >= 2) {
                        publishPostNoCompress(post);
                    } else {
                        List<PicUrl> retryList = new ArrayList<>();
                        for (PicUrl picUrl : post.getMediaList()) {
                            if (picUrl.isVideo() && picUrl.isVideoCompress() != 1) {
                                retryList.add(picUrl);
                            }
                        }
                        PostBarControlUtil.compressVideo(mActivity, getClass().getName(), retryList, post);
                    }
                    break;
                // The compressor's codes -3 and -2 are passed straight through, becoming status 4
                // and 5 in handlePublishPostFail.
                case -3:
                    String msg = AppInfoUtil.getStringSafe(R.string.msg_video_too_large_not_support_upload);
                    handlePublishPostFail(post, result, msg);
                    break;
                case -2:
                    msg = AppInfoUtil.getStringSafe(R.string.msg_video_compress_fail);
                    handlePublishPostFail(post, result, msg);
                    break;
                // Any other compression result leaves the post's state unchanged.
                default:
                    break;
            }
        }
    }

}
