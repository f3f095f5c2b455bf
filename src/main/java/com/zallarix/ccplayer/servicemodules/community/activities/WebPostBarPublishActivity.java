/*
 * Runs a rich-text editor page inside a WebView for writing a new post (type 0) or a reply (type
 * 1), and links it to a native toolbar, an emotion panel, pickers and sending. Native code drives
 * the page by loading javascript: URLs against its m object. The page answers in two ways: through
 * the injected control object, whose callbacks become handler messages 1 to 6, and through
 * focustarget?, imgonclick? and count? URLs caught in handleEditMessage. Send, the saoyisao button
 * and Back all read the content the same way: they set getResultType, run GET_RESULT, and
 * setResult maps that type to message 2, 3 or 4. Drafts are saved inside the page under gId, dbId
 * or tId, and DraftCache and DraftDao record what was saved so that Back can decide whether to
 * ask. inputType, focusType, isShowFace and operate are shared by the click handlers,
 * onLayoutChange and the bridge, so the toolbar icons and panels follow the soft keyboard.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.emotion.EmotionItem;
import com.zallarix.ccplayer.servicemodules.emotion.TextSpanBuilder;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.community.models.JSEventResolver;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.PostCache;
import com.zallarix.ccplayer.servicemodules.dao.SensitiveDraftDao;
import com.zallarix.ccplayer.servicemodules.dao.DraftDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.lib.file.FileUtil;
import com.zallarix.lib.file.PathUtil;
import com.zallarix.lib.storage.StorageUtil;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.localalbum.SystemAlbumActivity2;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.showlargeimage.util.ImageDecodeUtil;
import com.zallarix.util.EventStatistics;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.util.Logger;
import com.zallarix.util.ContentTextUtil;
import com.zallarix.util.KeyboardUtil;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.util.sendsystem.UploadSender;
import com.zallarix.util.sendsystem.SendCallback;
import com.zallarix.util.cache.DraftCache;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.emotionkbd.EmotionKeyBoard;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 发布贴子Activity
 *
 */
public class WebPostBarPublishActivity extends PostBarBaseWebViewActivity implements View.OnLayoutChangeListener {

    /**
     * onActivityResult routes the album result on this code to doBeforePublishImage on a worker
     * thread.
     */
    public static final int REQUEST_CODE_TO_SYSTEM_ALBUM = 2;
    /**
     * onActivityResult only restores focus and the keyboard on this result; no data from it is
     * read here.
     */
    public static final int REQUEST_CODE_TO_TIEBA_MIPCA = 3;

    private static final String TAG = "WebTiebaPublishActivity";
    private static final String INPUT_HTML = "file:///android_asset/h5/input.html";

    private static final String INPUT_HTML_REPLY = "file:///android_asset/h5/input.html#reply";

    public static final String URL_TEST = "http://203.0.113.5/input.html";
    public static final String URL_TEST_REPLY = "http://203.0.113.5/input.html#reply";

    /**
     * Becomes true once createPost passes validation. After that, the Back handling in message 4
     * finishes without offering to save a draft.
     */
    private boolean isPublish = false;

    /**
     * keyBoardLy, inputBarLy and moreLy are shown and hidden together by the focus, picker and
     * layout-change paths, so a change to one path usually needs the same change in the others.
     */
    private View keyBoardLy, inputBarLy, saoyisaoRl, deleteView;
    private ImageView fatieImagIv, fatieBqIv, fatieAtIv, fontStyleIv, saoyisaoIv;
    private ImageView boldIv, italicIv, h1_iv, h2_iv, h3_iv, list_iv;
    private Dialog fontStyleDialog, dialog;
    private EmotionKeyBoard moreFaceLy;
    private View moreLy;
    private View rootView;
    private View fontStyleRl;

    /**
     * Character count last reported by the page through a count? URL. createPost checks it against
     * the limit for the current type.
     */
    private int fontCount = 0;

    private Context context = this;
    /**
     * gId keys new-post drafts, dbId (-1 when absent) selects re-editing, and tId keys reply
     * drafts and the reply target. All three come from getIntentData.
     */
    private int gId, dbId, tId;//dbId不为-1时表明要重新编辑该贴子，为-1时表明是要新发帖子
    private String gName;
    private Account account = AppContext.getInstance().getAccount();
    /**
     * Pictures the user has inserted, matched to page images by htmlKey. doBeforePublishImage
     * appends on a worker thread, and the delete dialog removes entries by key.
     */
    private List<PicUrl> photoPicUrlList = new ArrayList<>();// 照片类型的图片路径
    /**
     * Set by the emotion delegate before the page reports a content focus. handleEditMessage
     * clears it and keeps the panel open instead of switching back to the keyboard.
     */
    private boolean isSelectEmotion = false;
    /**
     * Holds KEYBOARD or FACE. The page reads it through getAllowTouch, and the emotion button uses
     * it to decide whether to open or close the panel.
     */
    private int inputType = 0;//0键盘，1表情
    private int type;//0：发帖，1：回复
    /**
     * Holds TITLE or CONTENT, set from focustarget? URLs.
     */
    private int focusType = 0;//0标题，1内容
    /**
     * Set to 1 after images are inserted, so the next keyboard-shown layout change restores the
     * default toolbar icons and then resets this back to 0.
     */
    private int operate = 0;//操作 0无，1增加图片

    private static final int TITLE = 0, CONTENT = 1;

    private static final int KEYBOARD = 0, FACE = 1;

    /**
     * Set by showFaceLayout so that the layout growth caused by hiding the keyboard for the panel
     * is not treated as the user closing the keyboard.
     */
    private boolean isShowFace = false;

    /**
     * Each of these strings calls a function on the page's m object when passed to exeJavaScript,
     * so the page must define m before any of them run.
     */
    private final String BOLD_JAVASCRIPT_STRING = "javascript:m.bold()";
    private final String ITALIC_JAVASCRIPT_STRING = "javascript:m.italic()";
    private final String LIST_JAVASCRIPT_STRING = "javascript:m.list()";
    private final String FOCUS_JAVASCRIPT_STRING = "javascript:m.focus()";
    private final String BFOCUS_JAVASCRIPT_STRING = "javascript:m.bFocus()";
    private final String DEL_JAVASCRIPT_STRING = "javascript:m.del()";
    private final String BLUR_JAVASCRIPT_STRING = "javascript:m.blur()";
    private final String MOVETOFOCUS_JAVASCRIPT_STRING = "javascript:m.moveToFocus()";
    private final String SAVE_FOCUS_JAVASCRIPT_STRING = "javascript:m.saveFocus()";
    private final String RESTORE_FOCUS_JAVASCRIPT_STRING = "javascript:m.innerRestoreFocus()";
    /**
     * These call back into the control bridge registered in setWebView. Only GET_RESULT and
     * GET_CURRENT_STYLE lead to native actions; setHtmlContent and setHtmlTitle only log.
     */
    private final String GET_HTML = "javascript:control.setHtmlContent(m.html)";
    private final String GET_TITLE = "javascript:control.setHtmlTitle(m.title)";
    private final String GET_CURRENT_STYLE = "javascript:control.setCurrentStyle(m.currentStyle)";
    private final String GET_RESULT = "javascript:control.setResult(m.result)";

    /**
     * Read by setResult when the page answers, not when GET_RESULT is requested, so it must be
     * assigned before GET_RESULT is run. 0 gives message 2, 1 gives message 3 and 2 gives message
     * 4.
     */
    private int getResultType;//0发送时调用，1扫一扫调用，2返回时调用

    /**
     * Created once per activity and passed to UploadSender for replies. It holds the activity only
     * weakly.
     */
    private AddCommentListener addCommentListener = new AddCommentListener(this);

