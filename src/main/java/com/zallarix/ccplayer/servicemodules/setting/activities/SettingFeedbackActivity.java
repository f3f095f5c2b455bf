/*
 * Collects feedback text and an optional contact, then builds a FeedbackInfo. That info goes with
 * any screenshot to SendManager.sendFeedback, which reports back through FeedbackCallback. start
 * and launch set a type. startWithImage passes a screenshot path and leaves type at its default,
 * 0. A processing dialog stays up from send until the callback's success or failure path hides it.
 * Success closes the screen, while failure keeps the typed text so the user can retry.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.setting.models.FeedbackInfo;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Feedback: the user's words and a way to answer (QQ or mail), sent to the feedback address.
 * type 1 is feedback about signing in (from the login problem page), 0 any other. A screenshot
 * handed on by the screenshot editor is shown and uploaded with the words.
 */
public class SettingFeedbackActivity extends BaseTitleBarActivity {

    /**
     * 0 unless an entry point passed another value; it is sent as the string info.extra.
     */
    private int type;
    private EditText contentEdit;
    private EditText contactEdit;
    private String imagePath;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SettingFeedbackActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type) {
        start(context, type);
    }

    public static void startWithImage(Context context, String imagePath) {
        // No type extra is put, so getIntentData gives 0 for a screenshot report.
        context.startActivity(new Intent(context, SettingFeedbackActivity.class).putExtra("imagePath", imagePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        type = intent.getIntExtra("type", 0);
        imagePath = intent.getStringExtra("imagePath");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.setting_feedback));
        // The preview is decoded and shown only when a path came in. A file that fails to decode
        // gives a null bitmap, shown as an empty image.
        if (!TextUtils.isEmpty(imagePath)) {
            ImageView image = (ImageView) findViewById(R.id.feedback_image);
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.feedback_submit) {
            send();
        }
    }

    private void send() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.feedback_empty));
            return;
        }
        FeedbackInfo info = new FeedbackInfo(content);
        String contact = contactEdit.getText().toString().trim();
        if (contact.contains("@")) {
            info.email = contact;
        } else if (!TextUtils.isEmpty(contact)) {
            info.qq = contact;
        }
        // type is carried as text, so 1 becomes "1".
        info.extra = String.valueOf(type);
        if (!TextUtils.isEmpty(imagePath)) {
            // The screenshot is added to photoPaths as a PicUrl, and photoPaths then decides
            // whether any images go with the feedback.
            info.photoPaths.add(PicUrl.newPicUrl(imagePath));
        }
        // Both onFeedbackSent and onFeedbackFailed hide this dialog.
        showProcessingDialog(getString(R.string.please_wait), false);
        // An empty photoPaths sends null as the images; otherwise the PicUrls are converted to
        // UploadImageItem entries.
        SendManager.sendFeedback(info, info.photoPaths.isEmpty() ? null : UploadImageItem.convert(info.photoPaths),
                new FeedbackCallback(this));
    }

    void onFeedbackSent() {
        hideProcessingDialog();
        ToastUtil.show(this, getString(R.string.feedback_sent));
        finish();
    }

    void onFeedbackFailed(String message) {
        hideProcessingDialog();
        // A null or empty message falls back to the feedback_failed text, and the screen stays
        // open with its input.
        ToastUtil.show(this, TextUtils.isEmpty(message) ? getString(R.string.feedback_failed) : message);
    }

    /**
     * Holds the screen weakly, so that a slow reply does not keep a closed screen.
     */
    private static class FeedbackCallback implements UploadCallback<FeedbackInfo> {
        private final WeakReference<SettingFeedbackActivity> ref;

        FeedbackCallback(SettingFeedbackActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(FeedbackInfo data, List<UploadImageItem> images, String message) {
            // A screen collected before the reply arrives gets no call, so the reply is dropped.
            SettingFeedbackActivity activity = ref.get();
            if (activity != null) {
                activity.onFeedbackSent();
            }
        }

        @Override
        public void onFailure(int code, FeedbackInfo data, String msg) {
            SettingFeedbackActivity activity = ref.get();
            if (activity != null) {
                activity.onFeedbackFailed(msg);
            }
        }
    }
}
