/*
 * Screen where the user enters a story's title, description and cover before publishing, with a
 * StoryPublishPresenter holding that data. Tapping the cover asks for storage permission, whose
 * callback opens the album picker; the picked image returns through handleOnActivityResult with
 * request code 2 and is passed to the presenter and shown. The title bar's right button copies the
 * text fields into the presenter and calls publish, disabling itself while a processing dialog
 * shows. An EventBus registration made in setListener and removed in onDestroy closes the screen
 * on a StoryPostEvent and takes title and description from a sticky StoryEditEvent.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.reports.ReasonLengthFilter;
import com.zallarix.ccplayer.servicemodules.story.StoryPublishPresenter;
import com.zallarix.ccplayer.servicemodules.story.event.StoryEditEvent;
import com.zallarix.ccplayer.servicemodules.story.event.StoryPostEvent;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryPublishDetailActivity extends BaseTitleBarActivity {

    /**
     * These three views stay null until findView runs, which is why showDetail checks each one
     * before use.
     */
    private ImageView coverImageView;

    private EditText titleEditText;

    private EditText descEditText;

    /**
     * Built during field initialisation with this activity; the text fields are copied into it
     * only on publish, on saving state and on a StoryEditEvent.
     */
    private StoryPublishPresenter storyPublishPresenter = new StoryPublishPresenter(this);

    /**
     * Handed to requestPermission for the cover tap; granting opens the album with request code 2,
     * which handleOnActivityResult answers.
     */
    protected PermissionCallback permissionCallback = new PublishAlbumPermissionCallback(this);

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoryPublishDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_publish_detail);
    }

    @Override
    protected void findView() {
        super.findView();
        coverImageView = (ImageView)findViewById(R.id.coverImageView);
        titleEditText = (EditText)findViewById(R.id.titleEditText);
        descEditText = (EditText)findViewById(R.id.descEditText);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Unregistered in onDestroy; because the StoryEditEvent subscription is sticky, an edit
        // event posted earlier is delivered as soon as this registration happens.
        EventBus.getDefault().register(this);
        // The activity itself is the click listener for the cover image.
        coverImageView.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(getString(R.string.story_publish_detail));
        mTitleBar.setRightBtnTxt(getString(R.string.complete));

        //标题
        InputFilter[] filters = {new ReasonLengthFilter(30)};
        // ReasonLengthFilter caps the title at 30 here and the description at 140 below; how
        // length is counted is up to that filter.
        titleEditText.setFilters(filters);

        //介绍
        filters = new InputFilter[]{new ReasonLengthFilter(140)};
        descEditText.setFilters(filters);

    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            case R.id.coverImageView://封面
                // Storage permission is asked before the album opens; the picker opens only from
                // the granted callback.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_msg_of_storage, permissionCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        showProcessingDialog();
        // Disabled before publish runs so a second tap cannot publish again; the button stays off
        // until setPublishEnabled(true) is called.
        setPublishEnabled(false);
        // The presenter only holds typed text once it is copied in, so this must happen right
        // before publish.
        storyPublishPresenter.setTitleAndDesc(titleEditText.getText().toString(), descEditText.getText().toString());
        storyPublishPresenter.publish();
    }

    public void setPublishEnabled(boolean enabled) {
        // Both enabled and clickable are set so the button neither looks active nor takes taps.
        mTitleBar.getRightTextBnt().setEnabled(enabled);
        mTitleBar.getRightTextBnt().setClickable(enabled);
    }

    /**
     * 请求权限
     */
    protected void requestPermission(String permission, int rationMsgResId, PermissionCallback callback) {
        // The checker is created once and reused; each call replaces its permission list,
        // rationale and listener before starting.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this);
        }

        mPermissionHelper.setPermissions(new String[]{permission})
                .setRationaleIds(new int[]{rationMsgResId})
                .setPermissionListener(callback)
                .setHost(callback);
        mPermissionHelper.start();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 2 is the request code PublishAlbumPermissionCallback passes to the album
            // picker.
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<AttachImageItem> attachImageItems = data.getParcelableArrayListExtra("selectedImages");
                    // A cancelled pick, missing extra or empty list leaves the current cover
                    // untouched.
                    if (attachImageItems == null || attachImageItems.size() == 0) {
                        return;
                    }
                    // Only the first image is used; the picker is limited to one.
                    AttachImageItem item = attachImageItems.get(0);
                    // The three numeric arguments are 0; path, origin flag and image type are set
                    // next, and initCacheKey runs after those setters.
                    UploadImageItem photo = new UploadImageItem(0, 0, 0, item.getImagePath());
                    photo.setOrigin(item.getIsOrigin());
                    photo.setImageType(item.getImageType());
                    photo.initCacheKey();
                    storyPublishPresenter.setCover(photo);
                    // Shows the local file center-cropped at 125 by 166 dp, with the default cover
                    // drawable as placeholder.
                    LocalImageLoader.getInstance(this).displayImage(this.coverImageView, photo.getImagePath(), R.drawable.fbxq_cover,
                            ImageView.ScaleType.CENTER_CROP, ScreenUtils.dp2px(125),
                            ScreenUtils.dp2px(166),null,0);
                }
                break;
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        if (null != outState) {
            // Typed text is pushed into the presenter first so the saved state holds what is on
            // screen.
            storyPublishPresenter.setTitleAndDesc(titleEditText.getText().toString(), descEditText.getText().toString());
            storyPublishPresenter.saveInstanceState(outState);
        }
    }

    @Override
    public void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Only the presenter is restored here; this method does not touch the text fields or
            // cover view.
            storyPublishPresenter.restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Copies the presenter's StoryDetail into the views, asking for a cover URL sized for 125 dp
     * and loading it at 125 by 166 dp; it expects the detail and its cover PicUrl to be non-null.
     */
    public void showDetail() {
        StoryDetail storyDetail = storyPublishPresenter.getStoryDetail();
        if (titleEditText != null) {
            titleEditText.setText(storyDetail.getTitle());
        }
        if (descEditText != null) {
            descEditText.setText(storyDetail.getDesc());
        }
        if (coverImageView != null) {
            PicUrl picUrl = storyDetail.getCoverPicUrl();
            ImageUrlBuilder.loadImage(coverImageView, picUrl, picUrl.getUrlBySize(
                    ScreenUtils.dp2px(125), ImageUrlBuilder.PicType.SESSION), R.drawable.fbxq_cover, ScreenUtils.dp2px(125), ScreenUtils.dp2px(166));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a screen that never reached setListener is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A posted story closes this screen, with delivery on the main thread where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoryPostEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Sticky, so an edit event posted before registration still arrives; only the presenter is
     * updated, not the text fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(StoryEditEvent event) {
        if (event != null) {
            storyPublishPresenter.setTitleAndDesc(event.getTitle(), event.getDesc());
        }
    }
}
