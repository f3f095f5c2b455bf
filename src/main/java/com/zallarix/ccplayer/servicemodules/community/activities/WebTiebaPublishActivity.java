package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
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
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.emotion.Emotion;
import com.zallarix.ccplayer.servicemodules.emotion.EmotionBuilders;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziSend;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.community.models.TieziCache;
import com.zallarix.ccplayer.servicemodules.dao.DraftDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.lib.storage.ImageFileUtil;
import com.zallarix.lib.storage.StorageSpace;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.localalbum.SystemAlbumActivity2;
import com.zallarix.lib.showlargeimage.util.ImageBounds;
import com.zallarix.util.ContentFormatter;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.util.sendsystem.PublishListener;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.emotionkbd.EmotionKeyBoard;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 发帖发回复界面
public class WebTiebaPublishActivity extends TiebaBaseWebViewActivty implements View.OnLayoutChangeListener {

	private final static String TAG = "WebTiebaPublishActivity";

	/**
	 * Both request codes are matched in onActivityResult, next to the literal 10003 used for the
	 * contact picker.
	 */
	public static final int REQUEST_CODE_TO_SYSTEM_ALBUM = 2;
	public static final int REQUEST_CODE_TO_TIEBA_MIPCA = 3;

	private final static String EDITOR_TAG = "editor://";

	/**
	 * 焦点在标题
	 */
	private static final int TITLE = 0;
	/**
	 * 焦点在内容
	 */
	private static final int CONTENT = 1;

	/**
	 * Followed by either "title" or "content"; any other suffix is consumed with no effect.
	 */
	private static final String FOCUS_TARGET = "focustarget?";

	/**
	 * Followed by the decimal image key; it is parsed with Integer.valueOf, so a non-numeric
	 * suffix throws.
	 */
	private static final String IMAGE_ON_CLICK = "imgonclick?";

	/**
	 * FACE and KEYBOARD are the two values of inputType; FACE means the emoji panel, not the soft
	 * keyboard, is the active input.
	 */
	private static final int FACE = 1;

	private static final int KEYBOARD = 0;

	/**
	 * Followed by the page's current character count, which becomes fontCount.
	 */
	private static final String COUNT_CHANGE = "count?";

	/**帖子文字数限制**/
	public static final int TEXT_LIMIT_NUM_ADD_POST = 10000;
	/**回复文字数限制**/
	public static final int TEXT_LIMIT_NUM_ADD_REPLY = 1000;

	/**
	 * Wraps the input bar and panels; its width and top also place the font style dialog in
	 * showFontStyleDialog.
	 */
	View keyBoardLy;

	/**
	 * Container of moreFaceLy; many branches test its visibility to tell whether the emoji panel
	 * is currently open.
	 */
	View moreLy;
	EmotionKeyBoard moreFaceLy;

	private View rootView;

	/**
	 * Each toolbar icon is swapped between a plain drawable and a variant ending in "_" to mark
	 * which tool is active.
	 */
	private ImageView fatieImagIv,fatieBqIv, fatieAtIv, fontStyleIv, saoyisaoIv;

	/**
	 * These belong to fontStyleDialog and stay null until showFontStyleDialog first builds it, so
	 * the switch methods below can only run after that.
	 */
	private ImageView boldIv, italicIv, h1_iv, h2_iv, h3_iv, list_iv;

	private View saoyisaoRl, fontStyleRl;

	/**
	 * Set by createPost once validation passes; the back handler (message 4) then finishes at once
	 * instead of offering to save a draft.
	 */
	private boolean isPublish = false;

	/**
	 * Last count reported by the page, 0 until the first COUNT_CHANGE message.
	 */
	private int fontCount = 0;

	/**
	 * Tells setResult what the pending GET_RESULT request is for: 0 publish, 1 scan screen, 2 back
	 * press. Only one request can be told apart at a time, because the value set last wins.
	 */
	private int getResultType;

	Context context = this;

	/**
	 * type 0 means a new post, reflected in the "发帖" button text and the scan button's visibility;
	 * tId is the target of a reply and the reply's draft key.
	 */
	int gId, tId, type;

	/**
	 * -1 when the screen was not opened on an existing entry; otherwise it is the draft key for
	 * type 0 and marks the post as a re-edit in generateTiezi.
	 */
	private int dbId;

	String gName;

	/**
	 * Read once when the activity is constructed; generateTiezi takes the author fields from it.
	 */
	private Account account = AppContext.getInstance().getAccount();

	/**
	 * Images inserted so far. It is appended on the UI thread after a background copy, removed
	 * from by the delete dialog by matching htmlKey, and cast to ArrayList when handed to the
	 * album screen, which its initializer allows.
	 */
	List<PicUrl> photoPicUrlList = new ArrayList<>();

	/**
	 * Lazily built image-delete dialog; while it is showing, a content-focus message does not
	 * reopen the keyboard.
	 */
	Dialog dialog;
	private View deleteView;

	/**
	 * Set by the emoji delegate so the next content-focus message keeps the emoji panel open
	 * instead of falling back to keyboard mode.
	 */
	boolean isSelectEmotion = false;

	int inputType = KEYBOARD;

	/**
	 * Together with inputType it decides what getAllowTouch returns to the page.
	 */
	private int focusType = TITLE;

	/**
	 * Set to 1 after images are inserted, so the next keyboard-rise layout change also resets
	 * every toolbar icon, then cleared.
	 */
	private int operate = 0;

	/**
	 * Set by showFaceLayout so that the keyboard collapse it causes is ignored once in
	 * onLayoutChange, instead of hiding the whole input bar.
	 */
	private boolean isShowFace = false;

	private View inputBarLy;

	public static final String URL_TEST = "http://editor-test.example/input.html";

	public static final String URL_TEST_REPLY = "http://editor-test.example/input.html#reply";

	/**
	 * The reply variant (INPUT_HTML_REPLY) is the same asset with a "#reply" fragment; setWebView
	 * picks between them by type.
	 */
	private static final String INPUT_HTML = "file:///android_asset/h5/input.html";

	private static final String INPUT_HTML_REPLY = "file:///android_asset/h5/input.html#reply";

	/**
	 * Each string runs as a script when passed to exeJavaScript; the GET_ strings below pass a
	 * page value into the matching EditorReceiveControl method through the "control" bridge.
	 */
	private final String BOLD_JAVASCRIPT_STRING = "javascript:m.bold()";

	private final String ITALIC_JAVASCRIPT_STRING = "javascript:m.italic()";

	private final String LIST_JAVASCRIPT_STRING = "javascript:m.list()";

	private final String FOCUS_JAVASCRIPT_STRING = "javascript:m.focus()";

	private final String BFOCUS_JAVASCRIPT_STRING = "javascript:m.bFocus()";

	private final String DEL_JAVASCRIPT_STRING = "javascript:m.del()";

	private final String BLUR_JAVASCRIPT_STRING = "javascript:m.blur()";

	private final String MOVETOFOCUS_JAVASCRIPT_STRING = "javascript:m.moveToFocus()";

