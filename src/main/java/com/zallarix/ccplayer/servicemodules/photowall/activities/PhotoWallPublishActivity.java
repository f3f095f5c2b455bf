/*
 * onCreate sets the layout and findView looks up the text field and picture grid. bindData builds
 * the SendPicHelper over those views, so it needs findView to have run. setListener wires the send
 * button to publish. publish takes the first real picture from the helper and uploads it with the
 * trimmed text as one multipart request. onPublished then closes the screen with RESULT_OK on
 * success, or shows a message and stays open.
 */
package com.zallarix.ccplayer.servicemodules.photowall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.UploadFileUtils;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicGridView;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicHelper;
import com.zallarix.util.http.UploadFile;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts one photo with a line of text on the photo wall. The photo is picked through SendPicHelper,
 * which crops it for the wall, and is uploaded with the text in one request.
 */
public class PhotoWallPublishActivity extends BaseActivity implements SendPicHelper.PicActionListener {

    private EditText introView;
    private SendPicGridView picGridView;
    /**
     * Null until bindData runs, and publish, onActivityResult and onDeleteClicked all call it.
     */
    SendPicHelper picHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhotoWallPublishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall_publish);
    }

    @Override
    protected void findView() {
        super.findView();
        introView = (EditText) findViewById(R.id.photo_wall_intro);
        picGridView = (SendPicGridView) findViewById(R.id.photo_wall_picture);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Built over the views found in findView, so it must come after them.
        picHelper = new SendPicHelper(this, picGridView, introView, 1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.photo_wall_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /** Sends the picked photo and the text; without a photo nothing is sent. */
    void publish() {
        PicUrl picture = null;
        // The helper's list also holds the add-button cell, marked IMAGE_TYPE_ADD. The first entry
        // of any other type is the photo.
        for (PicUrl pic : picHelper.getPics()) {
            if (pic.getImageType() != SendPicGridView.IMAGE_TYPE_ADD) {
                picture = pic;
                break;
            }
        }
        // With only the add cell, as before any pick, no photo is found and nothing is uploaded.
        if (picture == null) {
            ToastUtil.show(this, getString(R.string.photo_wall_publish_empty));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Trimmed, so a text of only spaces is sent as empty.
        params.put("intro", introView.getText().toString().trim());
        List<UploadFile> files = new ArrayList<UploadFile>();
        // The photo goes up as the part named "file", from what picture.getUrl() returns.
        files.add(new UploadFile(picture.getUrl(), "file"));
        // The dialog stays until onPublished, which both the finish and the error callback reach.
        showProcessingDialog();
        UploadFileUtils.upload(ApiUrls.getBaseUrl() + "/photowall/publish", params, files, new UploadFileUtils.UploadResponseParser() {
            @Override
            public void onFinish(UploadFileUtils.UploadResult result) {
                onPublished(result);
            }

            @Override
            public void onError(String errorMsg, Exception e) {
                // An upload error is handled as a result with no message, so the local failure
                // text is shown.
                onPublished(null);
            }
        });
    }

    void onPublished(UploadFileUtils.UploadResult result) {
        hideProcessingDialog();
        // Codes 200 and 1 both count as success. Any other code keeps the screen open for another
        // try.
        if (result != null && (result.getCode() == 200 || result.getCode() == 1)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The server's message is shown if it has one. A null or empty message falls back to
            // the local failure string.
            ToastUtil.show(this, result != null && result.getMsg() != null && !result.getMsg().isEmpty()
                    ? result.getMsg() : getString(R.string.photo_wall_publish_failed));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the picker's results so the helper can put the chosen photo into the grid.
        picHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteClicked() {
        // Rebuilds the grid from the helper after a photo is removed.
        picHelper.refreshData();
    }
}
