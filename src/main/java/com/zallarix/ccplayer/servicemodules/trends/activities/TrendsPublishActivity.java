/*
 * Composes and sends a trends item. The intent fixes an optional link and whether to start with
 * the camera; bindData restores the draft text, shows the link title when hasLink holds and
 * creates the SendPicHelper that owns the picture grid. publish gathers the trimmed text and real
 * pictures, refuses an empty item, builds a Trends marked as sending, hands it to SendManager and
 * announces it over EventBus to the home or my-trends list, then clears the draft and finishes
 * with RESULT_OK. onPause keeps unsent text, and picture results and state saving go through the
 * helper.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.store.PrefStore;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicGridView;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicHelper;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.EBPublishTrends;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsLink;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a trends item: text, up to nine pictures and, when opened from a post or an article, a
 * link to it. Sending hands the item to SendManager and shows it at once as "sending"; text left
 * unsent is kept as the draft "trendsdraft". Opened with "selectPhoto" (the list's "take a photo")
 * it starts with the camera; pictures handed in as "photos" are in the grid from the start.
 */
public class TrendsPublishActivity extends BaseActivity implements SendPicHelper.PicActionListener {

    /**
     * Preference key of the draft; after a send it is overwritten with an empty string, which
     * bindData treats as no draft.
     */
    static final String DRAFT_KEY = "trendsdraft";
    /**
     * The picture limit handed to SendPicHelper, equal to GridImageView's nine cells.
     */
    static final int MAX_PICTURES = 9;

    /**
     * -1 means no link; hasLink also needs a non-empty title.
     */
    private int linkType = -1;
    private int gid;
    private int linkId;
    private String linkTitle;
    private String linkImage;
    private String linkUrl;
    private String linkBrief;
    private boolean fromMySpace;
    private boolean startWithCamera;

    private EditText contentView;
    private SendPicGridView picGridView;
    private SendPicHelper picHelper;
    /**
     * Set by publish so that the onPause after finish does not write the sent text back as a
     * draft.
     */
    private boolean sent;

    /**
     * A publish screen that shares a post (type 2) or an article (type 3).
     */
    public static Intent createIntent(Context context, int type, int gid, int id, String title, String imgUrl,
                                      boolean fromMySpace, String brief, String url, int collectId) {
        // Builds on the eight-argument overload, then adds url and collectId.
        Intent intent = createIntent(context, type, gid, id, title, imgUrl, fromMySpace, brief);
        intent.putExtra("url", url);
        intent.putExtra("collectId", collectId);
        return intent;
    }

    public static Intent createIntent(Context context, int type, int gid, int id, String title, String imgUrl,
                                      boolean fromMySpace, String brief) {
        // This overload puts no url, so linkUrl is null and buildTrends writes an empty url.
        Intent intent = new Intent(context, TrendsPublishActivity.class);
        intent.putExtra("linkType", type);
        intent.putExtra("gid", gid);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("fromMySpace", fromMySpace);
        intent.putExtra("brief", brief);
        return intent;
    }

