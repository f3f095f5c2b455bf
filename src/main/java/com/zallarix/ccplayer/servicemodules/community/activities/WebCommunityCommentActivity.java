/*
 * Hosts a reply editor whose text lives in a bundled HTML page inside a WebView, while native
 * views give the toolbar, send button and full-screen toggle. The caller passes a game and the
 * topic id tId; tId keys the draft, the draft status and the cached sensitive words. When the page
 * finishes loading, any saved draft and its sensitive-word marks are restored. Send asks the page
 * for its content by JavaScript; send() checks it, saves a draft and builds a Recommend comment.
 * Any videos are compressed first through EBCompressVideo events, and then SendManager uploads the
 * comment and reports to AddCommentListener. Message 4 carries the page content for the leave
 * path, which offers to save or drop a changed draft.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.common.MessageDispatcher;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompressVideo;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.JsEventParser;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.file.FileUtil;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageSizeUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebCommunityCommentActivity extends BaseCommunityPublishActivity implements View.OnLayoutChangeListener {
    private View mRootView;
    private View mSendView;
    protected int mFontCount;
    private BaseGame mGame;
    /**
     * The topic id is 0 when the extra is missing, and it keys every draft and sensitive-word
     * cache used here.
     */
    int tId;
    private ImageView mFullScreenIv;
    private View mTopView;
    private boolean isFullScreen = false;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * result comes back through requestCode.
     */
    public static void startToMe(Context context, BaseGame game, int tId, int requestCode) {
        Intent intent = new Intent(context, WebCommunityCommentActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("tId", tId);
        ((Activity) context).startActivityForResult(intent, requestCode, null);
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        mGame = (BaseGame) intent.getSerializableExtra("game");
        tId = intent.getIntExtra("tId", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate, so mGame and tId are already set while the base
        // class's onCreate runs.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_community_comment);
    }

    @Override
    public void setDartStatusBar() {
        // The light status bar flag exists only from API 23, so older devices keep only the bar
        // colour set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, AppConfigManager.getInstance().getNavigationBgColor(), 128);
    }

    /**
     * The empty overrides turn off the base class's background setup and back animation for this
     * screen.
     */
    @Override
    protected void setActivityBackground(){}

    @Override
    public void backAnim() {}

    @Override
    protected void findView() {
        super.findView();
        mRootView = findViewById(R.id.rootView);
        mInputBarView = findViewById(R.id.inputBarView);
        mTopView = findViewById(R.id.topView);
        // The WebView is created in code with the application context and added to topView. The
        // cast of its layout params to RelativeLayout works only because topView is a
        // RelativeLayout. The 44dp right margin keeps the right edge of topView free.
        mWebView = new WebView(AppContext.getInstance());
        mWebView.setId(R.id.webView);
        ((ViewGroup) mTopView).addView(mWebView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.rightMargin = ScreenUtils.dp2px(44.0F);
        mWebView.setLayoutParams(params);
        mSendView = findViewById(R.id.sendTv);
        mFullScreenIv = findViewById(R.id.fullscreenIv);
    }

    @Override
    protected void bindData() {
        // Fades bgView in from alpha 0 to 1 over 300 ms before the base binding runs.
        View view = findViewById(R.id.bgView);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        view.startAnimation(animation);

        super.bindData();
        // The at-view is hidden when the game reports isAtDisable. mGame is read here without a
        // null check.
        mInputBarView.setAtViewVisible(mGame.isAtDisable() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getLoadUrl() {
        return "file:///android_asset/h5/input.html#reply";
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListener() {
        super.setListener();

        // Registering is what delivers EBCompressVideo events to onEventMainThread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        // Lets onLayoutChange notice the soft keyboard opening by watching the root view shrink.
        findViewById(R.id.rootView).addOnLayoutChangeListener(this);

        mTopView.setOnClickListener(this);
        mSendView.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mInputBarView.setOnClickListener(this);
        mFullScreenIv.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            // A tap on the dimmed root outside the editor is handled as back.
            case R.id.rootView:
                //退出
                onBackPressed();
                break;
            case R.id.fullscreenIv: {
                //全屏显示
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopView.getLayoutParams();
                // The flag is read before it is flipped. From the normal state (false) a tap
                // expands topView to full height, and the next tap shrinks it back to 100dp.
                layoutParams.height = isFullScreen ? ScreenUtils.dp2px(100.0F) : ViewGroup.LayoutParams.MATCH_PARENT;
                mTopView.setLayoutParams(layoutParams);
                isFullScreen = !isFullScreen;
                break;
            }
            case R.id.sendTv:
                //判断是否被封号
                if (!checkUserPan()) {
                    //发送
                    if (PicUrl.hasVideo(photoPicUrlList) && NetworkUtil.isMobileNetwork()) {
                        showCommonDialog(null, AppInfoUtil.getStringSafe(R.string.send_video_post_mobile_network), AppInfoUtil.getStringSafe(R.string.continue_do), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result type is set before the script runs, so it is already
                                // in place when the page answers through control.setResult.
                                mGetJSResultType = 0;
                                // h5拿到结果后会调 Control.setResult即为发送内容
                                exeJavaScript("javascript:control.setResult(m.result)");
                            }
                        }, AppInfoUtil.getStringSafe(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        });
                    } else {
                        mGetJSResultType = 0;
                        // h5拿到结果后会调 Control.setResult即为发送内容
                        exeJavaScript("javascript:control.setResult(m.result)");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void webOnPageFinished(WebView view, String url) {
        super.webOnPageFinished(view, url);

        // The emoji path and placeholder are set first, so a restored draft renders in a page that
        // is already set up.
        setJsEmojiPath();

        exeJavaScript(JsCommands.setPlaceholder(AppInfoUtil.getStringSafe(R.string.write_comment)));

        // Draft status 1 is written by the save and send paths. Only then is the draft restored
        // and focused, and each sensitive word cached for this topic is highlighted again.
        if (MessageDispatcher.getDraftStatus(tId) == 1) {
            readDraft(tId);
            exeJavaScript("javascript:m.focus()");

            List<String> sensitiveWords = AppCacheStore.getSensitiveWords(tId);
            if (sensitiveWords != null) {
                for (String word : sensitiveWords) {
                    exeJavaScript(JsCommands.markSensitiveWords(word));
                }
            }
        }

        exeJavaScript("javascript:m.bFocus()");

        // Replaces the current picture list with the one saved in the cached draft, so media
        // tracking matches the restored text.
        HtmlResult draft = AppCacheStore.getCommunityDraft(tId);
        if (draft != null) {
            photoPicUrlList.clear();
            photoPicUrlList.addAll(draft.picUrls);
        }
    }

    @Override
    protected void toSelectContacts() {
        // The keyboard is hidden before the contact picker opens for result 10003.
        InputMethodUtil.hideSoftInput(this);

        TiebaSelectContactsActivity.startToMeForResult(this, -3, 7, 1, tId, 10003);
    }

    @Override
    protected boolean handleEditMessage(String val) {
        boolean res = false;
        // Returns true for any message that parses, even one with an unknown path; it returns
        // false only when parse gives null.
        JsEventParser info = JsEventParser.parse(val);
        if (info != null) {
            switch (info.getPath()) {
                case "focustarget?": {
                    String idValue = info.getId();
                    // Focus on the title disables the input bar and focus on the content enables
                    // it; both cases show the toolbar and keyboard.
                    if ("title".equals(idValue)) {
                        mInputBarView.setInputBarEnable(false);
                        mInputBarView.showToolBarAndSoftKeyBoard();
                    } else if ("content".equals(idValue)) {
                        mInputBarView.setInputBarEnable(true);
                        mInputBarView.showToolBarAndSoftKeyBoard();
                    }
                    break;
                }
                case "imgonclick?":
                    InputMethodUtil.hideSoftInput(this);
                    showDelImageVideoBottomDialog(info.getId());
                    break;
                case "count?":
                    // The page's character count, which send() checks against the 1000 limit.
                    mFontCount = info.getIdValue();
                    break;
            }
            res = true;
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both buttons close the screen. "Not save" deletes the draft and its cached HtmlResult and
     * sets status 0. "Save" stores both and sets status 1, which webOnPageFinished reads next
     * time.
     */
    private void showSaveDraftView(final HtmlResult result) {
        showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_save_draft), null,
                AppInfoUtil.getStringSafe(R.string.not_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDraft(tId);
                        AppCacheStore.removeCommunityDraft(tId);
                        MessageDispatcher.setDraftStatus(tId, 0);
                        finish();
                    }
                }, AppInfoUtil.getStringSafe(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDraft(tId);
                        AppCacheStore.saveCommunityDraft(tId, result);
                        MessageDispatcher.setDraftStatus(tId, 1);
                        finish();
                    }
                });
    }

    @Override
    protected void send(String val) {
        HtmlResult htmlResult = new HtmlResult(val);
        // Empty or invalid content is rejected before the length check. The limit is strict: a
        // count of 1000 passes and 1001 is refused.
        if (htmlResult.isInValid()) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.not_input_content));
        } else if (mFontCount > 1000) {
            ToastUtil.show(String.format(Locale.getDefault(), "回复字数不能超过%d字", 1000));
        } else {
            // The draft is saved with status 1 before upload, so reopening the topic restores it
            // if the send does not succeed.
            saveDraft(tId);
            MessageDispatcher.setDraftStatus(tId, 1);

            Recommend recommend = Recommend.createComment(tId, htmlResult);
            showProcessingDialog(AppInfoUtil.getStringSafe(R.string.sending), true);
            // Comments with video wait for compression; its outcome comes back as an
            // EBCompressVideo event tagged with this class name.
            if (recommend.hasVideo()) {
                PostBarControlUtil.compressVideo(this, getClass().getName(), recommend.getVideoList(), recommend);
            } else {
                createCommentNoCompress(recommend);
            }
        }
    }

    public void createCommentNoCompress(Recommend recommend) {
        // The listener holds the activity only weakly, so a finished screen is not kept alive by a
        // pending upload.
        SendManager.sendRecommend(recommend, UploadImageItem.convert(recommend.getMediaList()), new AddCommentListener(this, tId));
    }


    /**
     * 压缩视频处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCompressVideo event) {
        // Only events tagged with this class name are handled; compression results meant for other
        // screens are ignored.
        if (event.tag.equals(getClass().getName())) {
            Recommend recommend = event.recommend;
            switch (event.code) {
                // The first failure sets the count to 1 and compression is tried again. The second
                // failure makes it 2, and the comment is uploaded with the original videos.
                case -1:
                    recommend.compressVideoFailCount++;
                    if (recommend.compressVideoFailCount >= 2) {
                        createCommentNoCompress(recommend);
                    } else {
                        PostBarControlUtil.compressVideo(this, getClass().getName(), recommend.getVideoList(), recommend);
                    }
                    break;
                // Each success event updates the one video whose old path matches: it stores the
                // new path, marks it compressed and refreshes its size. Upload starts only after
                // every video in the list is marked 1, so a comment with two videos uploads on the
                // second event.
                case 0:
                    hideProcessingDialog();
                    String videoOldPath = event.videoOldPath;
                    List<PicUrl> medias = recommend.getMediaList();
                    for (PicUrl picUrl : medias) {
                        //找到需要更新的数据
                        if (picUrl.isVideo() && TextUtils.equals(picUrl.getVideoFilePath(), videoOldPath)) {
                            picUrl.setVideoFilePath(event.videoNewPath);
                            picUrl.setVideoCompress(1);

                            ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageSize(picUrl.getVideoFilePath());
                            if (imageSize != null) {
                                picUrl.setWidth(imageSize.width);
                                picUrl.setHeight(imageSize.height);
                            }

                            break;
                        }
                    }
                    boolean compressFlag = true;
                    for (PicUrl picUrl : medias) {
                        if (picUrl.isVideo() && picUrl.isVideoCompress() != 1) {
                            //还有视频没有压缩完毕，继续等待
                            compressFlag = false;
                            break;
                        }
                    }

                    if (compressFlag) {
                        createCommentNoCompress(recommend);
                    }
                    break;
                // Codes -2 and -3 end the send with a toast and no upload.
                case -2:
                    hideProcessingDialog();
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_video_compress_fail));
                    break;
                case -3:
                    hideProcessingDialog();
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_video_too_large_not_support_upload));
                    break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // What 1 opens the font style dialog at the input bar's top edge; what 4 carries the page
        // content on the leave path.
        if (msg.what == 1) {
            FontStyle style = (FontStyle) msg.obj;
            mFontStyleDialog.show(style, 1, mGame != null && mGame.isAtDisable(), mInputBarView.isHidePhotoView(),
                    mInputBarView.getTop());
        } else if (msg.what == 4) {
            final HtmlResult htmlResult = new HtmlResult((String) msg.obj);
            HtmlResult draft = AppCacheStore.getCommunityDraft(tId);
            // Counts as changed when there is no draft and the content is non-empty, or when a
            // draft exists and differs. For example, no draft and empty content finish at once
            // with no prompt.
            boolean isModify = (draft == null && !htmlResult.isEmpty()) || (draft != null && !draft.equals(htmlResult));
            if (isModify) {//有修改，提示是否保存草稿
                showSaveDraftView(htmlResult);
            } else {
                finish();
            }
        }

    }


    /**
     * A static class with a WeakReference, so the upload callback does not keep the activity
     * alive; each callback does nothing once the activity has been collected.
     */
    static class AddCommentListener implements UploadCallback<Recommend> {
        WeakReference<WebCommunityCommentActivity> ref;
        private int mTid;

        public AddCommentListener(WebCommunityCommentActivity activity, int tId) {
            ref = new WeakReference<>(activity);
            mTid = tId;
        }

        @Override
        public void onSuccess(Recommend s, List<UploadImageItem> items, String info, String user) {
            if (ref.get() != null) {
                // If the reply cannot be parsed, the count stays 0 and the other fields are left
                // unset. Missing keys fall back to the optInt and optString defaults.
                int commentCount = 0;
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    commentCount = jsonObject.optInt("commentCount", 0);
                    s.setId(jsonObject.optInt("pcId"));
                    s.setFloor(jsonObject.optInt("floor"));
                    s.getUserInfo().setNickColor(jsonObject.optString("nickColor"));
                    JSONObject object = jsonObject.optJSONObject("hongbao");
                    // showHB is read only when a hongbao object is present; otherwise red packet
                    // display is 0.
                    s.setRedPacketShow(object != null ? object.optInt("showHB", 0) : 0);
                } catch (JSONException e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logThrowable("HomeActivity", e);
                    }
                }

                ref.get().hideProcessingDialog();
                EventBus.getDefault().post(EBAddComment.getInstance(1, commentCount, s,
                        info, mTid));

                // mIsPublish is set before onBackPressed, so the back handling runs with the
                // comment marked as published.
                ref.get().mIsPublish = true;
                ref.get().onBackPressed();
                AnalyticsUtil.onEvent((Context) ref.get(), "sq_pinlun");

                //删除缓存文件
                AppCacheStore.saveSensitiveWords(mTid, null);
                final List<PicUrl> mediaList = s.getMediaList();
                // Local media files and their cache entries are removed on a background task, so
                // file deletion stays off the main thread.
                if (!mediaList.isEmpty()) {
                    AppContext.getInstance().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            for (PicUrl picUrl : mediaList) {
                                AppCacheStore.removePicUrl(picUrl.getHtmlKey());
                                FileUtil.deleteFile(picUrl.getLocalImagePath());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(int errCode, Recommend s, String errMsg) {
            if (ref.get() != null) {
                ref.get().hideProcessingDialog();
                // Code 1301 only reruns the ban check and keeps the screen open. Other codes show
                // the message and go back. For 45200, the words the server returned are cached so
                // the next open, with draft status 1, highlights them.
                if (errCode == 1301) {
                    ref.get().checkUserPan();
                } else {
                    ToastUtil.show(errMsg);

                    if (errCode == 45200) {
                        AppCacheStore.saveSensitiveWords(ref.get().tId, s.getSensitiveWords());
                    }

                    ref.get().mIsPublish = true;
                    ref.get().onBackPressed();
                }
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Treats the root bottom rising by more than a third of the screen height as the keyboard
        // opening. For example, on a 1920px display the threshold is 640, so a bottom moving from
        // 1920 to 1100 (820) triggers. Zero bottoms, as on the first layout, are ignored.
        int val = size.y / 3;
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > val)) {
            mInputBarView.showToolBarAndSoftKeyBoard();
        }
    }

    @Override
    public String getAnalyticsTitle() {
        // The name reported to analytics is a string resource for this page.
        return AppInfoUtil.getStringSafe(R.string.publish_comment_page);
    }
}