	/**
	 * SAVE_FOCUS is issued before the editor is blurred for the emoji panel, and RESTORE_FOCUS is
	 * issued in hideFaceLayout when the panel closes.
	 */
	private final String SAVE_FOCUS_JAVASCRIPT_STRING = "javascript:m.saveFocus()";

	private final String RESTORE_FOCUS_JAVASCRIPT_STRING = "javascript:m.innerRestoreFocus()";

	private final String GET_HTML = "javascript:control.setHtmlContent(m.html)";

	private final String GET_TITLE = "javascript:control.setHtmlTitle(m.title)";

	private final String GET_CURRENT_STYLE = "javascript:control.setCurrentStyle(m.currentStyle)";

	/**
	 * Its answer arrives at EditorReceiveControl.setResult, which reads getResultType, so that
	 * field must be set before this is run.
	 */
	private final String GET_RESULT = "javascript:control.setResult(m.result)";

	/**
	 * Created once and reused; its screen position is computed only on that first creation.
	 */
	Dialog fontStyleDialog = null;

	/**
	 * Holds this activity weakly so a slow publish does not keep a finished screen alive.
	 */
	private AddCommentListener addCommentListener = new AddCommentListener(this);

	/**
	 * Attached in onResume and detached in onPause, so emoji taps reach the editor only while the
	 * screen is in the foreground.
	 */
	EmotionKeyBoard.Delegate emotionDelegate = new EmotionKeyBoard.Delegate() {
		@Override
		public void selectEmotions(Emotion emotion) {
			// After inserting the emoji code the caret is saved and the editor blurred, keeping
			// the emoji panel as the active input; isSelectEmotion then stops the resulting
			// content-focus message from switching back to the keyboard.
			isSelectEmotion = true;
			String emotionCode = emotion.getCode();
			String javaScript = generateEmotionJsString(emotionCode);
			exeJavaScript(javaScript);
			exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);
			exeJavaScript(BLUR_JAVASCRIPT_STRING);
		}