    /**
     * The camera's answer (request 101) to a trends list's "pick a photo": the publish screen opens
     * for result 1 with the picture taken.
     */
    public static void onPhotoTaken(Activity activity, int requestCode, int resultCode, boolean fromMySpace) {
        // An empty or null path means no photo was taken, so nothing opens.
        String path = ImagePicker.getPhotoPath();
        // Any other request, e.g. 1, or a cancelled result returns without action.
        if (requestCode == 101 && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
            ArrayList<PicUrl> photos = new ArrayList<PicUrl>();
            photos.add(new PicUrl(path));
            Intent intent = new Intent(activity, TrendsPublishActivity.class);
            intent.putExtra("photos", photos);
            intent.putExtra("fromMySpace", fromMySpace);
            // The caller's onActivityResult gets this back under request 1, and onPhotoTaken then
            // ignores it because it is not 101.
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_publish);
        // picHelper is only created in bindData, so the check skips restoring while the helper
        // does not exist yet.
        if (picHelper != null) {
            picHelper.restoreState(savedInstanceState);
        }
        // Only on a fresh start, so a recreated screen does not reopen the camera; the picture
        // comes back under request 1 through onActivityResult to the helper.
        if (savedInstanceState == null && startWithCamera) {
            ImagePicker.pickImage(this, 1);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Defaults: -1 for no link and 0 for the ids.
        linkType = intent.getIntExtra("linkType", -1);
        gid = intent.getIntExtra("gid", 0);
        linkId = intent.getIntExtra("id", 0);
        linkTitle = intent.getStringExtra("title");
        linkImage = intent.getStringExtra("imgUrl");
        linkUrl = intent.getStringExtra("url");
        linkBrief = intent.getStringExtra("brief");
        fromMySpace = intent.getBooleanExtra("fromMySpace", false);
        startWithCamera = intent.getBooleanExtra("selectPhoto", false);
    }

    @Override
    protected void findView() {
        super.findView();
        contentView = (EditText) findViewById(R.id.publish_content);
        picGridView = (SendPicGridView) findViewById(R.id.publish_pictures);
    }

    @Override
    protected void bindData() {
        super.bindData();
        String draft = PrefStore.getString(DRAFT_KEY);
        if (!TextUtils.isEmpty(draft)) {
            contentView.setText(draft);
        }
        TextView linkView = (TextView) findViewById(R.id.publish_link);
        linkView.setVisibility(hasLink() ? View.VISIBLE : View.GONE);
        // The title is set even when the view is hidden.
        linkView.setText(linkTitle);
        picHelper = new SendPicHelper(this, picGridView, contentView, MAX_PICTURES);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private boolean hasLink() {
        // E.g. type 2 with a title counts as a link; type 2 with an empty title is neither shown
        // nor sent.
        return linkType >= 0 && !TextUtils.isEmpty(linkTitle);
    }

    /**
     * Sends the text, the picked pictures and the link; an item with none of them is refused.
     */
    void publish() {
        // Trimmed, so whitespace-only text counts as empty.
        String content = contentView.getText().toString().trim();
        List<PicUrl> pictures = new ArrayList<PicUrl>();
        for (PicUrl pic : picHelper.getPics()) {
            // The helper's list holds the grid's "add" tile as well; it is dropped so only real
            // pictures are sent and counted.
            if (pic.getImageType() != SendPicGridView.IMAGE_TYPE_ADD) {
                pictures.add(pic);
            }
        }
        // Any one of the three is enough, e.g. a link alone publishes with empty text and no
        // pictures.
        if (TextUtils.isEmpty(content) && pictures.isEmpty() && !hasLink()) {
            ToastUtil.show(this, getString(R.string.trends_publish_empty));
            return;
        }
        Trends trends = buildTrends(content, pictures);
        SendManager.sendTrends(trends, UploadImageItem.convert(pictures));
        // Posted right after the hand-off, so a list can show the item as sending; fromMySpace
        // picks my-trends or home.
        EventBus.getDefault().post(EBPublishTrends.getInstance(
                fromMySpace ? EBPublishTrends.TYPE_MY_TRENDS : EBPublishTrends.TYPE_HOME, trends));
        sent = true;
        // The draft is cleared so the next screen opens blank, and sent keeps onPause from
        // restoring it.
        PrefStore.putString(DRAFT_KEY, "");
        setResult(RESULT_OK);
        finish();
    }

    Trends buildTrends(String content, List<PicUrl> pictures) {
        Trends trends = new Trends();
        trends.setUid(AppContext.getInstance().getAccountUid());
        trends.setNickname(AppContext.getInstance().getAccount().getNickname());
        trends.setContent(content);
        // Seconds since the epoch, not milliseconds.
        trends.setTime(System.currentTimeMillis() / 1000);
        // A fresh random UUID per publish, so two items sent in quick succession still carry
        // different keys.
        trends.setSendKey(UUID.randomUUID().toString());
        trends.setSendStatus(Trends.SEND_STATUS_SENDING);
        trends.updatePictures(pictures);
        if (hasLink()) {
            // The link is written as a one-element JSON array string and parsed by
            // TrendsLink.toLinkList; null brief, image and url become empty strings, while the
            // title is non-empty because hasLink held.
            try {
                JSONObject link = new JSONObject();
                link.put("type", linkType);
                link.put("text", linkBrief == null ? "" : linkBrief);
                link.put("data", linkId);
                link.put("gid", gid);
                link.put("title", linkTitle);
                link.put("icon", linkImage == null ? "" : linkImage);
                link.put("url", linkUrl == null ? "" : linkUrl);
                trends.setLinks(TrendsLink.toLinkList(new JSONArray().put(link).toString()));
            } catch (JSONException e) {
                // the values are plain strings and numbers
            }
        }
        return trends;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper, including the camera pick under request 1 started in
        // onCreate.
        picHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restoreState call in onCreate so picked pictures survive recreation.
        picHelper.saveState(outState);
    }

    /**
     * Keeps the unsent text as the draft.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!sent) {
            // Saves the untrimmed text on every pause that happens before a send, including
            // leaving the app.
            PrefStore.putString(DRAFT_KEY, contentView.getText().toString());
        }
    }

    @Override
    public void onDeleteClicked() {
        // Rebuilds the grid from the helper after a picture is removed.
        picHelper.refreshData();
    }
}