    /**
     * createPost rejects a post when fontCount is above this, and the count? handler turns the
     * title red past it. For example, 10001 characters is rejected and 10000 is accepted.
     */
    public static final int TEXT_LIMIT_NUM_ADD_POST = 10000;//添加贴子的最大字数限制
    public static final int TEXT_LIMIT_NUM_ADD_REPLY = 1000;//添加评论的最大字数限制

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tieba_publish);
    }

    /**
     * Packs the target ids into extras read back by getIntentData. When forResult is 1, from must
     * be an Activity, because it is cast before startActivityForResult is called.
     */
    public static void startToMe(Context from, int gId, String gName, int dbId, int type, int tId, int forResult, int requestCode) {
        Intent intent = new Intent(from, WebPostBarPublishActivity.class);
        intent.putExtra("gId", gId);
        intent.putExtra("gName", gName);
        intent.putExtra("dbId", dbId);
        intent.putExtra("type", type);
        intent.putExtra("tId", tId);

        if (forResult == 1) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * Missing extras fall back to gId -1, dbId -1, type 0 (new post) and tId 0.
     */
    protected void getIntentData() {
        Intent intent = getIntent();
        gId = intent.getIntExtra("gId", -1);
        gName = intent.getStringExtra("gName");
        dbId = intent.getIntExtra("dbId", -1);

        type = intent.getIntExtra("type", 0);
        tId = intent.getIntExtra("tId", 0);
    }

    @Override
    protected void findView() {
        super.findView();

        // Sets up the title bar for a single right-hand text button, which bindData labels and
        // handleRightTextButtonClicked uses to send.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        keyBoardLy = findViewById(R.id.keyboard_ly);
        inputBarLy = findViewById(R.id.input_bar);

        fatieImagIv = (ImageView) findViewById(R.id.fatie_img);
        fatieBqIv = (ImageView) findViewById(R.id.game_bq);
        fatieAtIv = (ImageView) findViewById(R.id.fatie_at);
        fontStyleIv = (ImageView) findViewById(R.id.font_style_iv);
        fontStyleRl = findViewById(R.id.font_style_rl);
        saoyisaoIv = (ImageView) findViewById(R.id.sao_yi_sao_iv);
        saoyisaoRl = findViewById(R.id.sao_yi_sao_rl);

        moreLy = findViewById(R.id.more_layout);
        moreFaceLy = (EmotionKeyBoard) findViewById(R.id.more_face_layout);
        rootView = findViewById(R.id.parent_ly);
    }

    /**
     * getIntentData has to run before the title, the saoyisao visibility and setWebView, because
     * all three depend on type.
     */
    @Override
    protected void bindData() {
        super.bindData();
        getIntentData();

        mTitleBar.refreshViews();
        // The right button reads 发帖 for new posts and 回复 for replies.
        setRightBtnText(type == 0 ? "发帖" : "回复");

        // The saoyisao entry is shown only for new posts.
        saoyisaoRl.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        setWebView();

        //一维数组表示不同分区，第一个是baozi
        moreFaceLy.setBuilder(TextSpanBuilder.createEmotionBuilder(new String[]{"baozi", "emotion"}));

        // Shows the soft keyboard 500 ms after binding. API 20 and below use showSoftInput; newer
        // versions set ADJUST_RESIZE and force the keyboard open.
        keyBoardLy.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT <= 20) {
                    KeyboardUtil.showSoftInput(keyBoardLy);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    KeyboardUtil.forceShowSoftInput(keyBoardLy);
                }
            }
        }, 500);

        // Any touch-down on the editor closes the emotion and more panels and switches back to
        // resize mode.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    moreFaceLy.setVisibility(View.GONE);
                    moreLy.setVisibility(View.GONE);

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // Returning false lets the WebView still receive the touch, so the caret and
                // selection work as normal.
                return false;
            }
        });
    }


    /**
     * Disables the send button until createPost or the upload callback turns it back on. This
     * stops a second tap during the asynchronous round trip to the page.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        mTitleBar.getRightTv().setEnabled(false);
        // 0 tells setResult to forward the page content as message 2, which leads to createPost.
        getResultType = 0;
        exeJavaScript(GET_RESULT);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // One listener serves all five toolbar buttons by view id. The emotion toggle is delayed
        // 100 ms before it reads inputType.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fatie_img: //照片
                        toAddPhoto();
                        break;
                    case R.id.game_bq://表情
                        TaskManager.runUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (inputType == FACE) {
                                    hideFaceLayout();
                                } else {
                                    showFaceLayout();
                                }
                            }
                        }, 100);
                        break;
                    case R.id.font_style_iv://字体样式
                        toShowFontStyle();
                        // The page answers through setCurrentStyle, which sends message 1, so the
                        // font style dialog opens with the current bold, italic, heading and list
                        // state.
                        exeJavaScript(GET_CURRENT_STYLE);
                        break;
                    case R.id.fatie_at://@好友
                        toSelectContacts();
                        break;
                    case R.id.sao_yi_sao_iv://扫一扫
                        toSaoYiSao();
                        break;
                }
            }
        };

        fatieImagIv.setOnClickListener(clickListener);//照片
        fatieBqIv.setOnClickListener(clickListener);//游戏表情
        fatieAtIv.setOnClickListener(clickListener);//@好友
        fontStyleIv.setOnClickListener(clickListener);//字体样式
        saoyisaoIv.setOnClickListener(clickListener);//扫一扫

        // Keyboard show and hide are detected from root layout size changes in onLayoutChange.
        rootView.addOnLayoutChangeListener(this);
    }

    /**
     * 设置工具栏按钮可用性方法
     * @param enable 是否可用
     */
    private void setInputBarEnable(boolean enable) {

        // Image, emotion, @ and font buttons are disabled while the title has focus, since they
        // only act on the content. saoyisaoIv is not affected here.
        fatieImagIv.setEnabled(enable);
        fatieBqIv.setEnabled(enable);
        fatieAtIv.setEnabled(enable);
        fontStyleIv.setEnabled(enable);

        // Disabled buttons are drawn at half opacity.
        fatieImagIv.setAlpha(enable ? 1f : 0.5f);
        fatieBqIv.setAlpha(enable ? 1f : 0.5f);
        fatieAtIv.setAlpha(enable ? 1f : 0.5f);
        fontStyleIv.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 设置WebView
     */
    private void setWebView() {
        // Scroll bars and zoom are turned off so that the editor page controls its own layout.
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();
        //KITKAT及以上开启自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Images load automatically only on KITKAT and later; older versions leave automatic
            // loading off.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The app cache limit is 10 MB, that is 1024 * 1024 * 10 = 10485760 bytes, stored in the
        // app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Registers the bridge under the name control, which the GET_* strings call into.
        mWebView.addJavascriptInterface(new EditorReceiveControl(), "control");

        String url = type == 0 ? INPUT_HTML : INPUT_HTML_REPLY;//回复时带有#reply，便于区分是发帖还是回复.

        // The page is loaded from bundled assets. The reply variant differs only by its #reply
        // fragment, which the page can read.
        mWebView.loadUrl(url);
    }

    /**
     * Draft restore and focus need the page's m object, so they run only after the page has
     * finished loading.
     */
    @Override
    public void webOnPageFinished(WebView view, String url) {
        super.webOnPageFinished(view, url);

        // Points the page at its emoji images before any draft content is read in.
        setJsEmojiPath();//设置JS中的emoji路径

        if (type == 0) {
            // A new post reads the draft saved under gId; re-editing (dbId not -1) reads the draft
            // saved under dbId.
            readDraft(dbId == -1 ? gId : dbId);
            exeJavaScript(FOCUS_JAVASCRIPT_STRING);

            // Runs on a worker thread and removes drafts of sensitive posts in this group that
            // have already been posted.
            delAllPostedSensitivePostDraft();//删除已经发布过的敏感贴草稿
        } else {
            // A reply draft is restored only when DraftDao marks tId as 1, which showSaveDraftView
            // and createPost set when a reply draft is saved.
            if (DraftDao.getStatus(tId) == 1) {
                readDraft(tId);
                exeJavaScript(FOCUS_JAVASCRIPT_STRING);
            }

            // Replies always get bFocus, whether or not a draft was restored.
            exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
        }
    }

    /**
     * URLs that handleEditMessage recognises are consumed and never loaded.
     */
    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        return handleEditMessage(url);
    }

    /**
     * The cursor is saved before blurring so that hideFaceLayout can restore it with
     * innerRestoreFocus on newer APIs.
     */
    private void showFaceLayout() {
        isShowFace = true;
        //保存当前光标
        exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);
        //处于失焦状态
        exeJavaScript(BLUR_JAVASCRIPT_STRING);

        // ADJUST_NOTHING keeps the layout from resizing while the keyboard gives way to the
        // emotion panel.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        fatieImagIv.setImageResource(R.drawable.icon_img);
        fatieBqIv.setImageResource(R.drawable.icon_jianpan);

        // With FACE set, getAllowTouch answers true and the next emotion button tap calls
        // hideFaceLayout.
        inputType = FACE;

        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);

        // The panel is shown before the keyboard is hidden. isShowFace, set above, makes
        // onLayoutChange ignore the resulting layout growth.
        keyBoardLy.setVisibility(View.VISIBLE);
        moreLy.setVisibility(View.VISIBLE);

        moreFaceLy.setVisibility(View.VISIBLE);
        KeyboardUtil.hideSoftInput(mWebView);
    }

    /**
     * Closes the emotion panel and returns to keyboard input. Public because handleEditMessage and
     * the emotion button both call it.
     */
    public void hideFaceLayout() {
        moreFaceLy.setVisibility(View.GONE);
        moreLy.setVisibility(View.GONE);

        // API 20 and below switch inputType and the icon here and reopen the keyboard after 100
        // ms. Newer versions instead restore the saved cursor through the page and leave inputType
        // unchanged.
        if (Build.VERSION.SDK_INT <= 20) {
            fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
            inputType = KEYBOARD;

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            TaskManager.runUIDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(mWebView);
                }
            },100);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Restore, blur, bFocus and then moveToFocus: the cursor saved in showFaceLayout is
            // put back before focus is given again, so typing resumes where it was.
            exeJavaScript(RESTORE_FOCUS_JAVASCRIPT_STRING);//恢复光标
            exeJavaScript(BLUR_JAVASCRIPT_STRING);//使处于失焦状态

            exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
            exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);//主动触发点击事件
        }

    }

    /**
     * 工具栏上的字体样式
     */
    public void toShowFontStyle() {
        // Only updates the icons. The dialog opens later from message 1, once the page has sent
        // back its current style.
        fatieImagIv.setImageResource(R.drawable.icon_img);
        // If the emotion panel is still open, the mode stays FACE with the keyboard icon;
        // otherwise it becomes KEYBOARD.
        if (moreLy.getVisibility() == View.VISIBLE) {
            fatieBqIv.setImageResource(R.drawable.icon_jianpan);
            inputType = FACE;
        } else {
            fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
            inputType = KEYBOARD;
        }

        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa_);
    }

    /**
     * Called after a style has been applied from the dialog. It puts every toolbar icon back to
     * its idle look and sets KEYBOARD.
     */
    public void hideFontStyle() {
        fatieImagIv.setImageResource(R.drawable.icon_img);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
        inputType = KEYBOARD;

        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);
    }

    /**
     * 添加照片
     */
    private void toAddPhoto() {
        // The _ suffixed drawable marks the image button as active while the album is open.
        fatieImagIv.setImageResource(R.drawable.icon_img_);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
        inputType = KEYBOARD;

        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);

        // The toolbar and keyboard are hidden before the album opens. doAfterInsertImage shows
        // them again whatever the album result is.
        moreLy.setVisibility(View.GONE);
        inputBarLy.setVisibility(View.GONE);
        keyBoardLy.setVisibility(View.GONE);

        KeyboardUtil.hideSoftInput(mWebView);

        // The album opens with Integer.MAX_VALUE as its first number and the current
        // photoPicUrlList passed in. The result returns with REQUEST_CODE_TO_SYSTEM_ALBUM.
        startActivityForResult(SystemAlbumActivity2.createIntent(this, Integer.MAX_VALUE, true,
                false, (ArrayList) photoPicUrlList), REQUEST_CODE_TO_SYSTEM_ALBUM);
        overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    /**
     * @好友
     */
    private void toSelectContacts() {
        // The _ suffixed at icon marks the @ button as active while the contact picker is open.
        fatieImagIv.setImageResource(R.drawable.icon_img);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
        inputType = KEYBOARD;

        fatieAtIv.setImageResource(R.drawable.icon_at_);
        fontStyleIv.setImageResource(R.drawable.icon_aa);

        moreLy.setVisibility(View.GONE);
        inputBarLy.setVisibility(View.GONE);
        keyBoardLy.setVisibility(View.GONE);

        KeyboardUtil.hideSoftInput(mWebView);
        // The picker result comes back with request code 10003 and is handled in onActivityResult.
        TiebaSelectContactsActivity.startToMeForResult(WebPostBarPublishActivity.this, -3, 7, type, tId, 10003);
    }

    /**
     * 贴吧扫一扫
     */
    private void toSaoYiSao() {
        // Resets the other icons and marks the saoyisao icon active with icon_sao_. onResume sets
        // it back to icon_sao.
        fatieImagIv.setImageResource(R.drawable.fatie_img);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
        inputType = KEYBOARD;

        fatieAtIv.setImageResource(R.drawable.fatie_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);
        saoyisaoIv.setImageResource(R.drawable.icon_sao_);

        moreLy.setVisibility(View.GONE);
        keyBoardLy.setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(mWebView);

        // 1 makes setResult send message 3, so the current title and content reach
        // toTiebaMipcaActivity.
        getResultType = 1;
        exeJavaScript(GET_RESULT);
    }

    /**
     * Splits the page HTML into title and content, then opens TiebaMipcaActivity only after
     * PostBarControlUtil reports the permission as granted.
     */
    private void toTiebaMipcaActivity(String html) {
        final HtmlResult result = new HtmlResult(html);
        // On denial nothing happens; the saoyisao icon is reset in onResume.
        PostBarControlUtil.checkPermission(context, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("gId", gId);
                    jsonObject.put("gName", gName);
                    jsonObject.put("title", result.title);
                    jsonObject.put("content", result.content);
                } catch (JSONException e) {
                    if (Logger.isErrorEnabled())
                        Logger.error("HomeActivity", e);
                }

                // The result returns as REQUEST_CODE_TO_TIEBA_MIPCA, which restores focus and the
                // keyboard.
                TiebaMipcaActivity.startToMeForResult(context, 2, jsonObject.toString(), REQUEST_CODE_TO_TIEBA_MIPCA);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * Three request codes are handled: album, @ picker (10003) and TiebaMipcaActivity. Any other
     * code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TO_SYSTEM_ALBUM) {//系统相册
            if (resultCode == Activity.RESULT_OK) {
                // selectedImages is read only on RESULT_OK, so data is not touched when the album
                // is cancelled.
                final ArrayList<AttachImageItem> selectedPaths = (ArrayList<AttachImageItem>) data.getSerializableExtra("selectedImages");
                // Copying files and decoding image bounds run off the UI thread. Results come back
                // through messages 5 and 6.
                AppContext.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        doBeforePublishImage(selectedPaths);
                    }
                });
            } else {
                // On cancel the keyboard and toolbar are restored straight away, since no image
                // work is pending.
                doAfterInsertImage();
            }
        } else if (requestCode == 10003) {//选择@好友
            // Focus is moved back into the editor before the @ text is inserted, so the mention
            // lands at the cursor.
            exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);

            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<GoodFriend> list = data.getParcelableArrayListExtra("selectContacts");
                // An empty or missing selection returns here, before the keyboard and toolbar
                // restore below.
                if (list == null || list.size() == 0) return;
                // Produces javascript:m.at({...}) with one uid to nickname pair per selected
                // friend.
                String jsString = generateAtFriendJsString(list);
                exeJavaScript(jsString);
            }

            // API 20 and below reopen the keyboard after 100 ms. Newer versions blur and refocus
            // through the page after 330 ms instead.
            if (Build.VERSION.SDK_INT <= 20) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showSoftInput(mWebView);
                    }
                },100);

            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exeJavaScript(BLUR_JAVASCRIPT_STRING);
                        exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
                    }
                },330);
            }

            // Puts every toolbar icon back to idle and shows the input bar again after the picker
            // closes.
            fatieImagIv.setImageResource(R.drawable.icon_img);
            fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
            inputType = KEYBOARD;
            fatieAtIv.setImageResource(R.drawable.icon_at);
            fontStyleIv.setImageResource(R.drawable.icon_aa);

            moreLy.setVisibility(View.GONE);
            inputBarLy.setVisibility(View.VISIBLE);
            keyBoardLy.setVisibility(View.VISIBLE);

        } else if (requestCode == REQUEST_CODE_TO_TIEBA_MIPCA) {
            // Restores editor focus after TiebaMipcaActivity returns. This runs for every result
            // code, including cancel.
            exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);

            // Same keyboard recovery as the @ picker: API 20 and below show the keyboard after 100
            // ms, newer versions blur and refocus after 330 ms.
            if (Build.VERSION.SDK_INT <= 20) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showSoftInput(mWebView);
                    }
                },100);
            } else {
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exeJavaScript(BLUR_JAVASCRIPT_STRING);
                        exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
                    }
                },330);
            }

        }
    }

    /**
     * Runs on a worker thread. It copies the selected files, builds a PicUrl for each copy, and
     * hands the local paths to the UI thread as message 5, or sends an error as message 6.
     */
    private void doBeforePublishImage(ArrayList<AttachImageItem> imageList) {
        // After a successful copy, each item's image path points at the copied file, so every
        // PicUrl below refers to the copy.
        boolean isOpsucc = copyPublishImage(imageList);
        if (isOpsucc) {
            int size = imageList.size();
            List<PicUrl> picUrlList = new ArrayList<PicUrl>();
            List<String> localPathList = new ArrayList<String>();
            for (int i = 0; i < size; ++i) {
                PicUrl picUrl = new PicUrl(imageList.get(i).getImagePath());
                picUrl.setIsOrigin(imageList.get(i).getIsOrigin());

                // Only the bounds are read, filling outWidth and outHeight, which the PicUrl keeps
                // as its size.
                BitmapFactory.Options option = ImageDecodeUtil.getBounds(picUrl.getUrl());
                picUrl.setWidth(option.outWidth);
                picUrl.setHeight(option.outHeight);
                picUrl.setFileSize(imageList.get(i).getFileSize());
                picUrl.setImageType(imageList.get(i).getImageType());
                // The htmlKey is the hash key of the copied path turned into an int and then back
                // to a string. The delete dialog matches imgonclick? keys against this text.
                picUrl.setHtmlKey(String.valueOf(Integer.valueOf(FileUtil.getHashKey(picUrl.getUrl()))));
                picUrlList.add(picUrl);
                localPathList.add(picUrl.getLocalImagePath());

                // The PicUrl is registered in DraftCache under its htmlKey.
                DraftCache.putImage(picUrl.getHtmlKey(), picUrl);
            }
            // The list is only appended once the whole batch is built, so a failed copy adds
            // nothing.
            photoPicUrlList.addAll(picUrlList);
            // Sent to the activity's handler so that exeJavaScript and the view updates run in
            // handleMessage.
            Message message = new Message();
            message.what = 5;
            message.obj = localPathList;//添加图片文件路径至WebView中
            getHandler().sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 6;
            // A null or empty list gets the reselect message. Any other failure means the total
            // size did not fit, so the storage-full message is shown.
            message.obj = imageList == null || imageList.isEmpty() ? "选择照片数据出错，请重新选择！" : "手机外部存储空间已满，请清理数据后再重新选择发送照片。";
            getHandler().sendMessage(message);
        }
    }

    /**
     * 对照片文件进行存储管理，以防被用户删除
     * @param imageList
     * @return 复制是否成功，一旦手机存储空间不充足，此操作将无法执行，提示用户清理数据
     */
    private boolean copyPublishImage(ArrayList<AttachImageItem> imageList) {
        // Returns false for a null or empty list and when space is short. In both cases no file is
        // copied.
        boolean isOpsuc = false;
        if (imageList != null && !imageList.isEmpty()) {
            int size = imageList.size();
            // Adds up every file size first, so either all images are copied or none are.
            long totalSize = 0L;
            for (int i = 0; i < size; ++i) {
                totalSize += imageList.get(i).getFileSize();
            }
            // The copy goes ahead only if the total is below StorageUtil.getMaxSize(). For
            // example, three files of 2 MB each (6 MB) need more than 6 MB reported.
            if (totalSize < StorageUtil.getMaxSize()) {//存储空间足够保存所有选中照片
                for (int i = 0; i < size; ++i) {
                    AttachImageItem item = imageList.get(i);
                    String oldFilePath = item.getImagePath();
                    // The copy is named after the source path's hashCode inside the cache path, so
                    // picking the same source path again reuses the same target name.
                    String newFilePath = PathUtil.getCachePath() + oldFilePath.hashCode();
                    // Only GIFs get an extension, .gif; other copies have none.
                    if (item.isGif()) {
                        newFilePath = newFilePath + ".gif";
                    }
                    FileUtil.copyFile(oldFilePath, newFilePath);
                    // The item is changed in place, so the caller's list now points at the copies.
                    item.setImagePath(newFilePath);
                }
                isOpsuc = true;
            }
        }
        // Errors from copyFile are not checked here, so true only means the space check passed.
        return isOpsuc;
    }

    /**
     * 选择图片返回后，恢复键盘输入状态
     */
    private void doAfterInsertImage() {
        // On API 20 and below, the keyboard reopens after 100 ms. Newer versions also reopen it
        // after 100 ms and, right away, blur and bFocus the page.
        if (Build.VERSION.SDK_INT <= 20) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            TaskManager.runUIDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(mWebView);
                }
            },100);

        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            TaskManager.runUIDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(mWebView);
                }
            },100);

            exeJavaScript(BLUR_JAVASCRIPT_STRING);
            exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
        }

        // Every toolbar icon returns to idle and inputType becomes KEYBOARD, whether the insert
        // succeeded or failed.
        fatieImagIv.setImageResource(R.drawable.icon_img);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
        inputType = KEYBOARD;

        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);


        moreLy.setVisibility(View.GONE);
        inputBarLy.setVisibility(View.VISIBLE);
        keyBoardLy.setVisibility(View.VISIBLE);
    }

    /**
     * 处理富文本编辑器发送消息
     *
     * @return true 不重新加载地址
     */
    private boolean handleEditMessage(String url) {
        // Returns true for every URL that JSEventResolver can parse, including unknown protocols,
        // so none of them navigate. Empty or unparseable URLs return false and load as normal.
        if (!TextUtils.isEmpty(url)) {
            JSEventResolver resolver = JSEventResolver.parse(url);
            if (resolver != null) {
                final String protocolType = resolver.getProtocolType();
                // focustarget? reports which editor field gained focus; its main item is title or
                // content.
                if (protocolType.equals("focustarget?")) {
                    String mainItem = resolver.getMainItem();
                    // Focus on the title disables the content-only buttons and closes the more
                    // panel, then forces the keyboard open after 100 ms.
                    if (mainItem.equals("title")) {
                        focusType = TITLE;
                        setInputBarEnable(false);
                        keyBoardLy.setVisibility(View.VISIBLE);
                        inputBarLy.setVisibility(View.VISIBLE);
                        moreLy.setVisibility(View.GONE);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        TaskManager.runUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.forceShowSoftInput(mWebView);
                            }
                        },100);
                    } else if (mainItem.equals("content")) {
                        // Focus on the content moves and saves the cursor first, so that a later
                        // showFaceLayout or hideFaceLayout can restore it.
                        focusType = CONTENT;
                        exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);
                        exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);

                        setInputBarEnable(true);
                        // In FACE mode, an emotion just picked keeps the panel open, while any
                        // other content focus switches the icon and mode back to the keyboard.
                        if (inputType == FACE) {
                            keyBoardLy.setVisibility(View.VISIBLE);
                            inputBarLy.setVisibility(View.VISIBLE);

                            // isSelectEmotion is used up here, so only the focus event that
                            // follows an emotion pick keeps the panel.
                            if (isSelectEmotion) {
                                isSelectEmotion = false;
                                moreFaceLy.setVisibility(View.VISIBLE);
                                moreLy.setVisibility(View.VISIBLE);
                            } else {
                                fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
                                inputType = KEYBOARD;
                            }
                        } else {
                            // While the image delete dialog is open, a content focus is consumed
                            // without showing the keyboard or bars.
                            if (dialog != null && dialog.isShowing()) return true;
                            keyBoardLy.setVisibility(View.VISIBLE);
                            inputBarLy.setVisibility(View.VISIBLE);

                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            TaskManager.runUIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    KeyboardUtil.forceShowSoftInput(mWebView);
                                }
                            },100);
                        }
                    }
                } else if (protocolType.equals("imgonclick?")) {//点击图片，弹出删除框
                    // imgonclick? carries the image's htmlKey as an int. showBottomDialog uses it
                    // to delete both the page image and the PicUrl.
                    int key = resolver.getMainItemToInt();
                    hideFaceLayout();

                    // Hides every input surface so that the bottom dialog sits over the page
                    // alone.
                    keyBoardLy.setVisibility(View.GONE);
                    inputBarLy.setVisibility(View.GONE);
                    moreLy.setVisibility(View.GONE);
                    KeyboardUtil.hideActivitySoftInput(this);

                    showBottomDialog(key);

                } else if (protocolType.equals("count?")) {
                    // count? reports the current character count. 0 clears the title, and any
                    // other value shows as, for example, 12字.
                    fontCount = resolver.getMainItemToInt();
                    setTitleBarTitle(fontCount > 0 ? fontCount + "字" : "");

                    // The limit is 10000 for posts and 1000 for replies. For example, a reply at
                    // 1001 turns the title red, and createPost will reject it.
                    int limitNum = type == 0 ? TEXT_LIMIT_NUM_ADD_POST : TEXT_LIMIT_NUM_ADD_REPLY;
                    setTitleBarColor(fontCount > limitNum ? ContextCompat.getColor(getContext(), R.color.red) : ContextCompat.getColor(WebPostBarPublishActivity.this, R.color.title_grey));
                }
                return true;
            }
        }
        // false lets the WebView load the URL itself.
        return false;
    }

    /**
     * 生成添加图片的js代码
     * key为路径的hash值，value为路径
     */
    private String generateImageJsString(List<String> paths) {
        // Builds javascript:m.img({'key':'path',...}), keyed by the hash of each local path. Only
        // message 5 calls it, and that message only carries the non-empty list from a successful
        // copy.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:m.img({");
        for (String path : paths) {
            // The same hash-to-int step as htmlKey in doBeforePublishImage, so the page's image
            // keys match what imgonclick? reports.
            int key = Integer.valueOf(FileUtil.getHashKey(path));
            sb.append("'").append(key).append("'").append(":").append(toJsStringLiteral(String.valueOf(path))).append(",");
        }
        // Removes the trailing comma after the last pair before the object is closed.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("})");
        return sb.toString();
    }

    /**
     * 生成表情的js代码
     */
    private String generateEmotionJsString(String tag) {
        // The tag is inserted between single quotes without escaping, so it has to be a plain
        // emotion code from the emotion keyboard.
        String emotionJsString = "javascript:m.emoji('" + tag + "')";
        return emotionJsString;
    }

    /**
     * 生成添加好友的js代码
     */
    private String generateAtFriendJsString(ArrayList<GoodFriend> mSelectContactsList) {
        // Returns an empty string for a null or empty list. onActivityResult already returns
        // before calling it in that case.
        String atFriendJsString = "";
        if (mSelectContactsList == null || mSelectContactsList.size() == 0) {
            return atFriendJsString;
        }
        StringBuilder atUserSB = new StringBuilder();
        atUserSB.append("javascript:m.at({");
        for (GoodFriend friend : mSelectContactsList) {
            atUserSB.append("'").append(friend.getUid()).append("'").append(":").append(toJsStringLiteral(String.valueOf(friend.getNickname()))).append(",");
        }
        atUserSB.deleteCharAt(atUserSB.length() - 1);
        atUserSB.append("})");
        atFriendJsString = atUserSB.toString();
        return atFriendJsString;
    }

    /**
     * 将文本转换为单引号包裹的js字符串字面量，非ASCII字母数字的字符以\\uXXXX形式表示
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The c < 128 check matters because Character.isLetterOrDigit also accepts non-ASCII
            // letters such as Chinese characters, which must be escaped as well.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append("'");
        return sb.toString();
    }
    @Override
    protected void setJsEmojiPath() {
        // The relative path is resolved against the page's own location under the assets h5
        // folder.
        exeJavaScript("javascript:(function() { m.emojiPath = '../emoji/';})()");
    }

    /**
     * 生成标题样式（H1~H3）的js代码
     */
    private String generateHJsString(int size) {
        // The heading level is passed as a quoted string, for example javascript:m.h('2') for H2.
        String htmlString = "javascript:m.h('" + size + "')";
        return htmlString;
    }

    /**
     * 生成删除图片的js代码
     */
    private String generateRemoveImageJsString(int key) {
        // The key is quoted to match the string keys used in m.img.
        String htmlString = "javascript:m.removeImage('" + key + "')";
        return htmlString;
    }

    /**
     * 生成保存草稿的js代码
     */
    private String generateSaveDraftJsString(int gid) {
        // The id is inserted as a bare number, for example m.save(42). The same id must be used
        // for m.read and m.remove to reach the same draft.
        String htmlString = "javascript:m.save(" + gid + ")";
        return htmlString;
    }

    /**
     * 生成读取草稿的js代码
     */
    private String generateReadDraftJsString(int gid) {
        String htmlString = "javascript:m.read(" + gid + ")";
        return htmlString;
    }

    /**
     * Builds javascript:m.remove(id), which deletes the page draft stored under that id.
     */
    private String generateRemoveDraftJsString(int gid) {
        String htmlString = "javascript:m.remove(" + gid + ")";
        return htmlString;
    }

    /**
     * Back does not finish directly: it asks the page for its content as message 4, and
     * handleMessage decides whether to finish or to offer saving a draft.
     */
    @Override
    public void onBackPressed() {
        getResultType = 2;
        exeJavaScript(GET_RESULT);
    }

    /**
     * Resets the saoyisao icon after returning from that flow and attaches the emotion delegate
     * while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        saoyisaoIv.setImageResource(R.drawable.icon_sao);
        moreFaceLy.setDelegate(emotionDelegate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delegate is detached while paused, so emotion callbacks only reach the page when the
        // activity is in the foreground.
        moreFaceLy.setDelegate(null);
    }

    /**
     * Receives picks and deletes from the emotion keyboard and applies them to the page at the
     * saved cursor.
     */
    EmotionKeyBoard.EmotionDelegate emotionDelegate = new EmotionKeyBoard.EmotionDelegate() {
        @Override
        public void selectEmotions(EmotionItem item) {
            // Set before the page reports a content focus, so handleEditMessage keeps the emotion
            // panel open.
            isSelectEmotion = true;
            String text = item.getText();
            exeJavaScript(generateEmotionJsString(text));

            // The new cursor after the inserted emotion is saved, then focus is dropped, so the
            // keyboard does not reopen over the panel.
            exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);

            exeJavaScript(BLUR_JAVASCRIPT_STRING);//使处于失焦状态
        }

        @Override
        public void delEmotions() {
            // A delete also counts as an emotion action, so the panel stays open after deleting.
            isSelectEmotion = true;
            exeJavaScript(DEL_JAVASCRIPT_STRING);
        }
    };

    //字体样式

    private void switchBoldIv(FontStyle fontStyle) {
        // Flips the bold flag and shows the matching icon; the _ suffixed drawable is the active
        // look.
        fontStyle.setBold(!fontStyle.isBold());
        boldIv.setImageResource(fontStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
    }

    private void switchItalicIv(FontStyle fontStyle) {
        fontStyle.setItalic(!fontStyle.isItalic());
        italicIv.setImageResource(fontStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
    }

    private void switchH1Iv(FontStyle fontStyle) {
        fontStyle.setH1(!fontStyle.isH1());
        h1_iv.setImageResource(fontStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
    }

    private void switchH2Iv(FontStyle fontStyle) {
        fontStyle.setH2(!fontStyle.isH2());
        h2_iv.setImageResource(fontStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
    }

    private void switchH3Iv(FontStyle fontStyle) {
        fontStyle.setH3(!fontStyle.isH3());
        h3_iv.setImageResource(fontStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
    }

    private void switchListIv(FontStyle fontStyle) {
        fontStyle.setList(!fontStyle.isList());
        list_iv.setImageResource(fontStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);
    }

    /**
     * Builds the dialog once and reuses it. On every show it refreshes the six icons from
     * fontStyle and rebinds the click listeners so they act on this call's fontStyle.
     */
    private void showFontStyleDialog(final FontStyle fontStyle) {
        // Layout, views and position are set only on first creation, so the position comes from
        // keyBoardLy as it was then.
        if (fontStyleDialog == null) {
            fontStyleDialog = new Dialog(this, R.style.selectorDialog);
            fontStyleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontStyleDialog.setContentView(R.layout.menu_font_style);

            View mContentButtonRl = fontStyleDialog.findViewById(R.id.item_ly);

            boldIv = (ImageView) mContentButtonRl.findViewById(R.id.bold_iv);
            italicIv = (ImageView) mContentButtonRl.findViewById(R.id.italic_iv);
            h1_iv = (ImageView) mContentButtonRl.findViewById(R.id.h1_iv);
            h2_iv = (ImageView) mContentButtonRl.findViewById(R.id.h2_iv);
            h3_iv = (ImageView) mContentButtonRl.findViewById(R.id.h3_iv);
            list_iv = (ImageView) mContentButtonRl.findViewById(R.id.list_iv);

            // The item row is measured with UNSPECIFIED specs so that its natural width and height
            // can be used for placement before it is shown.
            mContentButtonRl.measure(View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            Window titleBarWnd = fontStyleDialog.getWindow();
            if (titleBarWnd != null) {
                WindowManager.LayoutParams lp = titleBarWnd.getAttributes();
                // With LEFT|TOP gravity, lp.x and lp.y are offsets from the top-left corner of the
                // screen.
                titleBarWnd.setGravity(Gravity.LEFT | Gravity.TOP);
                // For posts the dialog is centred on half the bar width; for replies, on the full
                // width. For example, with a 1080 px bar and a 400 px row, x is 540-200-10=330 for
                // a post and 1080-200-10=870 for a reply.
                int x = keyBoardLy.getWidth() / (type == 0 ? 2 : 1) - mContentButtonRl.getMeasuredWidth() / 2 - 10;
                // Places the row 10 px above the top of keyBoardLy. For example, a top of 1500 and
                // a height of 120 give y=1370.
                int y = keyBoardLy.getTop() - mContentButtonRl.getMeasuredHeight() - 10;
                lp.x = x;
                lp.y = y;
                titleBarWnd.setAttributes(lp);
                // FLAG_ALT_FOCUSABLE_IM without FLAG_NOT_FOCUSABLE marks the dialog window as not
                // needing the input method, so showing it does not take over the soft keyboard.
                titleBarWnd.setFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

        // The icons are set from fontStyle on every show, because the reused dialog would
        // otherwise keep the last state.
        boldIv.setImageResource(fontStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
        italicIv.setImageResource(fontStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
        h1_iv.setImageResource(fontStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
        h2_iv.setImageResource(fontStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
        h3_iv.setImageResource(fontStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
        list_iv.setImageResource(fontStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);

        // Each style button toggles its local flag, sends the matching command to the page, then
        // dismisses after 100 ms and resets the toolbar through hideFontStyle.
        boldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBoldIv(fontStyle);
                exeJavaScript(BOLD_JAVASCRIPT_STRING);
                // The 100 ms delay leaves the toggled icon on screen briefly before the dialog
                // closes.
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        italicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchItalicIv(fontStyle);
                exeJavaScript(ITALIC_JAVASCRIPT_STRING);
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        // Setting H2 and H3 to true and then flipping all three leaves H2 and H3 off and toggles
        // H1. For example, H1 off becomes H1 on with the others off, and H1 on becomes all off.
        h1_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forcing the other levels to true here makes the flips below turn them off, so at
                // most one heading level stays lit.
                fontStyle.setH2(true);
                fontStyle.setH3(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);

                exeJavaScript(generateHJsString(1));
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        // Same exclusive toggle for H2: H1 and H3 end up off and H2 flips.
        h2_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle.setH1(true);
                fontStyle.setH3(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);

                exeJavaScript(generateHJsString(2));
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        // Same exclusive toggle for H3: H1 and H2 end up off and H3 flips.
        h3_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontStyle.setH1(true);
                fontStyle.setH2(true);
                switchH1Iv(fontStyle);
                switchH2Iv(fontStyle);
                switchH3Iv(fontStyle);

                exeJavaScript(generateHJsString(3));
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        // The list button toggles on its own and does not touch the heading flags.
        list_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchListIv(fontStyle);
                exeJavaScript(LIST_JAVASCRIPT_STRING);
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontStyleDialog.dismiss();
                        hideFontStyle();
                    }
                }, 100);
            }
        });

        // Any dismissal, including cancel, puts the font button back to its idle icon.
        fontStyleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fontStyleIv.setImageResource(R.drawable.icon_aa);
            }
        });

        // The dialog shows after every listener has been rebound, so taps always act on the
        // fontStyle of this call.
        fontStyleDialog.show();
    }

    /**
     * 修改图片底部弹出的dialog
     */
    private void showBottomDialog(final int key) {
        // The dialog and its views are built once. deleteView is kept in a field so that its
        // listener can be replaced on each call.
        if (dialog == null) {
            View modifyButtonView;
            LayoutInflater factory = LayoutInflater.from(context);

            // dialog_super supplies the delete and cancel rows; cancel only dismisses.
            modifyButtonView = factory.inflate(R.layout.dialog_super, null);
            deleteView = modifyButtonView.findViewById(R.id.delete_rl);

            View mCancel = modifyButtonView.findViewById(R.id.cancel_rl);
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A MATCH_PARENT by WRAP_CONTENT window at the bottom, with an empty ColorDrawable
            // background, makes it a full-width bottom sheet.
            dialog = new Dialog(context);
            dialog.setContentView(modifyButtonView);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(R.style.animation_dialog_style);
                window.setBackgroundDrawable(new ColorDrawable());
                window.setAttributes(wl);
            }
        }
        // Rebound on every show so that the key captured here is the image just tapped.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /**
                 * 删除photoPicUrlList中对应的PicUrl
                 */
                List<PicUrl> list = photoPicUrlList;
                // Only the first PicUrl whose htmlKey equals the key as text is removed. The break
                // stops iterating right after the removal, so the loop never continues over the
                // changed list.
                for (PicUrl picUrl : list) {
                    if (String.valueOf(key).equals(picUrl.getHtmlKey())) {
                        photoPicUrlList.remove(picUrl);
                        break;
                    }
                }

                // The page image is removed even when no PicUrl matched the key.
                exeJavaScript(generateRemoveImageJsString(key));
            }
        });

        dialog.show();
    }

    /**
     * Asks whether to keep the draft. Both choices finish the activity, and the key is gId for
     * posts and tId for replies.
     */
    private void showSaveDraftView(final HtmlResult htmlResult) {
        showCommonDialog(
                ResourceStringUtil.getString(R.string.ask_save_draft),
                null, ResourceStringUtil.getString(R.string.not_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not saving clears the page draft and the DraftCache entry and, for
                        // replies, resets DraftDao to 0 so webOnPageFinished will not restore it.
                        int id = type == 0 ? gId : tId;
                        removeDraft(id);
                        DraftCache.remove(id);
                        if (type == 1) {
                            DraftDao.setStatus(tId, 0);
                        }
                        finish();
                    }
                }, ResourceStringUtil.getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving stores the page draft and caches this HtmlResult. The next Back
                        // compares against it, so unchanged content then finishes without asking
                        // again.
                        int id = type == 0 ? gId : tId;
                        saveDraft(id);
                        DraftCache.put(id, htmlResult);
                        if (type == 1) {
                            DraftDao.setStatus(tId, 1);
                        }
                        finish();
                    }
                });
    }

    /**
     * 发布帖子
     * @param html 富文本内容，需要解析出title和content
     */
    private void createPost(String html) {
        // If checkUserPan returns true, the send stops and the button is turned back on.
        if (checkUserPan()) {
            mTitleBar.getRightTv().setEnabled(true);
            return;
        }

        // HtmlResult splits the page HTML into title, content, picture and @ user fields.
        HtmlResult htmlResult = new HtmlResult(html);

        // Posts need a title and at most 10000 characters; replies need content and at most 1000.
        // Each rejection shows a toast and turns the button back on.
        if (type == 0) {
            if (TextUtils.isEmpty(htmlResult.title)) {
                ToastUtil.show(context, "标题不能为空");
                mTitleBar.getRightTv().setEnabled(true);
                return;
            } else if (fontCount > TEXT_LIMIT_NUM_ADD_POST) {
                ToastUtil.show(context, "发帖字数不能超过" + TEXT_LIMIT_NUM_ADD_POST + "字");
                mTitleBar.getRightTv().setEnabled(true);
                return;
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(htmlResult.content)) {
                ToastUtil.show(context, "内容不能为空");
                mTitleBar.getRightTv().setEnabled(true);
                return;
            } else if (fontCount > TEXT_LIMIT_NUM_ADD_REPLY) {
                ToastUtil.show(context, "回复字数不能超过" + TEXT_LIMIT_NUM_ADD_REPLY + "字");
                mTitleBar.getRightTv().setEnabled(true);
                return;
            }
        }

        // Set before anything is sent, so the Back round trip that follows finishes without the
        // draft prompt.
        isPublish = true;
        if (type == 0) {//0: 发帖
            // A new post clears the gId draft. generatePost then saves the content again under the
            // new PostCache id.
            if (dbId == -1) removeDraft(gId);//新发帖时
            // generatePost caches the post and, for new posts, saves the draft under its new id.
            Post post = generatePost(htmlResult);

            // The post itself is built by Recommend.createPost from gId, an empty label list and
            // htmlResult, and delivered through EventBus as EBPostSend.
            EventBus.getDefault().post(EBPostSend.getInstance(com.zallarix.ccplayer.servicemodules.recommend.model.Recommend
                    .createPost(gId, null, new ArrayList<com.zallarix.ccplayer.servicemodules.community.models.PostLabel>(), htmlResult)));
            mTitleBar.getRightTv().setEnabled(true);
            // Goes through the page round trip as message 4. With isPublish set, that finishes the
            // activity.
            onBackPressed();
        } else if (type == 1) {//1: 回复
            // The reply is saved as a draft with DraftDao status 1 before the upload starts.
            // AddCommentListener clears both when the upload succeeds.
            saveDraft(tId);
            DraftDao.setStatus(tId, 1);
            Post post = generateComment(htmlResult);

            // Stays null when the reply has no pictures; otherwise it holds one item per picture.
            List<UploadImageItem> uploadImageItems = null;
            List<PicUrl> picUrls = post.getPictures();
            if (picUrls.size() > 0) {
                uploadImageItems = new ArrayList<>(picUrls.size());
                for (int i = 0; i < picUrls.size(); i++) {
                    PicUrl picUrl = picUrls.get(i);
                    // Each item takes its list position as its index and carries the picture's
                    // url, origin flag, type and htmlKey.
                    UploadImageItem uploadImageItem = new UploadImageItem(i, 0L, 0l, picUrl.getUrl());
                    uploadImageItem.setOrigin(picUrl.getIsOrigin());
                    uploadImageItem.setImageType(picUrl.getImageType());
                    uploadImageItem.initCacheKey();
                    uploadImageItem.setHtmlKey(picUrl.getHtmlKey());
                    uploadImageItems.add(uploadImageItem);
                }
            }
            // The upload result arrives in AddCommentListener.
            UploadSender.send(post, uploadImageItems, addCommentListener);
        }
    }

    // msg.what: 1字体样式，2发布，3扫一扫，4返回，5插入图片，6插入图片失败
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages come from the bridge (1 to 4) and from the image worker (5 and 6). Handling
        // them here keeps view work and exeJavaScript on the handler's thread.
        if (msg.what == 1) {
            FontStyle fontStyle = (FontStyle) msg.obj;
            showFontStyleDialog(fontStyle);
        } else if (msg.what == 2) {
            String html = (String) msg.obj;
            createPost(html);
        } else if (msg.what == 3) {
            String html = (String) msg.obj;
            toTiebaMipcaActivity(html);
        } else if (msg.what == 4) {
            // Message 4 comes from Back. Without a publish, it compares the content against the
            // cached draft to decide between finishing and asking.
            KeyboardUtil.hideSoftInput(mWebView);
            // After a publish the activity finishes at once, whatever the content.
            if (!isPublish) {
                final HtmlResult htmlResult = new HtmlResult((String) msg.obj);
                // The draft is looked up by gId for posts and tId for replies, the same keys
                // showSaveDraftView writes.
                HtmlResult cache_htmlResult = DraftCache.get(type == 0 ? gId : tId);
                if (cache_htmlResult == null) {
                    if (htmlResult.isEmpty()) {
                        finish();
                    } else {
                        showSaveDraftView(htmlResult);
                    }
                } else {
                    // Unchanged content since the last save finishes quietly; any difference asks
                    // again.
                    if (cache_htmlResult.equals(htmlResult)) {
                        finish();
                    } else {
                        showSaveDraftView(htmlResult);
                    }
                }
            } else {
                finish();
            }

        } else if (msg.what == 5) {
            // The list holds local image paths built by doBeforePublishImage on the worker thread.
            List<String> localPathList = (List<String>) msg.obj;
            // Marks an image insert, so the next keyboard-shown layout change resets the toolbar
            // icons.
            operate = 1;
            String jsString = generateImageJsString(localPathList);//添加图片显示
            exeJavaScript(jsString);

            // Restores the keyboard and toolbar after the images go into the page.
            doAfterInsertImage();
        } else if (msg.what == 6) {
            // Shows the reason picked in doBeforePublishImage and restores the keyboard, the same
            // as after a cancel.
            String reason = (String) msg.obj;
            ToastUtil.show(this, reason);
            doAfterInsertImage();
        }
    }

    /**
     * Fills a Post from the account and the parsed HTML, marked as POSTING with a fresh send key.
     */
    private Post generatePost(HtmlResult htmlResult) {
        Post post = new Post();
        // tid starts at -1 and is replaced at the end by the dbId, which is either the re-edit id
        // or the new PostCache id.
        post.setTid(-1);
        post.setGId(gId);
        post.setElite("");
        post.setGName(gName);
        post.setAuthorUid(account.getUid());
        post.setAuthorNickname(account.getNickname());
        post.setAuthorSex(account.getSex());
        post.setAuthorAvatar(account.getAvatar());

        String editContent = ContentTextUtil.filter(htmlResult.content);
        post.setContent(editContent);

        post.setTitle(htmlResult.title);
        post.setContent(htmlResult.content);
        post.setCreateTime(System.currentTimeMillis());
        post.setUpdateTime(post.getCreateTime());
        post.setPictures(htmlResult.picUrls);
        post.setStatus(Post.Status.POSTING);
        post.setSendKey(Post.generateSendKey());
        post.setType(1);
        post.setAtUsers(htmlResult.atUserList);
        post.setIsPlusV(account.getIsplusv());
        post.setPvs(0);
        post.setDocType(1);
        post.setNeedFilterHtml(true);

        // Re-editing keeps dbId and sets reEdit 1. A new post takes an id from PostCache and sets
        // reEdit 0.
        if (dbId != -1) {
            post.setDbId(dbId);
            post.setReEdit(1);
        } else {
            int id = PostCache.putPostToCache(post);
            post.setDbId(id);
            post.setReEdit(0);

            // The new post's content is also saved as a page draft under its PostCache id.
            saveDraft(id);
        }

        post.setTid(post.getDbId());

        return post;
    }

    /**
     * A reply Post carries only tId, content, pictures, @ users, a send key, type 2 and docType 1.
     */
    private Post generateComment(HtmlResult htmlResult) {
        Post post = new Post();
        post.setTid(tId);
        post.setContent(htmlResult.content);
        post.setPictures(htmlResult.picUrls);
        post.setAtUsers(htmlResult.atUserList);
        post.setSendKey(Post.generateSendKey());
        post.setType(2);
        post.setDocType(1);

        return post;
    }

    /**
     * Each draft helper just builds the matching m.* call for the id and runs it; the page stores
     * the draft.
     */
    private void saveDraft(int id) {
        String saveDraft_jsString = generateSaveDraftJsString(id);
        exeJavaScript(saveDraft_jsString);
    }

    private void readDraft(int id) {
        String readDraft_jsString = generateReadDraftJsString(id);
        exeJavaScript(readDraft_jsString);
    }

    private void removeDraft(int id) {
        String removeDraft_jsString = generateRemoveDraftJsString(id);
        exeJavaScript(removeDraft_jsString);
    }

    /**
     * Fetches, on a worker thread, the ids of posted sensitive drafts for gId. Each id gets its
     * page draft removed and is marked 1 in SensitiveDraftDao.
     */
    private void delAllPostedSensitivePostDraft() {
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                List<Integer> list = SensitiveDraftDao.getPostedIds(gId);
                for (Integer sensitivePostId : list) {
                    removeDraft(sensitivePostId);
                    SensitiveDraftDao.markDraft(sensitivePostId, 1);
                }
            }
        });
    }

    /**
     * Exposed to the page as control. Its methods are called from JavaScript, and anything that
     * touches views goes through the handler as a message.
     */
    public class EditorReceiveControl {
        /**
         * setHtmlContent and setHtmlTitle only log what they receive; no native state changes.
         */
        @JavascriptInterface
        public void setHtmlContent(String html) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "setHtmlContent=" + html);
            }
        }

        @JavascriptInterface
        public void setHtmlTitle(String text) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "setHtmlTitle=" + text);
            }
        }

        /**
         * Parses the JSON style into a FontStyle and sends it as message 1, which opens the font
         * style dialog.
         */
        @JavascriptInterface
        public void setCurrentStyle(String jsonCurrentStyle) {
            FontStyle fontStyle = new FontStyle(jsonCurrentStyle);
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "setCurrentStyle=" + jsonCurrentStyle);
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = fontStyle;
            getHandler().sendMessage(message);
        }

        /**
         * Sends the page result as message 2, 3 or 4 according to getResultType. Any other value
         * leaves what at 0, which handleMessage here does not act on.
         */
        @JavascriptInterface
        public void setResult(String result) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "setResult=" + result);
            }
            Message message = Message.obtain();
            if (getResultType == 0) {
                message.what = 2;
            } else if (getResultType == 1) {
                message.what = 3;
            } else if (getResultType == 2) {
                message.what = 4;
            }

            message.obj = result;
            getHandler().sendMessage(message);
        }

        /**
         * Returns the text of the first clipboard item, or an empty string when the clipboard, its
         * first item or its text is missing.
         */
        @JavascriptInterface
        public String getPasteContent() {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = cmb.getPrimaryClip();
            if (data == null || data.getItemCount() == 0) {
                return "";
            }
            ClipData.Item item = data.getItemAt(0);
            String pasteContent = item.getText() == null ? "" : item.getText().toString();
            return pasteContent;
        }

        /**
         * Answers false only when in keyboard mode with the content focused; in every other case
         * the page gets true.
         */
        @JavascriptInterface
        public String getAllowTouch() {
            return inputType == KEYBOARD && focusType == CONTENT ? "false" : "true";
        }
    }

    /**
     * Receives the result of the reply upload. It holds the activity through a WeakReference, so a
     * callback after the activity is gone does nothing.
     */
    private static class AddCommentListener implements SendCallback<Post> {

        /**
         * ref.get() is checked before use, since the activity may have been collected by the time
         * the upload finishes.
         */
        WeakReference<WebPostBarPublishActivity> ref;

        public AddCommentListener(WebPostBarPublishActivity tiebaAddPostActivity) {
            this.ref = new WeakReference<>(tiebaAddPostActivity);
        }

        /**
         * On success, posts EBAddComment, clears the reply draft and its DraftDao status, turns
         * the button back on and closes through the Back round trip.
         */
        @Override
        public void onSuccess(Post bean, List<UploadImageItem> uploadImageItems, String msg) {
            if (ref.get() != null) {
                EventBus.getDefault().post(EBAddComment.getInstance(1, 0, null, msg));

                ref.get().removeDraft(ref.get().tId);
                DraftDao.setStatus(ref.get().tId, 0);
                ref.get().mTitleBar.getRightTv().setEnabled(true);
                // isPublish was set in createPost, so this Back finishes without asking about a
                // draft.
                ref.get().onBackPressed();
                //统计评论
                EventStatistics.onEvent(ref.get(), "sq_pinlun");
            }
        }

        /**
         * On failure the button is turned back on. Code 1301 re-runs checkUserPan and keeps the
         * editor open; any other code shows the error and leaves through Back.
         */
        @Override
        public void onFailure(int errCode, Post bean, String err) {
            if (ref.get() != null) {
                ref.get().mTitleBar.getRightTv().setEnabled(true);
                if (errCode == 1301) {
                    ref.get().checkUserPan();
                } else {
                    ToastUtil.showMessage(err);
                    ref.get().onBackPressed();
                }
            }
        }
    }

    /**
     * Returns the title text used for analytics.
     */
    @Override
    public String getAnalyticsTitle() {
        return ResourceStringUtil.getString(R.string.publish_tie_zi_page);
    }

    /**
     * Treats a change in the root layout's bottom larger than a third of the display height as the
     * keyboard opening or closing, and updates the bars to match.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        // For example, a 1920 px display gives 640. The bottom going from 1800 to 1000 (800 more
        // than 640) counts as the keyboard opening.
        int softKeyBoardSize = point.y / 3;

        //布局高度变化超过屏幕的1/3时，视为软键盘弹出或收起
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > softKeyBoardSize) {
            // After an image insert, the first keyboard open resets operate to 0 and the icons;
            // otherwise it only shows the bars.
            if (operate == 1) {
                operate = 0;//将操作复位
                fatieImagIv.setImageResource(R.drawable.icon_img);
                fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
                inputType = WebPostBarPublishActivity.KEYBOARD;
                fatieAtIv.setImageResource(R.drawable.icon_at);
                fontStyleIv.setImageResource(R.drawable.icon_aa);

                moreLy.setVisibility(View.GONE);
                inputBarLy.setVisibility(View.VISIBLE);
                keyBoardLy.setVisibility(View.VISIBLE);
            } else {
                inputBarLy.setVisibility(View.VISIBLE);
                keyBoardLy.setVisibility(View.VISIBLE);
            }
        } else if (bottom != 0 && oldBottom != 0 && bottom - oldBottom > softKeyBoardSize) {
            // A close caused by showFaceLayout only clears the flag and leaves the emotion panel
            // up.
            if (isShowFace) {
                isShowFace = false;
            } else {
                // A close by the user hides every bar and makes the WebView fill the parent's
                // height.
                keyBoardLy.setVisibility(View.GONE);
                moreLy.setVisibility(View.GONE);
                inputBarLy.setVisibility(View.GONE);
                keyBoardLy.setVisibility(View.GONE);

                // The WebView's layout params are cast to LinearLayout.LayoutParams, so its parent
                // must be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mWebView.setLayoutParams(params);
            }
        }
    }
}
