/*
 * Runs a rich-text editor for community posts and replies inside a WebView, driving the page with
 * JavaScript commands and receiving its answers through the "control" bridge. Native actions set
 * mGetJSResultType and then ask the page for m.result. EditorReceiveControl.setResult turns that
 * type into a message code, posts it to getHandler(), and handleMessage switches on those codes.
 * Selected or captured images are copied into the cache directory, recorded in photoPicUrlList and
 * then inserted into the page one addMedia call at a time. Subclasses supply the page URL,
 * URL-message handling, sending and contact selection, and they must set mInputBarView.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.WebCommunityRunnableHelper;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.community.widget.BaseInputBarView;
import com.zallarix.ccplayer.servicemodules.community.widget.FontStyleDialog;
import com.zallarix.ccplayer.servicemodules.emotion.EmotionItem;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.lib.file.CacheLimits;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.SystemAlbumSelectedActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.dialog.BottomDialog;
import com.zallarix.widget.emotionkbd.EmotionKeyBoard;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseCommunityPublishActivity extends CommunityBaseWebViewActivity {

    /**
     * Request codes exposed to subclasses; handleOnActivityResult here matches the literal codes
     * 101, 2 and 10003 instead.
     */
    public static final int REQUEST_CODE_TO_EDIT_VOTE = 4;
    public static final int REQUEST_CODE_TO_ADD_TAG = 5;
    public static final int REQUEST_CODE_TO_EDIT_VIDEO = 6;
    public static final int REQUEST_CODE_TO_SELECT_COMMUNITY = 7;

    /**
     * Values stored in mGetJSResultType before the page is asked for m.result;
     * EditorReceiveControl.setResult maps each one to the S_MESSAGE_ code of the same purpose.
     */
    public static final int S_GET_JS_RESULT_BY_ADD_POST = 0;
    public static final int S_GET_JS_RESULT_BY_BACK_PRESS = 1;
    public static final int S_GET_JS_RESULT_BY_ADD_PHOTO = 3;
    public static final int S_GET_JS_RESULT_BY_ADD_VOTE = 4;
    public static final int S_GET_JS_RESULT_BY_ADD_TAG = 5;

    /**
     * Handler message codes. This class handles only SEND, TO_ADD_PHOTO, SHOW_MESSAGE and
     * INSERT_MEDIA; every other code is left to super.handleMessage or to an overriding subclass.
     */
    public static final int S_MESSAGE_SHOW_FONT_STYLE_DIALOG = 1;
    public static final int S_MESSAGE_SEND = 2;
    public static final int S_MESSAGE_BACK_PRESS = 4;
    public static final int S_MESSAGE_INSERT_MEDIA = 5;
    public static final int S_MESSAGE_SHOW_MESSAGE = 6;
    public static final int S_MESSAGE_TO_ADD_PHOTO = 7;
    public static final int S_MESSAGE_TO_ADD_VOTE = 8;
    public static final int S_MESSAGE_TO_ADD_TAG = 9;

    public static final String JS_TITLE_TAG = "title";
    public static final String JS_CONTENT_TAG = "content";
    public static final int COMPRESS_VIDEO_RETRY_COUNT = 2;
    /**
     * 发表帖子字数限制
     */
    public static final int TEXT_LIMIT_NUM_ADD_POST = 10000; // 10000个字符
    /**
     * 发表回复字数限制
     */
    public static final int TEXT_LIMIT_NUM_ADD_REPLY = 1000; // 1000个字符

    /**
     * bs底部dialog数据
     */
    protected List<BottomDialog.BottomDialogItem> mBottomData;

    /**
     * Not assigned in this class, yet setListener, onResume, onPause and the keyboard helpers all
     * dereference it, so a subclass must set it before those run.
     */
    protected BaseInputBarView mInputBarView;
    protected FontStyleDialog mFontStyleDialog;
    /**
     * Defaults to 0 (S_GET_JS_RESULT_BY_ADD_POST), so a result that arrives before any other type
     * is set is routed to send.
     */
    protected int mGetJSResultType;
    /**
     * Set to true by showFaceLayout; it is not read anywhere in this class.
     */
    protected boolean mIsGoToShowFaceLayout;

    /**
     * Media the editor knows about, matched by html key when the user taps an item. TO_ADD_PHOTO
     * replaces it with what the page's HTML holds, successful copies append to it, and Delete
     * removes from it.
     */
    protected List<PicUrl> photoPicUrlList = new ArrayList<PicUrl>();

    /**
     * When the camera permission is granted this opens ImagePicker; a denial is ignored without a
     * message.
     */
    private PermissionCallback mCameraPermissionListener = new PermissionCallback() {

        @Override
        public void onPermissionGranted() {
            ImagePicker.pickImage((Activity) getContext(), 1);
        }

        @Override
        public void onPermissionDenied() {
        }
    };

    @Override
    protected void bindData() {
        super.bindData();
        // setListener attaches a listener to this dialog, so it relies on bindData having run
        // first.
        mFontStyleDialog = new FontStyleDialog(this);

        // On API 20 and below the soft keyboard is opened after a delay as soon as the screen
        // starts; newer versions instead rely on the WebView touch listener set in setListener.
        if (Build.VERSION.SDK_INT <= 20) {
            showSoftKeyBoard(true);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mInputBarView.setItemOnClickListener(this);

        // Each style action runs one page command and then, 100 ms later through runUIDelayedFont,
        // dismisses the dialog and restores the plain style icon.
        mFontStyleDialog.setFontStyleListener(new FontStyleDialog.IFontStyleListener() {

            @Override
            public void bold() {
                exeJavaScript("javascript:m.bold()");
                runUIDelayedFont();
            }

            @Override
            public void italic() {
                exeJavaScript("javascript:m.italic()");
                runUIDelayedFont();
            }

            @Override
            public void h1() {
                exeJavaScript(JsCommands.highlight(1));
                runUIDelayedFont();
            }

            @Override
            public void h2() {
                exeJavaScript(JsCommands.highlight(2));
                runUIDelayedFont();
            }

            @Override
            public void h3() {
                exeJavaScript(JsCommands.highlight(3));
                runUIDelayedFont();
            }

            @Override
            public void list() {
                exeJavaScript("javascript:m.list()");
                runUIDelayedFont();
            }

            @Override
            public void dismiss() {
                hideFontStyle();
            }
        });

        // On API 21 and up, a touch on the page while the emotion keyboard is open switches back
        // to the toolbar and soft keyboard. Returning false still lets the WebView receive the
        // touch, for example to place the caret.
        if (Build.VERSION.SDK_INT > 20) {
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mInputBarView.isEmotionKeyBoardShow()) {
                            mInputBarView.showToolBarAndSoftKeyBoard();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            case R.id.faceIv:
                // The face button toggles: a second tap closes the emotion panel and brings back
                // the soft keyboard.
                if (mInputBarView.isEmotionKeyBoardShow()) {
                    hideFaceLayout();
                } else {
                    showFaceLayout();
                }
                break;

            case R.id.photoIv:
                showSelectImageVideoBottomDialog();
                break;

            case R.id.atIv:
                toSelectContacts();
                break;

            case R.id.fontStyleIv:
                // The icon is swapped first; the page then reports m.currentStyle through
                // control.setCurrentStyle, which posts S_MESSAGE_SHOW_FONT_STYLE_DIALOG for
                // handling elsewhere.
                toShowFontStyle();
                exeJavaScript("javascript:control.setCurrentStyle(m.currentStyle)");
                break;
        }
    }

    protected abstract void toSelectContacts();

    /**
     * isShow only picks the timing. true runs the same show call 300 ms later wrapped in
     * WebCommunityRunnableHelper, false runs it at once, and neither branch hides the keyboard.
     */
    protected void showSoftKeyBoard(boolean isShow) {
        if (isShow) {
            TaskManager.runUIDelayed(new WebCommunityRunnableHelper(BaseCommunityPublishActivity.this, new WebCommunityRunnableHelper.RunInterface() {
                @Override
                public void run() {
                    InputMethodUtil.showSoftKeyBoard(mInputBarView);
                }
            }), 300);
        } else {
            InputMethodUtil.showSoftKeyBoard(mInputBarView);
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The bridge is registered before loadUrl, so scripts on the first loaded page can already
        // call control.setResult and the other methods.
        mWebView.addJavascriptInterface(new EditorReceiveControl(), "control");
        mWebView.loadUrl(getLoadUrl());
    }

    /**
     * 保存草稿
     */
    protected void saveDraft(int type) {
        // Drafts live on the page side; type is passed through to JsCommands unchanged, and the
        // same type must be used to read or remove them.
        exeJavaScript(JsCommands.save(type));
    }

    /**
     * 读取草稿
     */
    protected void readDraft(int type) {
        exeJavaScript(JsCommands.read(type));
    }

    /**
     * 删除草稿
     */
    protected void removeDraft(int type) {
        exeJavaScript(JsCommands.remove(type));
    }

    @Override
    protected void setJsEmojiPath() {
        // Gives the editor script a relative emoji folder, so emoji images resolve against the
        // loaded page's location.
        exeJavaScript("javascript:(function() { m.emojiPath = '../emoji/';})()");
    }

    protected void hideFaceLayout() {
        // The emotion panel is hidden before the toolbar and keyboard are shown again, so the two
        // input areas are not visible at the same time.
        mInputBarView.setEmotionKeyBoardViewVisible(View.GONE);
        mInputBarView.showToolBarAndSoftKeyBoard();
        showSoftKeyBoard(false);
    }

    protected void showFaceLayout() {
        // All input bar items are reset to their unselected state first. The emotion panel is
        // shown 300 ms after the hide-keyboard request rather than together with it.
        mInputBarView.changeItemUI(false, false, false, false, false);
        mIsGoToShowFaceLayout = true;
        InputMethodUtil.hideSoftKeyBoard(BaseCommunityPublishActivity.this);
        TaskManager.runUIDelayed(new Runnable() {
            @Override
            public void run() {
                mInputBarView.showToolBarAndEmotionKeyBoard();
            }
        }, 300);
    }

    /**
     * The 100 ms delay lets the style command just sent to the page run before the dialog closes
     * and the icon resets.
     */
    protected void runUIDelayedFont() {
        TaskManager.runUIDelayed(new WebCommunityRunnableHelper(BaseCommunityPublishActivity.this, new WebCommunityRunnableHelper.RunInterface() {
            @Override
            public void run() {
                dismissDialog();
                hideFontStyle();
            }
        }), 100);
    }

    protected void toShowFontStyle() {
        mInputBarView.setFontStyleIvDrawable(R.drawable.icon_aa_);
    }

    protected void hideFontStyle() {
        mInputBarView.setFontStyleIvDrawable(R.drawable.icon_aa);
    }

    protected void toAddPhoto() {
        // The type must be set before the page is asked for m.result. Its reply comes back as
        // S_MESSAGE_TO_ADD_PHOTO, which opens the album with the media already in the content.
        mGetJSResultType = S_GET_JS_RESULT_BY_ADD_PHOTO;
        exeJavaScript("javascript:control.setResult(m.result)");
    }

    /**
     * 删除 bs dialog
     */
    protected void showDelImageVideoBottomDialog(final String src) {
        // Takes the first entry whose html key equals src; when none matches, no dialog is shown.
        PicUrl picUrlTemp = null;
        for (PicUrl picUrl : photoPicUrlList) {
            if (TextUtils.equals(picUrl.getHtmlKey(), src)) {
                picUrlTemp = picUrl;
                break;
            }
        }

        if (picUrlTemp != null) {
            final PicUrl selectPicUrl = picUrlTemp;
            // The list is shared with showSelectImageVideoBottomDialog and is rebuilt on every
            // call. For an image it ends as [Delete]; for a video it ends as [subclass items,
            // Play, Delete], and Delete is always last.
            if (mBottomData == null) {
                mBottomData = new ArrayList<BottomDialog.BottomDialogItem>(1);
            } else {
                mBottomData.clear();
            }
            if (picUrlTemp.isVideo()) {
                addOtherDelImageVideoItem();

                BottomDialog.BottomDialogItem item = new BottomDialog.BottomDialogItem();
                String itemStr = AppInfoUtil.getStringSafe(R.string.play);
                item.text = itemStr;
                item.id = R.id.id_bottom_dialog_item_play;
                mBottomData.add(item);
            }

            BottomDialog.BottomDialogItem item = new BottomDialog.BottomDialogItem();
            String itemStr = AppInfoUtil.getStringSafe(R.string.delete);
            item.text = itemStr;
            item.id = R.id.id_bottom_dialog_item_delete;
            item.textColor = R.color.item_red;
            mBottomData.add(item);

            showBottomDialog(mBottomData, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    handleBottomDialogItemClickListener(view, selectPicUrl, src);
                }
            });
        }
    }

    /**
     * 子类可在此添加额外的item
     */
    protected void addOtherDelImageVideoItem() {
    }

    /**
     * 处理 bs dialog 的点击事件
     */
    protected void handleBottomDialogItemClickListener(View view, PicUrl selectPicUrl, String src) {
        // Dispatch uses the clicked view's id, matched against the item ids set when the dialogs
        // were built. The select dialog passes null and "", so only the album and camera branches
        // are meaningful for it.
        switch (view.getId()) {
            case R.id.id_bottom_dialog_item_delete:
                // The entry is dropped from the list and the page removes the element whose source
                // is src, which keeps the two in step.
                photoPicUrlList.remove(selectPicUrl);
                exeJavaScript(JsCommands.removeImage(src)
                );
                break;

            case R.id.id_bottom_dialog_item_album:
                toAddPhoto();
                break;

            case R.id.id_bottom_dialog_item_play:
                // 播放视频
                SystemAlbumSelectedActivity.startVideoPlayer(getContext(), selectPicUrl.getVideoFilePath());
                break;
            case R.id.id_bottom_dialog_item_take_photo:
                PostBarControlUtil.checkPermission(getContext(), mCameraPermissionListener);
                break;
        }
    }

    /**
     * 图片或视频选择  底部弹出框
     */
    protected void showSelectImageVideoBottomDialog() {
        // Builds a two-item menu: Camera, then the album choice with a photo-or-video hint.
        if (mBottomData == null) {
            mBottomData = new ArrayList<BottomDialog.BottomDialogItem>(1);
        } else {
            mBottomData.clear();
        }

        BottomDialog.BottomDialogItem item = new BottomDialog.BottomDialogItem();
        String itemStr = AppInfoUtil.getStringSafe(R.string.camera);
        item.text = itemStr;
        item.id = R.id.id_bottom_dialog_item_take_photo;
        mBottomData.add(item);

        item = new BottomDialog.BottomDialogItem();
        itemStr = AppInfoUtil.getStringSafe(R.string.select_photo);
        item.text = itemStr;
        item.id = R.id.id_bottom_dialog_item_album;
        item.subText = AppInfoUtil.getStringSafe(R.string.photo_or_video);
        mBottomData.add(item);

        showBottomDialog(mBottomData, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleBottomDialogItemClickListener(view, null, "");
            }
        });
    }


    /**
     * Wraps a single camera capture so it follows the same copy-and-insert path as an album
     * selection.
     */
    protected void doBeforePublishImage(final AttachImageItem item) {
        List<AttachImageItem> list = new ArrayList<AttachImageItem>();
        list.add(item);
        doBeforePublishImage(list);
    }


    /**
     * Reports back only through getHandler() messages, because it is started through
     * AppContext.executeTask. On failure, an empty or null list gives the invalid-photo tip; any
     * other failure means the combined size was over the cache limit, and the user is told to free
     * storage.
     */
    protected void doBeforePublishImage(final List<AttachImageItem> list) {
        boolean isFailure;
        String tip = null;
        if (copyImageFileToCacheDir(list)) {
            isFailure = false;
            List<PicUrl> picUrlList = PicUrl.convert(list, true);
            photoPicUrlList.addAll(picUrlList);
            Message msg = Message.obtain();
            msg.what = S_MESSAGE_INSERT_MEDIA;
            msg.obj = picUrlList;
            getHandler().sendMessage(msg);
        } else {
            isFailure = true;
            if (list == null || list.isEmpty()) {
                tip = AppInfoUtil.getStringSafe(R.string.select_invalid_photo);
            } else {
                tip = AppInfoUtil.getStringSafe(R.string.clear_sdcard_and_select_photo_again);
            }
        }
        if (isFailure) {
            Message msg = Message.obtain();
            msg.what = S_MESSAGE_SHOW_MESSAGE;
            msg.obj = tip;
            getHandler().sendMessage(msg);
        }
    }

    /**
     * 移除无效的图片
     */
    protected void removeValidateImage(ArrayList<AttachImageItem> selectedImages) {
        // Drops items whose file size is 0, removing through the iterator so the list can change
        // during the loop. If every item is dropped, doBeforePublishImage later sees an empty list
        // and shows the invalid-photo tip.
        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (Iterator<AttachImageItem> i = selectedImages.iterator(); i.hasNext(); ) {
                AttachImageItem attachImageItem = i.next();
                if (attachImageItem.getFileSize() == 0) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Returns false for a null or empty list, and also when the summed sizes exceed
     * CacheLimits.getMaxSize(), in which case nothing is copied. For example, two 3 MB items
     * against a 5 MB limit give 6 MB, so false is returned. Items whose file does not exist keep
     * their original path, and the result is still true.
     */
    public boolean copyImageFileToCacheDir(List<AttachImageItem> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        long fileSize = 0;
        for (AttachImageItem item : list) {
            fileSize += item.getFileSize();
        }
        if (fileSize > CacheLimits.getMaxSize()) {
            return false;
        }

        for (AttachImageItem item : list) {
            String imagePath = item.getImagePath();
            if (FileOps.exists(imagePath)) {
                File srcFile = new File(imagePath);
                // The cache name is abs(path hash), then "_" and the source's last-modified time,
                // plus ".gif" for GIFs. An unchanged source therefore maps to the same name, and
                // the copy is skipped when that file already exists.
                String destPath = StoragePaths.getCachePath()
                        + Math.abs(imagePath.hashCode()) + "_" + srcFile.lastModified()
                        + (item.isGif() ? ".gif" : "");
                File destFile = new File(destPath);
                if (!destFile.exists()) {
                    FileOps.copyFile(imagePath, destPath);
                }
                // The item is redirected to the cached copy, so PicUrl.convert and the page use
                // that path.
                item.setImagePath(destPath);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The emotion delegate is attached only while the screen is resumed and cleared in
        // onPause, so emoji taps reach the page only while it is in front.
        mInputBarView.getEmotionKeyBoard().setDelegate(emotionDelegate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mInputBarView.getEmotionKeyBoard().setDelegate(null);
    }

    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // Every URL the page tries to load is handed to the subclass as an editor message; its
        // return value decides whether the WebView's own loading is overridden.
        return handleEditMessage(url);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleOnActivityResult(requestCode, resultCode, intent);
        // Camera result: the photo path is read back from ImagePicker. A cancel or an unreadable
        // file restores the toolbar and keyboard instead of inserting anything.
        if (requestCode == 101) {
            final String path = ImagePicker.getPhotoPath();
            if (resultCode == RESULT_OK) {
                final AttachImageItem item = AttachImageItem.createImageItem(path);
                if (item == null) {
                    mInputBarView.showToolBarAndSoftKeyBoard();
                    showSoftKeyBoard(true);
                } else {
                    AppContext.getInstance().executeTask(new WebCommunityRunnableHelper(BaseCommunityPublishActivity.this, new WebCommunityRunnableHelper.RunInterface() {
                        @Override
                        public void run() {
                            doBeforePublishImage(item);
                        }
                    }));
                }
            } else {
                mInputBarView.showToolBarAndSoftKeyBoard();
                showSoftKeyBoard(true);
            }
            return;
        }
        // Album result; code 2 is the one passed to config.show in the TO_ADD_PHOTO branch.
        // Zero-size items are filtered out before the copy task starts.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                final ArrayList<AttachImageItem> selectedImages = intent.getParcelableArrayListExtra("selectedImages");
                removeValidateImage(selectedImages);
                AppContext.getInstance().executeTask(new WebCommunityRunnableHelper(BaseCommunityPublishActivity.this, new WebCommunityRunnableHelper.RunInterface() {
                    @Override
                    public void run() {
                        doBeforePublishImage(selectedImages);
                    }
                }));
            } else {
                mInputBarView.showToolBarAndSoftKeyBoard();
                showSoftKeyBoard(true);
            }
        } else if (requestCode == 10003) {
            if (resultCode == RESULT_OK) {
                final ArrayList selectContacts = intent.getParcelableArrayListExtra("selectContacts");
                if (selectContacts == null || selectContacts.isEmpty()) {
                    return;
                }
                exeJavaScript(JsCommands.atFriends(selectContacts));
            }
            mInputBarView.showToolBarAndSoftKeyBoard();
            showSoftKeyBoard(true);
        }
    }

    protected abstract boolean handleEditMessage(String message);

    protected abstract void send(String content);

    @Override
    public void onBackPressed() {
        // While a video is fullscreen, back only resets the status bar and neither finishes the
        // screen nor queries the page.
        if (VideoPlayerStandard.isFullScreen()) {
            setStatusBar();
        } else {
            // After a publish the screen closes directly. Otherwise the page content is requested
            // and comes back as S_MESSAGE_BACK_PRESS, which is handled outside this class.
            if (mIsPublish) {
                finish();
            } else {
                mGetJSResultType = S_GET_JS_RESULT_BY_BACK_PRESS;
                exeJavaScript("javascript:control.setResult(m.result)");
            }
        }
    }

    protected abstract String getLoadUrl();

    /**
     * Forwards emoji picks and deletions from the emotion keyboard into the editor page as script
     * calls.
     */
    EmotionKeyBoard.EmotionDelegate emotionDelegate = new EmotionKeyBoard.EmotionDelegate() {
        @Override
        public void selectEmotions(EmotionItem item) {
            String text = item.getText();
            exeJavaScript(JsCommands.emoji(text));
        }

        @Override
        public void delEmotions() {
            exeJavaScript("javascript:m.del()");
        }
    };
    /**
     * When true, back finishes the screen at once instead of asking the page for its content.
     */
    protected boolean mIsPublish = false;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case S_MESSAGE_SEND: {
                send((String) msg.obj);
                break;
            }
            case S_MESSAGE_TO_ADD_PHOTO: {
                // The page's current HTML is parsed so that photoPicUrlList matches exactly what
                // the editor holds before the album opens.
                String content = (String) msg.obj;
                HtmlResult hr = new HtmlResult(content);
                ArrayList<PicUrl> picUrlList = hr.picUrls;
                boolean isContainsVideo = PicUrl.hasVideo(picUrlList);
                photoPicUrlList.clear();
                photoPicUrlList.addAll(picUrlList);

                // Image count is unlimited and existing media are preselected. Only one video is
                // allowed, and none when the content already has one (1 becomes 0). The result
                // comes back under request code 2.
                LocalAlbumConfig config = new LocalAlbumConfig.Builder()
                        .setMaxCount(Integer.MAX_VALUE)
                        .addImagePaths(photoPicUrlList)
                        .setMaxCountOfSelectedVideo(isContainsVideo ? 0 : 1)
                        .setMediaType(2)
                        .build();
                config.show(this, 2, R.anim.slide_bottom_in);
                break;
            }
            case S_MESSAGE_SHOW_MESSAGE: {
                String tip = (String) msg.obj;
                ToastUtil.show(tip);
                break;
            }
            case S_MESSAGE_INSERT_MEDIA: {
                // Each item gets its own addMedia call, in list order, and then the toolbar and
                // keyboard are restored.
                List<PicUrl> picUrlList = (List<PicUrl>) msg.obj;
                if (picUrlList != null) {
                    for (PicUrl picUrl : picUrlList) {
                        exeJavaScript(JsCommands.addMedia(picUrl));
                    }
                }
                mInputBarView.showToolBarAndSoftKeyBoard();
                showSoftKeyBoard(true);
                break;
            }
        }
    }

    /**
     * Methods the page calls as window.control. WebView runs them off the UI thread, so results
     * are posted to getHandler() instead of touching views directly.
     */
    protected class EditorReceiveControl {

        /**
         * 设置样式 加粗、斜体 ...
         */
        @JavascriptInterface
        public void setCurrentStyle(String currentStyle) {
            // The style string is parsed here, and the parsed FontStyle travels in the message.
            FontStyle fontStyle = new FontStyle(currentStyle);
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "EditorReceiveControl setCurrentStyle=" + currentStyle);
            }
            Message msg = Message.obtain();
            msg.what = S_MESSAGE_SHOW_FONT_STYLE_DIALOG;
            msg.obj = fontStyle;
            getHandler().sendMessage(msg);
        }

        @JavascriptInterface
        public void setResult(String data) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "EditorReceiveControl setResult=" + data);
            }

            Message msg = Message.obtain();
            // Routing uses whatever mGetJSResultType holds when the page replies. A type matching
            // none of these branches leaves what at 0.
            if (mGetJSResultType == S_GET_JS_RESULT_BY_ADD_POST) {
                msg.what = BaseCommunityPublishActivity.S_MESSAGE_SEND;
            } else if (mGetJSResultType == S_GET_JS_RESULT_BY_BACK_PRESS) {
                msg.what = BaseCommunityPublishActivity.S_MESSAGE_BACK_PRESS;
            } else if (mGetJSResultType == S_GET_JS_RESULT_BY_ADD_PHOTO) {
                msg.what = BaseCommunityPublishActivity.S_MESSAGE_TO_ADD_PHOTO;
            } else if (mGetJSResultType == S_GET_JS_RESULT_BY_ADD_VOTE) {
                msg.what = BaseCommunityPublishActivity.S_MESSAGE_TO_ADD_VOTE;
            } else if (mGetJSResultType == S_GET_JS_RESULT_BY_ADD_TAG) {
                msg.what = BaseCommunityPublishActivity.S_MESSAGE_TO_ADD_TAG;
            }
            msg.obj = data;
            getHandler().sendMessage(msg);
        }

        @JavascriptInterface
        public String getPasteContent() {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(CLIPBOARD_SERVICE);
            CharSequence content = null;
            if (clip != null) {
                // 剪贴板为空时没有可读取的条目
                ClipData clipData = clip.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    content = item.getText();
                }
            }
            if (content == null) {
                content = "";
            }
            return content.toString();
        }

        @JavascriptInterface
        public void getFanOnlySee(boolean isFanOnlySee) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "EditorReceiveControl fanOnlySee=" + isFanOnlySee);
            }
        }
    }
}
