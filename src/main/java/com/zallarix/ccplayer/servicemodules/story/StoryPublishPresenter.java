/*
 * The screen feeds in the state piece by piece through setTitleAndDesc and setCover, and the state
 * survives restarts through saveInstanceState and restoreInstanceState. publish() validates the
 * story, then uploads the cover in a task unless a url is already held. On the UI thread it either
 * reports failure or stores the url and opens community selection with the JSON from toJson. Both
 * outcomes hide the processing dialog and enable publishing again. Because setCover clears the
 * stored url, choosing a new cover forces a fresh upload on the next publish.
 */
package com.zallarix.ccplayer.servicemodules.story;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.UploadFileUtils;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.community.activities.SelectCommunityActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryPublishDetailActivity;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the story being published (title, description, cover, and the lines written in the
 * editor, which its screen is started with) and publishes it: the cover is uploaded, then the
 * community to post it in is chosen, which creates the story.
 */
public class StoryPublishPresenter {

    /** The request code of choosing the community. */
    public static final int REQUEST_SELECT_COMMUNITY = 3;
    /** The lines of the story (whispers) that the publish screen is started with. */
    public static final String KEY_LINES = "storyLines";

    private final StoryPublishDetailActivity view;
    private String title;
    private String desc;
    private UploadImageItem cover;
    /**
     * This is the uploaded cover's address. It is null until an upload succeeds, and null again
     * after any setCover.
     */
    private String coverUrl;

    public StoryPublishPresenter(StoryPublishDetailActivity view) {
        this.view = view;
    }

    public void setTitleAndDesc(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public void setCover(UploadImageItem cover) {
        this.cover = cover;
        // A new cover makes the previous upload's url invalid.
        this.coverUrl = null;
    }

    public StoryDetail getStoryDetail() {
        // The uploaded url is preferred. Before an upload the local image path is used, and with
        // no cover the value is null.
        return new StoryDetail(title, desc, coverUrl != null ? coverUrl : (cover == null ? null : cover.getImagePath()));
    }

    /**
     * A story needs a title and a cover; the cover is uploaded off the main thread first.
     */
    public void publish() {
        // A null or empty title, or a missing cover, ends here with a toast and re-enables
        // publishing.
        if (TextUtils.isEmpty(title) || cover == null) {
            fail("请填写标题并选择封面");
            return;
        }
        // A publish after a successful upload reuses the url instead of uploading again.
        if (coverUrl != null) {
            chooseCommunity();
            return;
        }
        // uploadFile is called inside executeTask, and its result is passed to TaskManager.runUI,
        // where the fields and the view are touched.
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                final UploadFileUtils.UploadResult result = UploadFileUtils.uploadFile(ApiUrls.getUploadUrl(),
                        new HashMap<String, String>(), "file", new File(cover.getImagePath()));
                TaskManager.runUI(new Runnable() {
                    @Override
                    public void run() {
                        // && binds tighter than ||, so failure means no result, a code that is
                        // neither 200 nor 1, or an empty msg. For example, code 1 with msg "x"
                        // succeeds and "x" becomes coverUrl, while code 500 fails.
                        if (result == null || result.getCode() != 200 && result.getCode() != 1 || TextUtils.isEmpty(result.getMsg())) {
                            fail("封面上传失败，请稍后重试");
                        } else {
                            // The uploaded cover's url is carried in the result's msg field.
                            coverUrl = result.getMsg();
                            chooseCommunity();
                        }
                    }
                });
            }
        });
    }

    /**
     * The lines are read from the KEY_LINES extra of the screen's intent, not from this
     * presenter's fields. Each line keeps only its msgType and message.
     */
    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            // A null desc is written as an empty string. title and coverUrl are put as they are.
            json.put("desc", desc == null ? "" : desc);
            json.put("cover", coverUrl);
            JSONArray lines = new JSONArray();
            ArrayList<Whisper> written = view.getIntent().getParcelableArrayListExtra(KEY_LINES);
            // The null check in the loop condition turns a missing extra into an empty lines
            // array.
            for (int i = 0; written != null && i < written.size(); i++) {
                lines.put(new JSONObject().put("msgType", written.get(i).getMsgType())
                        .put("message", written.get(i).getMessage()));
            }
            json.put("lines", lines);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so chooseCommunity calls toJson without a try.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private void chooseCommunity() {
        view.hideProcessingDialog();
        view.setPublishEnabled(true);
        // The community screen receives the title and the story JSON, with
        // REQUEST_SELECT_COMMUNITY as the request code.
        SelectCommunityActivity.startToMe(view, null, title, false, toJson(), REQUEST_SELECT_COMMUNITY);
    }

    private void fail(String message) {
        view.hideProcessingDialog();
        view.setPublishEnabled(true);
        ToastUtil.show(message);
    }

    public void saveInstanceState(Bundle outState) {
        outState.putString("storyTitle", title);
        outState.putString("storyDesc", desc);
        // putSerializable takes the cover as a Serializable, and restoreInstanceState casts it
        // back from the same key.
        outState.putSerializable("storyCover", cover);
        // Keeping coverUrl means a restored screen does not have to upload the same cover again.
        outState.putString("storyCoverUrl", coverUrl);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // Every field is overwritten, with null for any key that was absent from the bundle.
        title = savedInstanceState.getString("storyTitle");
        desc = savedInstanceState.getString("storyDesc");
        cover = (UploadImageItem) savedInstanceState.getSerializable("storyCover");
        coverUrl = savedInstanceState.getString("storyCoverUrl");
    }

}
