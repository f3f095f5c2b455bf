/*
 * A translucent comment-input screen started for a result, and only when article comments are
 * enabled in config. On opening it restores a draft stored in UserCache under a key built from the
 * reply floor and the thread id. Sending returns the text and the target ids to the caller. Every
 * finish path writes the draft back, or an empty string once the text has been sent. Hiding the
 * keyboard while the panel is closed, or tapping the root view, closes the screen.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.widget.SendView;
import com.zallarix.widget.util.ToastUtil;

import java.util.Locale;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * 评论页
 */
public class CommentActivity extends BaseActivity {

    View mRootView;
    SendView mSendView;

    private String mHint;

    int mUid;
    int mId;
    int mRid;
    String mName;

    boolean mIsNeedSave = true;


    public static void startToMe(Activity activity, int requestCode, int uid, int tid, int floor) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("id", tid);
        intent.putExtra("rid", floor);
        startMeForResult(activity, intent, requestCode);
    }

    public static void startToMe(Activity activity, int requestCode, int uid, int tid, int floor, String hint) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("id", tid);
        intent.putExtra("rid", floor);
        intent.putExtra("hint", hint);
        startMeForResult(activity, intent, requestCode);
    }

    /**
     * This overload also builds the hint from the name, so the input shows who is being replied
     * to.
     */
    public static void startToMe(Activity activity, String name, int requestCode, int uid, int tid, int floor) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("id", tid);
        intent.putExtra("rid", floor);
        intent.putExtra("name", name);
        intent.putExtra("hint", "回复" + name + "：");
        startMeForResult(activity, intent, requestCode);
    }

    private static void startMeForResult(Activity activity, Intent intent, int requestCode) {
        // When comments are disabled, nothing is launched and the caller gets no result. CLEAR_TOP
        // with SINGLE_TOP reuses an existing instance at the top of the task instead of stacking a
        // second one.
        if (AppConfigManager.getInstance().isArticleCommentEnabled()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(com.cyrovel.youxin.R.anim.enter, 0);
        }
    }

    @Override
    protected void setActivityBackground() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing these flags lets the window take focus and input-method input. The keyboard
        // starts hidden, and the layout resizes above it once it appears.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(com.cyrovel.youxin.R.layout.activity_pinglun);
    }

    @Override
    protected void findView() {
        super.findView();
        mRootView = findViewById(com.cyrovel.youxin.R.id.root_view);
        mSendView = (SendView) findViewById(com.cyrovel.youxin.R.id.send_view);
        // Being clickable, the send view consumes its own taps, so they don't reach the root
        // view's click handler, which would close the screen.
        mSendView.setClickable(true);
        mSendView.setVisibility(View.VISIBLE);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        mSendView.bindKeyboardListener(this, new KeyboardUtil.OnKeyboardShowingListener() {

            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // The screen closes when the keyboard goes away and no extra panel is open, so
                // dismissing the keyboard dismisses the comment screen.
                if (!isShowing) {
                    if (mSendView.isPanelClosed()) {
                        finish();
                    }
                }
            }
        });
        // The key joins the two numbers with no separator: rid 12 and id 3 give "123". finish
        // writes to the same key.
        String text = UserCache.getInstance().get("article", String.format(Locale.getDefault(), "%d%d", mRid, mId));
        mSendView.setTextLimit(500, 20);
        mSendView.setHintAndText(mHint, text);
    }

    @Override
    protected void setWindowFormat() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mRootView.setOnClickListener(this);
        mSendView.setSendListenter(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network, the screen stays open and keeps the text; no result is set.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.show(
                            CommentActivity.this,
                            AppInfoUtil.getString(com.cyrovel.youxin.R.string.network_off_tips));
                    return;
                }
                // The ids and name are echoed back so the caller can tell which thread and floor
                // the content answers.
                Intent data = new Intent();
                data.putExtra("content", mSendView.getSendText());
                data.putExtra("uid", mUid);
                data.putExtra("id", mId);
                data.putExtra("rid", mRid);
                data.putExtra("name", mName);
                setResult(RESULT_OK, data);
                // Cleared before finish so the sent text is not kept as a draft.
                mIsNeedSave = false;
                finish();
            }
        });
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        mUid = intent.getIntExtra("uid", 0);
        mId = intent.getIntExtra("id", 0);
        mRid = intent.getIntExtra("rid", 0);
        mName = intent.getStringExtra("name");
        // The name is normalised to "" so the result extra is never null.
        mName = TextUtils.isEmpty(mName) ? "" : mName;
        mHint = intent.getStringExtra("hint");
        // Falls back to the default comment prompt when no hint was passed.
        mHint = TextUtils.isEmpty(mHint) ? AppInfoUtil.getString(com.cyrovel.youxin.R.string.comment_tips)
                : mHint;
    }

    @Override
    protected void handleOnClick(View v) {
        switch (v.getId()) {
            case com.cyrovel.youxin.R.id.root_view:
                // The keyboard is hidden first, then the screen backs out.
                if (InputMethodUtil.isSoftInputShown()) {
                    mSendView.hideKeyboard();
                }
                onBackPressed();
                break;
        }
    }

    @Override
    public void openAnim() {
    }

    @Override
    public void backAnim() {
        // Matches the enter animation used in startMeForResult with an exit animation when
        // leaving.
        overridePendingTransition(0, com.cyrovel.youxin.R.anim.exit);
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getString(com.cyrovel.youxin.R.string.send_article_comment_page);
    }

    @Override
    public void finish() {
        // Runs on every close path: send, keyboard dismissal, root tap and back. Unsent text is
        // stored as a draft; after a send, an empty string replaces it.
        String data = mIsNeedSave ? mSendView.getSendText() : "";
        UserCache.getInstance().put("article", String.format(Locale.getDefault(), "%d%d", mRid, mId), data);
        super.finish();
    }
}