		@Override
		public void delEmotions() {
			isSelectEmotion = true;
			exeJavaScript(DEL_JAVASCRIPT_STRING);
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tieba_publish);
    }

	/**
	 * When flag is 1, context must be an Activity because of the cast, and resultCode is used as
	 * the request code; any other flag starts the screen without a result.
	 */
	public static void startToMe(Context context, int gId, String gName, int dbId, int type, int tId, int flag, int resultCode) {
		Intent intent = new Intent(context, WebTiebaPublishActivity.class);
		intent.putExtra("gId", gId);
		intent.putExtra("gName", gName);
		intent.putExtra("dbId", dbId);
		intent.putExtra("type", type);
		intent.putExtra("tId", tId);
		if (flag == 1) {
			((Activity)context).startActivityForResult(intent, resultCode);
		} else {
			context.startActivity(intent);
		}
	}

	protected void getIntentData() {
		// Defaults when an extra is absent: gId and dbId become -1, type and tId become 0, so a
		// missing type opens new-post mode.
		Intent intent = getIntent();
		gId = intent.getIntExtra("gId", -1);
		gName = intent.getStringExtra("gName");
		dbId = intent.getIntExtra("dbId", -1);
		type = intent.getIntExtra("type", 0);
		tId = intent.getIntExtra("tId", 0);
	}

	// 初始化控件
	@Override
	protected void findView() {
		super.findView();

		// The right button is a text button, and its click arrives in
		// handleRightTextButtonClicked.
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);

		keyBoardLy = findViewById(R.id.keyboard_ly);
		inputBarLy = findViewById(R.id.input_bar);

		fatieImagIv = (ImageView)findViewById(R.id.fatie_img);
		fatieBqIv = (ImageView)findViewById(R.id.game_bq);
		fatieAtIv = (ImageView)findViewById(R.id.fatie_at);
		fontStyleIv = (ImageView)findViewById(R.id.font_style_iv);
		fontStyleRl = findViewById(R.id.font_style_rl);
		saoyisaoIv = (ImageView)findViewById(R.id.sao_yi_sao_iv);
		saoyisaoRl = findViewById(R.id.sao_yi_sao_rl);

		moreLy = findViewById(R.id.more_layout);
		moreFaceLy = (EmotionKeyBoard)findViewById(R.id.more_face_layout);
        rootView = findViewById(R.id.parent_ly);
	}

	// 绑定数据到控件上
	@Override
	protected void bindData() {
		super.bindData();
		// getIntentData must run before setWebView and the button text, because both depend on
		// type.
		getIntentData();

		mTitleBar.refreshViews();

		setRightBtnText(type == 0 ? "发帖" : "回复");
		saoyisaoRl.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

		setWebView();

		moreFaceLy.setBuilder(EmotionBuilders.create(
                new String[] { "baozi", "emotion" }));

		// After a 500 ms delay the keyboard is raised. API 20 and lower use a plain show, while
		// newer versions first switch to adjustResize and then force the keyboard up.
		keyBoardLy.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT <= 20) {
					InputMethodUtil.showSoftInput(keyBoardLy);
				} else {
					WebTiebaPublishActivity.this.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					InputMethodUtil.forceShowSoftInput(keyBoardLy);
				}
			}
		}, 500);

		// A finger lift anywhere on the editor closes the emoji panel and returns to keyboard
		// mode. Returning false leaves the touch to the WebView so the page still gets it.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						hideFaceLayout();
						fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
						inputType = KEYBOARD;
						keyBoardLy.setVisibility(View.VISIBLE);
						showInputMethod();
						break;
				}
				return false;
			}
		});
	}

	@Override
	protected void handleRightTextButtonClicked() {

		super.handleRightTextButtonClicked();
		// Disabled to stop a double submit; createPost re-enables it on each validation failure
		// and after a new post is sent, and AddCommentListener re-enables it when a reply
		// finishes.
		mTitleBar.getRightTv().setEnabled(false);
		// Value 0 makes setResult send message 2, which handleMessage passes to createPost.
		getResultType = 0;
		exeJavaScript(GET_RESULT);
	}

	@Override
	protected void setListener() {
		super.setListener();

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
                    case R.id.fatie_img:
                        toAddPhoto();
                        break;
					case R.id.game_bq:
                        // Runs 100 ms later. Both branches open the emoji panel, but when the
                        // keyboard container is visible and the panel is already open, the editor
                        // is refocused first.
                        TaskManager.runUIDelayed(new Runnable() {
							@Override
							public void run() {
								hideFontStyle();
								if (keyBoardLy.getVisibility() == View.VISIBLE) {
									if (moreLy.getVisibility() == View.VISIBLE) {
										exeJavaScript(FOCUS_JAVASCRIPT_STRING);
									}
									fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
									inputType = KEYBOARD;
									keyBoardLy.setVisibility(View.VISIBLE);
									showFaceLayout();
								} else {
									fatieBqIv.setImageResource(R.drawable.icon_jianpan);
									inputType = FACE;
									showFaceLayout();
								}
							}
						}, 100);
						break;
                    case R.id.fatie_at:
                        toSelectContacts();
                        break;
                    case R.id.font_style_iv:
                        toShowFontStyle();
                        // Only asks the page for the current style; the reply comes through
                        // setCurrentStyle as message 1, which opens the font style dialog.
                        exeJavaScript(GET_CURRENT_STYLE);
						break;
                    case R.id.sao_yi_sao_iv:
                        toSaoYiSao();
                        break;
				}
			}
		};
		fatieImagIv.setOnClickListener(onClickListener);
		fatieBqIv.setOnClickListener(onClickListener);
		fatieAtIv.setOnClickListener(onClickListener);
		fontStyleIv.setOnClickListener(onClickListener);
		saoyisaoIv.setOnClickListener(onClickListener);
		// The root view's layout changes are how keyboard show and hide are detected; see
		// onLayoutChange.
		rootView.addOnLayoutChangeListener(this);
	}

    /**
     * Greys the tools to half opacity while the title has focus; the scan button is not part of
     * this set.
     */
    private void setInputBarEnable(boolean enable) {
    	fatieImagIv.setEnabled(enable);
        fatieBqIv.setEnabled(enable);
        fatieAtIv.setEnabled(enable);
        fontStyleIv.setEnabled(enable);

		float alpha = enable ? 1.0f : 0.5f;
		fatieImagIv.setAlpha(alpha);
        fatieBqIv.setAlpha(alpha);
        fatieAtIv.setAlpha(alpha);
		fontStyleIv.setAlpha(alpha);
	}

	// 设置WebView的相关设置
	private void setWebView() {

		mWebView.setVisibility(View.VISIBLE);

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = mWebView.getSettings();

		// Images load automatically only from API 19 on.
		webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
		webSettings.setBlockNetworkImage(false);

		// JavaScript is required both for exeJavaScript and for the "control" bridge, whose name
		// must match the GET_ strings above.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setPluginState(WebSettings.PluginState.ON);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 不支持缩放
		webSettings.setSupportZoom(false);

		webSettings.setUseWideViewPort(true);

		//缩放至屏幕大小
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDomStorageEnabled(true);

		// 1024 * 1024 * 10 gives a 10,485,760-byte application cache under the app's cache
		// directory.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 10);

		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

		webSettings.setAllowFileAccess(true);

		webSettings.setAppCacheEnabled(true);

		EditorReceiveControl javaScriptControl = new EditorReceiveControl();

		mWebView.addJavascriptInterface(javaScriptControl, "control");

		String url;
		if (type == 0) {
			url = INPUT_HTML;
		} else {
			url = INPUT_HTML_REPLY;
		}
		mWebView.loadUrl(url);
	}

	@Override
	public void webOnPageFinished(WebView webView, String s) {
		// Drafts can only be read once the page has loaded, so it happens here and not in
		// bindData.
		super.webOnPageFinished(webView, s);
		setJsEmojiPath();
		if (type == 0) {
			// For a new post the draft key is dbId when editing an existing entry, otherwise gId;
			// then a background SQL delete removes t_web_process_post rows with status 5 for this
			// gId.
			int key = dbId == -1 ? gId : dbId;
			readDraft(key);
			exeJavaScript(FOCUS_JAVASCRIPT_STRING);
			delAllPostedSensitiveTieziDraft();
		} else {
			// A reply draft is read only when DraftDao marks tId with state 1, which createPost
			// sets just before it publishes a reply.
			if (DraftDao.getDraftState(tId) == 1) {
				readDraft(tId);
				exeJavaScript(FOCUS_JAVASCRIPT_STRING);
			}
			exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
		}
	}

	@Override
	public boolean webShouldOverrideUrlLoading(WebView webView, String s) {
		return handleEditMessage(s);
	}

	final void showFaceLayout() {
		isShowFace = true;
		exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);
		exeJavaScript(BLUR_JAVASCRIPT_STRING);
		// ADJUST_NOTHING keeps the window from resizing while the keyboard goes away under the
		// emoji panel.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		fatieImagIv.setImageResource(R.drawable.icon_img);
		fatieBqIv.setImageResource(R.drawable.icon_jianpan);
		inputType = FACE;
		fatieAtIv.setImageResource(R.drawable.icon_at);
		fontStyleIv.setImageResource(R.drawable.icon_aa);
		keyBoardLy.setVisibility(View.VISIBLE);
		moreLy.setVisibility(View.VISIBLE);
		moreFaceLy.setVisibility(View.VISIBLE);
		InputMethodUtil.hideSoftInput(mWebView);
	}

	/**
	 * On API 20 and lower it switches back to keyboard mode and raises the keyboard after 100 ms.
	 * On newer versions it only runs the page scripts that restore and re-place the caret, leaving
	 * the keyboard to the page's focus handling.
	 */
	public void hideFaceLayout() {
		moreFaceLy.setVisibility(View.GONE);
		moreLy.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT <= 20) {
			fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
			inputType = KEYBOARD;
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodUtil.showSoftInput(mWebView);
				}
			}, 100);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			exeJavaScript(RESTORE_FOCUS_JAVASCRIPT_STRING);
			exeJavaScript(BLUR_JAVASCRIPT_STRING);
			exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
			exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);
		}
	}

	/**
	 * Only updates icons and inputType; the dialog itself opens later, when the page answers
	 * GET_CURRENT_STYLE.
	 */
	public void toShowFontStyle() {
		fatieImagIv.setImageResource(R.drawable.icon_img);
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

	public void hideFontStyle() {
		fatieImagIv.setImageResource(R.drawable.icon_img);
		fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
		inputType = KEYBOARD;
		fatieAtIv.setImageResource(R.drawable.icon_at);
		fontStyleIv.setImageResource(R.drawable.icon_aa);
	}

    final void toAddPhoto() {
        fatieImagIv.setImageResource(R.drawable.icon_img_);
        fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
		inputType = KEYBOARD;
        fatieAtIv.setImageResource(R.drawable.icon_at);
        fontStyleIv.setImageResource(R.drawable.icon_aa);
        moreLy.setVisibility(View.GONE);
		inputBarLy.setVisibility(View.GONE);
        keyBoardLy.setVisibility(View.GONE);
        InputMethodUtil.hideSoftInput(mWebView);
        // Integer.MAX_VALUE is passed as the selection limit, along with the images already
        // inserted; the result comes back under REQUEST_CODE_TO_SYSTEM_ALBUM.
        startActivityForResult(SystemAlbumActivity2.createIntent(this, Integer.MAX_VALUE, true, false, (ArrayList<PicUrl>)photoPicUrlList), REQUEST_CODE_TO_SYSTEM_ALBUM);
        overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

	final void toSelectContacts() {
		fatieImagIv.setImageResource(R.drawable.icon_img);
		fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
		inputType = KEYBOARD;
		fatieAtIv.setImageResource(R.drawable.icon_at_);
		fontStyleIv.setImageResource(R.drawable.icon_aa);
		moreLy.setVisibility(View.GONE);
		inputBarLy.setVisibility(View.GONE);
		keyBoardLy.setVisibility(View.GONE);
		InputMethodUtil.hideSoftInput(mWebView);
		// The result returns under request code 10003, which onActivityResult handles.
		TiebaSelectContactsActivity.startToMeForResult(this, -3, 7, type, tId, 10003);
	}

	final void toSaoYiSao() {
		fatieImagIv.setImageResource(R.drawable.fatie_img);
		fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
		inputType = KEYBOARD;
		fatieAtIv.setImageResource(R.drawable.fatie_at);
		fontStyleIv.setImageResource(R.drawable.icon_aa);
		saoyisaoIv.setImageResource(R.drawable.icon_sao_);
		moreLy.setVisibility(View.GONE);
		keyBoardLy.setVisibility(View.GONE);
		InputMethodUtil.hideSoftInput(mWebView);
		// Value 1 makes the page result come back as message 3, which leads to
		// toTiebaMipcaActivity.
		getResultType = 1;
		exeJavaScript(GET_RESULT);
	}

	/**
	 * Parses the editor result and, only once permission is granted, opens the scan screen with a
	 * JSON object of gId, gName, title and content. If JSON building fails the error is logged and
	 * the partly filled object is still sent; a denial does nothing.
	 */
	private void toTiebaMipcaActivity(String html) {
		final HtmlResult result = new HtmlResult(html);
		TiebaControlUtil.checkPermission(context, new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("gId", gId);
					jsonObject.put("gName", gName);
					jsonObject.put("title", result.title);
					jsonObject.put("content", result.content);
				} catch (JSONException e) {
					if (Logger2.isErrorEnabled()) {
						Logger2.error("HomeActivity", e);
					}
				}
				TiebaMipcaActivity.startToMeForResult(context, 2, jsonObject.toString(), REQUEST_CODE_TO_TIEBA_MIPCA);
			}

			@Override
			public void onPermissionDenied() {

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful pick is copied on a background task; a cancel only restores the keyboard
		// and toolbar through doAfterInsertImage.
		if (requestCode == REQUEST_CODE_TO_SYSTEM_ALBUM) {
			if (resultCode == Activity.RESULT_OK) {
				// With RESULT_OK the intent is assumed to be non-null and to carry
				// "selectedImages".
				final ArrayList<AttachImageItem> selectedPhotoList = (ArrayList<AttachImageItem>)data.getSerializableExtra("selectedImages");
				AppContext.getInstance().executeTask(new Runnable() {
					@Override
					public void run() {
						doBeforePublishImage(selectedPhotoList);
					}
				});
			} else {
				doAfterInsertImage();
			}
		} else if (requestCode == 10003) {
			// The caret is moved back first so that the @ mentions are inserted where the user was
			// typing.
			exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<GoodFriend> recentData = data.getParcelableArrayListExtra("selectContacts");
				if (recentData != null && recentData.size() != 0) {
					String javaScript = generateAtFriendJsString(recentData);
					exeJavaScript(javaScript);
				}
			}
			// Both branches switch to adjustResize and reopen the keyboard, after 100 ms on API 20
			// and lower and after 330 ms on newer versions.
			if (Build.VERSION.SDK_INT <= 20) {
				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodUtil.showSoftInput(mWebView);
					}
				}, 100);
			} else {
				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodUtil.showSoftInput(mWebView);
					}
				}, 330);
			}

			fatieImagIv.setImageResource(R.drawable.icon_img);
			fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
			inputType = KEYBOARD;
			fatieAtIv.setImageResource(R.drawable.icon_at);
			fontStyleIv.setImageResource(R.drawable.icon_aa);
			moreLy.setVisibility(View.GONE);
			inputBarLy.setVisibility(View.VISIBLE);
			keyBoardLy.setVisibility(View.VISIBLE);
		} else if (requestCode == REQUEST_CODE_TO_TIEBA_MIPCA) {
			exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);
			if (Build.VERSION.SDK_INT <= 20) {
				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodUtil.showSoftInput(mWebView);
					}
				}, 100);
			} else {
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodUtil.showSoftInput(mWebView);
					}
				}, 330);
			}
		}
	}

	/**
	 * Runs on a background thread. It copies the images, records each one's decoded size, file
	 * size, type and an htmlKey, and caches it under that key. The list update is posted to the UI
	 * thread, and message 5 carries the local paths so the page can insert them.
	 */
	final void doBeforePublishImage(ArrayList<AttachImageItem> selectedImageList) {
		boolean isEnough = copyPublishImage(selectedImageList);
		if (isEnough) {
			int imageCount = selectedImageList.size();
			final List<PicUrl> picUrlList = new ArrayList<>();
			List<String> htmlImageUrlList = new ArrayList<>();
			for (int i = 0 ; i < imageCount ; i ++) {
				String url = selectedImageList.get(i).getImagePath();
				PicUrl picUrl = new PicUrl(url);
				picUrl.setIsOrigin(selectedImageList.get(i).getIsOrigin());
				// Only the bounds are decoded, which gives width and height without loading the
				// pixels.
				BitmapFactory.Options decodeBounds = ImageBounds.decodeBounds(picUrl.getUrl());
				picUrl.setWidth(decodeBounds.outWidth);
				picUrl.setHeight(decodeBounds.outHeight);
				picUrl.setFileSize(selectedImageList.get(i).getFileSize());
				picUrl.setImageType(selectedImageList.get(i).getImageType());
				// Going through Integer.valueOf turns the file key into plain decimal form, so
				// "007" becomes "7"; a key that is not a decimal int throws here.
				picUrl.setHtmlKey(String.valueOf(Integer.valueOf(ImageFileUtil.getFileKey(picUrl.getUrl()))));
				picUrlList.add(picUrl);
				htmlImageUrlList.add(picUrl.getLocalImagePath());
				CacheManager.putPicUrl(picUrl.getHtmlKey(), picUrl);
			}
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					photoPicUrlList.addAll(picUrlList);
				}
			});
			Message message = new Message();
			message.what = 5;
			message.obj = htmlImageUrlList;
			getHandler().sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 6;
			// Message 6 shows a toast. A null or empty selection gets the "bad selection" text;
			// otherwise the total size did not fit in free storage.
			message.obj = (selectedImageList == null || selectedImageList.isEmpty())
					? "选择照片数据出错，请重新选择！" : "手机外部存储空间已满，请清理数据后再重新选择发送照片。";
			getHandler().sendMessage(message);
		}
	}

	/**
	 * Returns true only for a non-empty list whose total size is strictly below the free space,
	 * for example 2 MB + 3 MB needs more than 5 MB free. Each file is then copied into the publish
	 * directory under its path's hashCode, which can be negative, and the item is repointed to
	 * that copy.
	 */
	private boolean copyPublishImage(ArrayList<AttachImageItem> selectedImageList) {
		boolean isEnough = false;
		if (selectedImageList != null && !selectedImageList.isEmpty()) {
			int imageCount = selectedImageList.size();
			long fileSize = 0;
			for (int i = 0 ; i < imageCount ; i ++) {
				fileSize = fileSize + selectedImageList.get(i).getFileSize();
			}
			if (fileSize < StorageSpace.getAvailableSize()) {
				for (int i = 0 ; i < imageCount ; i ++) {
					AttachImageItem item = selectedImageList.get(i);
					String path = item.getImagePath();
					String publishImagePath = StoragePaths.getPublishImageDir() + path.hashCode();
					ImageFileUtil.copyFile(path, publishImagePath);
					item.setImagePath(publishImagePath);
				}
				isEnough = true;
			}
		}
		return isEnough;
	}

	/**
	 * Restores adjustResize, reopens the keyboard after 100 ms and shows the input bar in keyboard
	 * mode; on newer versions the editor is also blurred and refocused.
	 */
	private void doAfterInsertImage() {
		if (Build.VERSION.SDK_INT <= 20) {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodUtil.showSoftInput(mWebView);
				}
			}, 100);
		} else {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodUtil.showSoftInput(mWebView);
				}
			}, 100);
			exeJavaScript(BLUR_JAVASCRIPT_STRING);
			exeJavaScript(BFOCUS_JAVASCRIPT_STRING);
		}
		fatieImagIv.setImageResource(R.drawable.icon_img);
		fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
		inputType = KEYBOARD;
		fatieAtIv.setImageResource(R.drawable.icon_at);
		fontStyleIv.setImageResource(R.drawable.icon_aa);
		moreLy.setVisibility(View.GONE);
		inputBarLy.setVisibility(View.VISIBLE);
		keyBoardLy.setVisibility(View.VISIBLE);

	}

	private boolean handleEditMessage(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return false;
		}
		if (!msg.startsWith(EDITOR_TAG)) {
			return false;
		}
		msg = msg.substring(EDITOR_TAG.length());
		if (Logger2.isDebugEnabled()) {
			Logger2.debug(TAG, "handleEditMessage msg=" + msg);
		}
		if (msg.startsWith(FOCUS_TARGET)) {
			msg = msg.substring(FOCUS_TARGET.length());
			if (msg.equals("title")) {
				focusType = TITLE;
				setInputBarEnable(false);
				keyBoardLy.setVisibility(View.VISIBLE);
				this.inputBarLy.setVisibility(View.VISIBLE);
				moreLy.setVisibility(View.GONE);

				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodUtil.forceShowSoftInput(mWebView);
					}
				}, 100);
			} else if (msg.equals("content")) {
				focusType = CONTENT;
				exeJavaScript(MOVETOFOCUS_JAVASCRIPT_STRING);
				exeJavaScript(SAVE_FOCUS_JAVASCRIPT_STRING);

                setInputBarEnable(true);

				//更改图片按钮
				if (inputType == FACE) {
					keyBoardLy.setVisibility(View.VISIBLE);
					this.inputBarLy.setVisibility(View.VISIBLE);
					if (isSelectEmotion) {
						isSelectEmotion = false;
						moreFaceLy.setVisibility(View.VISIBLE);
						moreLy.setVisibility(View.VISIBLE);
					} else {
						fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
						inputType = KEYBOARD;
					}
				} else {
					if (dialog != null && dialog.isShowing()) {
						return true;
					}
					keyBoardLy.setVisibility(View.VISIBLE);
					this.inputBarLy.setVisibility(View.VISIBLE);
					this.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					TaskManager.runUIDelayed(new Runnable() {
						@Override
						public void run() {
							InputMethodUtil.forceShowSoftInput(mWebView);
						}
					}, 100);
				}
			}
		} else if (msg.startsWith(IMAGE_ON_CLICK)) {
			msg = msg.substring(IMAGE_ON_CLICK.length());
			int key = Integer.valueOf(msg);
			hideFaceLayout();
			keyBoardLy.setVisibility(View.GONE);
			inputBarLy.setVisibility(View.GONE);
			moreLy.setVisibility(View.GONE);
			// The keyboard and panels are hidden before the bottom dialog opens so they do not
			// cover it.
			InputMethodUtil.hideActivitySoftInput(this);

			showBottomDialog(key);
		} else if (msg.startsWith(COUNT_CHANGE)) {
			msg = msg.substring(COUNT_CHANGE.length());
			fontCount = Integer.valueOf(msg);
			// A count of 0 clears the title. A reply with 1001 characters exceeds 1000 and turns
			// the title red; a post turns red only above 10000.
			setTitleBarTitle(fontCount > 0 ? fontCount + "字" : "");
			int textLimitNum = type == 0 ? TEXT_LIMIT_NUM_ADD_POST : TEXT_LIMIT_NUM_ADD_REPLY;
			setTitleBarColor(fontCount > textLimitNum  ?  ContextCompat.getColor(getContext(), R.color.red)  :  ContextCompat.getColor(this, R.color.title_grey));
		}
		return true;
	}

	/**
	 * Builds a script such as javascript:m.img({'7':'/a','8':'/b'}), keyed by the integer file key
	 * of each path. The trailing comma is removed by deleteCharAt, so the list must be non-empty;
	 * doBeforePublishImage only sends it after copyPublishImage has accepted a non-empty list.
	 */
	private String generateImageJsString(List<String> htmlImageUrlList) {
		StringBuilder builder = new StringBuilder();
		builder.append("javascript:m.img({");
		for (String url : htmlImageUrlList) {
			int key = Integer.valueOf(ImageFileUtil.getFileKey(url));
			builder.append("'").append(key).append("':'").append(url).append("',");
		}
		builder.deleteCharAt(builder.length() - 1);
		builder.append("})");
		return builder.toString();
	}

	final String generateEmotionJsString(String  emotionCode) {
		return "javascript:m.emoji('" + emotionCode + "')";
	}

	/**
	 * Returns an empty string for a null or empty list; otherwise builds
	 * javascript:m.at({'uid':'nickname',...}) with both values escaped.
	 */
	private String generateAtFriendJsString(ArrayList<GoodFriend> recentData) {
		String atJs = "";
		if (recentData != null && recentData.size() != 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("javascript:m.at({");
			for (GoodFriend contentUser : recentData) {
				stringBuilder.append("'").append(escapeJsString(String.valueOf(contentUser.getUid())))
						.append("':'").append(escapeJsString(String.valueOf(contentUser.getNickname())))
						.append("',");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			stringBuilder.append("})");
			atJs = stringBuilder.toString();
		}
		return atJs;
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	@Override
	protected void setJsEmojiPath() {
		// The relative path is resolved against the loaded page's URL.
		exeJavaScript("javascript:(function() { m.emojiPath = '../emoji/';})()");
	}

	/**
	 * Level 1 to 3 sets a heading; the dialog passes 0 to clear it.
	 */
	final String generateHJsString(int type) {
		return "javascript:m.h('" + type + "')";
	}

	final String generateRemoveImageJsString(int key) {
		return "javascript:m.removeImage('" + key + "')";
	}

	/**
	 * Keys go into the script as bare numbers, unlike the quoted keys of m.img and m.removeImage.
	 */
	private String generateSaveDraftJsString(int key) {
		return "javascript:m.save(" + key + ")";
	}

	private String generateReadDraftJsString(int key) {
		return "javascript:m.read(" + key + ")";
	}

	private String generateRemoveDraftJsString(int key) {
		return "javascript:m.remove(" + key + ")";
	}

	/**
	 * Does not call super; the screen only closes when the page result comes back as message 4.
	 * createPost and AddCommentListener also close through here, and there isPublish makes message
	 * 4 finish at once.
	 */
	@Override
	public void onBackPressed() {
		getResultType = 2;
		exeJavaScript(GET_RESULT);
	}

	/**
	 * Its methods are called from page script through the name "control"; those that touch the UI
	 * post to the activity's handler instead of working on views directly.
	 */
	public class EditorReceiveControl {
		public EditorReceiveControl() {
		}

		/**
		 * Only logs the received HTML, as setHtmlTitle below does too.
		 */
		@JavascriptInterface
		public void setHtmlContent(String html) {
			if (Logger2.isDebugEnabled()) {
				Logger2.debug(TAG, "setHtmlContent=" + html);
			}

		}

		@JavascriptInterface
		public void setHtmlTitle(String html) {
			if (Logger2.isDebugEnabled()) {
				Logger2.debug(TAG, "setHtmlTitle=" + html);
			}

		}

		/**
		 * Parses the style JSON here and sends it as message 1, so the dialog is built from
		 * handleMessage.
		 */
		@JavascriptInterface
		public void setCurrentStyle(String json) {
            FontStyle currentStyle = new FontStyle(json);
			if (Logger2.isDebugEnabled()) {
				Logger2.debug(TAG, "setCurrentStyle=" + json);
			}
			Message message = Message.obtain();
			message.what = 1;
			message.obj = currentStyle;
			getHandler().sendMessage(message);
		}

		/**
		 * Maps getResultType 0, 1 and 2 to messages 2, 3 and 4 and passes the raw JSON along as
		 * obj.
		 */
		@JavascriptInterface
		public void setResult(String json) {
			if (Logger2.isDebugEnabled()) {
				Logger2.debug(TAG, "setResult=" + json);
			}

			final Message result = Message.obtain();
			if (getResultType == 0) {
				result.what = 2;
			} else if (getResultType == 1) {
				result.what = 3;
			} else if (getResultType == 2) {
				result.what = 4;
			}
			result.obj = json;
			getHandler().sendMessage(result);
		}

		/**
		 * Returns the text of the first clipboard item, or an empty string when the clip or its
		 * text is missing.
		 */
		@JavascriptInterface
		public String getPasteContent() {
			ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData clip = manager.getPrimaryClip();

			// 剪贴板为空时返回空串
			if (clip == null || clip.getItemCount() == 0) {
				return "";
			}

			ClipData.Item item = clip.getItemAt(0);

			CharSequence pasteContent = item.getText();

			if (pasteContent == null) {
				pasteContent = "";
			}

			return pasteContent.toString();
		}

		/**
		 * Answers "false" only in keyboard mode with content focus; every other combination gives
		 * "true".
		 */
		@JavascriptInterface
		public String getAllowTouch() {

			String result = inputType == KEYBOARD  &&  focusType == CONTENT  ?  "false"  :  "true";

			return result;
		}
	}

	/**
	 * 加粗
	 */
	final void switchBoldIv(FontStyle currentStyle) {
		// Toggles the shared FontStyle and repaints the matching icon. The five methods below
		// follow the same pattern, and all of them need the dialog's views to have been created
		// first.
		currentStyle.setBold(!currentStyle.isBold());
		boldIv.setImageResource(currentStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
	}

	/**
	 * 斜体
	 */
	final void switchItalicIv(FontStyle currentStyle) {
		currentStyle.setItalic(!currentStyle.isItalic());
        italicIv.setImageResource(currentStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
	}

	/**
	 * 一级标题
	 */
	final void switchH1Iv(FontStyle currentStyle) {
		currentStyle.setH1(!currentStyle.isH1());
		h1_iv.setImageResource(currentStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
	}

	/**
	 * 二级标题
	 */
	final void switchH2Iv(FontStyle currentStyle) {
		currentStyle.setH2(!currentStyle.isH2());
		h2_iv.setImageResource(currentStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
	}

	/**
	 * 三级标题
	 */
	final void switchH3Iv(FontStyle currentStyle) {
		currentStyle.setH3(!currentStyle.isH3());
		h3_iv.setImageResource(currentStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
	}

	/**
	 * 列表
	 */
	final void switchListIv(FontStyle currentStyle) {
		currentStyle.setList(!currentStyle.isList());
		list_iv.setImageResource(currentStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the scan icon, which toSaoYiSao switched to its selected drawable before leaving.
		saoyisaoIv.setImageResource(R.drawable.icon_sao);
		moreFaceLy.setDelegate(emotionDelegate);
	}

	@Override
	protected void onPause() {
		super.onPause();
		moreFaceLy.setDelegate(null);
	}

    /**
     * The dialog is built once and placed just above keyBoardLy, centred on half its width for
     * posts and on its full width for replies. With a width of 1080, type 0 and a measured dialog
     * width of 300, x = 540 - 150 - 10 = 380; y is keyBoardLy's top minus the dialog height minus
     * 10.
     */
    private void showFontStyleDialog(final FontStyle currentStyle) {
        if (fontStyleDialog == null) {
            fontStyleDialog = new Dialog(this, R.style.selectorDialog);
            fontStyleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontStyleDialog.setContentView(R.layout.menu_font_style);
            View view = fontStyleDialog.findViewById(R.id.item_ly);
            boldIv = (ImageView)view.findViewById(R.id.bold_iv);
            italicIv = (ImageView)view.findViewById(R.id.italic_iv);
            h1_iv = (ImageView)view.findViewById(R.id.h1_iv);
            h2_iv = (ImageView)view.findViewById(R.id.h2_iv);
            h3_iv = (ImageView)view.findViewById(R.id.h3_iv);
            list_iv = (ImageView)view.findViewById(R.id.list_iv);

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            Window dialogWindow = fontStyleDialog.getWindow();
            if (dialogWindow != null) {

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
                int x = this.keyBoardLy.getWidth() / (type == 0  ?  2  :  1) - view.getMeasuredWidth() / 2;
                int y = this.keyBoardLy.getTop() - view.getMeasuredHeight();
                int offSet = 10;
                lp.x = x - offSet;
                lp.y = y - offSet;
                dialogWindow.setAttributes(lp);
                // FLAG_ALT_FOCUSABLE_IM inverts the dialog window's input-method focusability, so
                // opening it does not take the input method from the editor.
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
        boldIv.setImageResource(currentStyle.isBold() ? R.drawable.icon_b_ : R.drawable.icon_b);
        italicIv.setImageResource(currentStyle.isItalic() ? R.drawable.icon_i_ : R.drawable.icon_i);
        h1_iv.setImageResource(currentStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
        h2_iv.setImageResource(currentStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
        h3_iv.setImageResource(currentStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
        list_iv.setImageResource(currentStyle.isList() ? R.drawable.icon_dian_ : R.drawable.icon_dian);
        // The listeners are set again on each show so they act on the FontStyle from the latest
        // page reply, not the one from the first show.
        boldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBoldIv(currentStyle);
                exeJavaScript(BOLD_JAVASCRIPT_STRING);
            }
        });
        italicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchItalicIv(currentStyle);
                exeJavaScript(ITALIC_JAVASCRIPT_STRING);
            }
        });
        // H1 to H3 are exclusive: the other two levels are cleared and repainted before this one
        // toggles, and the page receives the level, or 0 when it was switched off.
        h1_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStyle.setH2(false);
                currentStyle.setH3(false);
                h2_iv.setImageResource(currentStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
                h3_iv.setImageResource(currentStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
                switchH1Iv(currentStyle);
                exeJavaScript(generateHJsString(currentStyle.isH1() ? 1 : 0));
            }
        });
        h2_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStyle.setH1(false);
                currentStyle.setH3(false);
                h1_iv.setImageResource(currentStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
                h3_iv.setImageResource(currentStyle.isH3() ? R.drawable.icon_h3_ : R.drawable.icon_h3);
                switchH2Iv(currentStyle);
                exeJavaScript(generateHJsString(currentStyle.isH2() ? 2 : 0));
            }
        });
        h3_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStyle.setH1(false);
                currentStyle.setH2(false);
                h1_iv.setImageResource(currentStyle.isH1() ? R.drawable.icon_h1_ : R.drawable.icon_h1);
                h2_iv.setImageResource(currentStyle.isH2() ? R.drawable.icon_h2_ : R.drawable.icon_h2);
                switchH3Iv(currentStyle);
                exeJavaScript(generateHJsString(currentStyle.isH3() ? 3 : 0));
            }
        });
        list_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchListIv(currentStyle);
                exeJavaScript(LIST_JAVASCRIPT_STRING);
            }
        });
        fontStyleDialog.show();
    }

	/**
	 * The dialog is built once, but the delete listener is rebound on each show so it captures the
	 * key of the image just tapped.
	 */
	private void showBottomDialog(final int key) {
		if (dialog == null) {
			View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_super, null);

			deleteView = inflate.findViewById(R.id.delete_rl);
			View cancelView = inflate.findViewById(R.id.cancel_rl);

			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog = new Dialog(context);
			dialog.setContentView(inflate);
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.gravity = Gravity.BOTTOM;
				window.setWindowAnimations(R.style.animation_dialog_style);
				window.setBackgroundDrawable(new ColorDrawable());
				window.setAttributes(layoutParams);
			}
		}

		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Removes only the first entry whose htmlKey matches, and the break stops the loop
				// right after removing from the list it is walking.
				for (PicUrl picUrl : photoPicUrlList) {
					if (String.valueOf(key).equals(picUrl.getHtmlKey())) {
						photoPicUrlList.remove(picUrl);
						break;
					}
				}
				String imageOnClickJsString = generateRemoveImageJsString(key);
				exeJavaScript(imageOnClickJsString);
			}
		});

		dialog.show();

	}

	/**
	 * "Don't save" removes the draft only for a fresh screen (dbId -1), using gId for a post or
	 * tId for a reply. "Save" stores it under dbId or gId for a post and tId for a reply. Both
	 * finish through a handler post.
	 */
	private void showSaveDraftView(final HtmlResult result) {
		showCommonDialog(getString(R.string.ask_save_draft), null, getString(R.string.not_save), new Runnable() {
					@Override
					public void run() {
						if (dbId == -1) {
							int key = type == 0  ?  gId  :  tId;
							removeDraft(key);
						}
						getHandler().post(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						});
					}
				}, getString(R.string.save), new Runnable() {
					@Override
					public void run() {
						if (type == 0) {
							saveDraft(dbId == -1 ? gId : dbId);
						} else {
							saveDraft(tId);
						}
						getHandler().post(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						});

					}
				});
	}

	private void createPost(String html) {

		// When checkUserPan returns true, the button is re-enabled and nothing is sent.
		if (checkUserPan()) {
			mTitleBar.getRightTv().setEnabled(true);
			return;
		}

		HtmlResult result = new HtmlResult(html);

		// A post needs a non-empty title and a reply needs non-empty content; each is also held to
		// its own character limit.
		if (type == 0) {
			if (TextUtils.isEmpty(result.title)) {
				ToastUtil.show(context, "标题不能为空");
				mTitleBar.getRightTv().setEnabled(true);
				return;
			}

			if (fontCount > WebTiebaPublishActivity.TEXT_LIMIT_NUM_ADD_POST) {
				ToastUtil.show(context, "发帖字数不能超过" + WebTiebaPublishActivity.TEXT_LIMIT_NUM_ADD_POST +"字");
				mTitleBar.getRightTv().setEnabled(true);
				return;
			}

		} else if (type == 1) {
			if (TextUtils.isEmpty(result.content)) {
				ToastUtil.show(context, "内容不能为空");
				mTitleBar.getRightTv().setEnabled(true);
				return;
			}
			if (fontCount > WebTiebaPublishActivity.TEXT_LIMIT_NUM_ADD_REPLY) {
				ToastUtil.show(context, "回复字数不能超过" + WebTiebaPublishActivity.TEXT_LIMIT_NUM_ADD_REPLY + "字");
				mTitleBar.getRightTv().setEnabled(true);
				return;
			}
		}

		isPublish = true;

		if (type == 0) {
			if (dbId == -1) {
				removeDraft(gId);
			}
			Tiezi tiezi = generateTiezi(result);
			// The post is handed off on the de.greenrobot bus, while a reply's success event in
			// AddCommentListener uses the org.greenrobot bus, so subscribers must be registered on
			// the matching one.
			EventBus.getDefault().post(EBTieziSend.getInstance(tiezi));
			mTitleBar.getRightTv().setEnabled(true);
			// Closes through onBackPressed; with isPublish set, message 4 then finishes without
			// asking about a draft.
			onBackPressed();
		} else if (type == 1) {

			// A reply is saved as a draft and its DraftDao state set to 1 before uploading, so
			// reopening this reply reads the draft back in webOnPageFinished.
			saveDraft(tId);
			DraftDao.setDraftState(tId, 1);
			Tiezi tiezi = generateComment(result);

			int size = tiezi.getPictures().size();
			List<UploadImageItem> imageItemList = null;
			if (size > 0) {
				imageItemList = new ArrayList<>(size);
				for (int i = 0 ; i < size ; i ++) {
					PicUrl picUrl = tiezi.getPictures().get(i);
					// Each upload item takes its list index as its first argument and copies the
					// origin flag, type and htmlKey of its PicUrl.
					UploadImageItem item = new UploadImageItem(i, 0L, 0L, picUrl.getUrl());
					item.setOrigin(picUrl.getIsOrigin());
					item.setImageType(picUrl.getImageType());
					item.initCacheKey();
					item.setHtmlKey(picUrl.getHtmlKey());
					imageItemList.add(item);
				}
			}
			PublishManager.publish(tiezi, imageItemList, addCommentListener);
		}
	}

	/**
	 * Message codes: 1 font dialog, 2 publish, 3 scan screen, 4 back press, 5 insert images, 6
	 * toast.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			showFontStyleDialog((FontStyle)msg.obj);
		} else if (msg.what == 2) {
			createPost((String)msg.obj);
		} else if (msg.what == 3) {
			toTiebaMipcaActivity((String)msg.obj);
		} else if (msg.what == 4) {
			InputMethodUtil.hideSoftInput(mWebView);
			// Without publishing, the screen finishes at once when nothing was typed and no cached
			// draft exists, or when the content equals the cached draft; in every other case it
			// asks whether to save.
			if (!isPublish) {
				HtmlResult result = new HtmlResult((String)msg.obj);
				HtmlResult htmlResult = CacheManager.getDraftResult(type == 0 ? gId : tId);
				if (htmlResult == null) {
					if (result.isEmpty()) {
						finish();
					} else {
						showSaveDraftView(result);
					}
				} else {
					if (htmlResult.equals(result)) {
						finish();
					} else {
						showSaveDraftView(result);
					}
				}
			} else {
				finish();
			}

		} else if (msg.what == 5) {
			List<String> htmlImageUrlList = (List<String>)msg.obj;
			operate = 1;
			String jsImages = generateImageJsString(htmlImageUrlList);
			exeJavaScript(jsImages);
			doAfterInsertImage();
		} else if (msg.what == 6) {
			ToastUtil.show(this, (String)msg.obj);
		}
	}

	/**
	 * Builds the outgoing post with POSTING status and a new send key. For a re-edit it keeps
	 * dbId; otherwise TieziCache assigns one, which also becomes the draft key. In both cases the
	 * returned tId equals that dbId.
	 */
	private Tiezi generateTiezi(HtmlResult result) {

		Tiezi tiezi = new Tiezi();

		tiezi.settId(-1);
		tiezi.setgId(gId);

		tiezi.setElite("");

		tiezi.setgName(gName);
		tiezi.setAuthorUid(account.getUid());
		tiezi.setAuthorNickname(account.getNickname());
		tiezi.setAuthorAvatar(account.getAvatar());

		tiezi.setContent(ContentFormatter.format(result.content));
		tiezi.setTitle(result.title);
		tiezi.setContent(result.content);
		tiezi.setCreateTime(System.currentTimeMillis());
		tiezi.setUpdateTime(tiezi.getCreateTime());
		tiezi.setPictures(result.picUrls);
		tiezi.setStatus(Tiezi.Status.POSTING);
		tiezi.setSendKey(Tiezi.generateSendKey());
		tiezi.setType(1);
		tiezi.setAtUsers(result.atUserList);
		tiezi.setIsplusv(account.getIsplusv());
		tiezi.setDocType(1);

		if (dbId != -1) {
			tiezi.setDbId(dbId);
			tiezi.setReEdit(1);
		} else {
			// This local dbId hides the field, which stays -1 for a fresh post.
			int dbId = TieziCache.putTieziToCache(tiezi, gId);
			tiezi.setDbId(dbId);
			tiezi.setReEdit(0);
			saveDraft(dbId);
		}
		tiezi.settId(tiezi.getDbId());
		return tiezi;
	}

	/**
	 * A reply keeps only tId, content, pictures, @ users and a new send key, and is marked type 2.
	 */
	private Tiezi generateComment(HtmlResult result) {

		Tiezi comment = new Tiezi();

		comment.settId(tId);
		comment.setContent(result.content);
		comment.setPictures(result.picUrls);

		comment.setAtUsers(result.atUserList);

		comment.setSendKey(Tiezi.generateSendKey());
		comment.setType(2);
		comment.setDocType(1);

		return comment;
	}

	/**
	 * Both callbacks do nothing once the activity has been collected.
	 */
	private static class AddCommentListener implements PublishListener<Tiezi> {

		WeakReference<WebTiebaPublishActivity> ref;

		public AddCommentListener(WebTiebaPublishActivity webTiebaPublishActivity) {
			ref = new WeakReference<>(webTiebaPublishActivity);
		}

		@Override
		public void onSuccess(Tiezi data, List<UploadImageItem> failedImageItems,
							  String responseMsg) {

			if (ref.get() != null) {
				org.greenrobot.eventbus.EventBus.getDefault().post(EBAddComment.getInstance(1, 0, null, responseMsg));
				ref.get().mTitleBar.getRightTv().setEnabled(true);
				ref.get().onBackPressed();
			}
		}

		@Override
		public void onFailure(int errorCode, Tiezi tiebaData, String errorMsg) {
			if (ref.get() != null) {
				ref.get().mTitleBar.getRightTv().setEnabled(true);
				// Error code 1301 leaves the screen open and calls checkUserPan; any other error
				// shows a global toast and closes the screen.
				if (errorCode == 1301) {
					ref.get().checkUserPan();
				} else {
					ToastUtil.showGlobal(errorMsg);
					ref.get().onBackPressed();
				}
			}
		}
	}

	/**
	 * The three draft helpers only send scripts, so they do nothing until the page has loaded.
	 */
	final void saveDraft(int key) {
		exeJavaScript(generateSaveDraftJsString(key));
	}

	private void readDraft(int key) {
		exeJavaScript(generateReadDraftJsString(key));
	}

	final void removeDraft(int key) {
		String imageOnClickJsString = generateRemoveDraftJsString(key);
		exeJavaScript(imageOnClickJsString);
	}

	/**
	 * Runs on a background task, with gId joined straight into the SQL text.
	 */
	private void delAllPostedSensitiveTieziDraft() {
		AppContext.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				String sql = "delete from t_web_process_post where status = 5 and chanelid = " + gId;
				DatabaseManager.getInstance().execSql(sql);
			}
		});
	}

	/**
	 * Treats a change of the root view's bottom by more than a third of the screen height as the
	 * keyboard moving. On a 1920-pixel-high display the threshold is 640, so a bottom moving from
	 * 1800 to 1000 counts as the keyboard rising.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		defaultDisplay.getSize(point);

		int minUp = point.y / 3;

		// A bottom of 0 on either side, as in the first layout pass, is ignored.
		if (oldBottom != 0 && bottom != 0) {

			if (oldBottom - bottom > minUp) { // 上弹键盘

				if (operate == 1) {
					operate = 0;
                    fatieImagIv.setImageResource(R.drawable.icon_img);
                    fatieBqIv.setImageResource(R.drawable.icon_biaoqing);
					inputType = KEYBOARD;
                    fatieAtIv.setImageResource(R.drawable.icon_at);
                    fontStyleIv.setImageResource(R.drawable.icon_aa);
                    moreLy.setVisibility(View.GONE);
					inputBarLy.setVisibility(View.VISIBLE);
					keyBoardLy.setVisibility(View.VISIBLE);
				} else {
					inputBarLy.setVisibility(View.VISIBLE);
					keyBoardLy.setVisibility(View.VISIBLE);
				}

			} else if (bottom - oldBottom > minUp) { // 键盘收起

				// The first collapse after showFaceLayout is swallowed so the emoji panel stays
				// up; any other collapse hides the bar and lets the editor fill the screen.
				if (isShowFace) {
					isShowFace = false;
				} else {
					keyBoardLy.setVisibility(View.GONE);
					moreLy.setVisibility(View.GONE);
					inputBarLy.setVisibility(View.GONE);
					keyBoardLy.setVisibility(View.GONE);
					// The cast requires mWebView's parent to be a LinearLayout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)mWebView.getLayoutParams(); // 取mWebView当前的布局参数
					linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度铺满

					mWebView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mWebView
				}
			}
		}
	}

	@Override
	public String getAnalyticsTitle() {
		return getString(R.string.publish_tie_zi_page);
	}
}
