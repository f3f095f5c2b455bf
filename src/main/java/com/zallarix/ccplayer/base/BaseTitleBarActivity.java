/*
 * Base activity that finds a TitleBar with id titleBar, sends its clicks to overridable handle
 * methods and keeps a title taken from the intent. findView finds the bar. setListener registers
 * this activity for the bar's click targets, paints the bar in the configured navigation colour,
 * and attaches a touch listener and a gesture detector whose down and double-tap callbacks call
 * handleOnDown and handleTitleDoubleClicked. getIntentData stores the "title" extra, which
 * setTitleBarTitle prefers over the title it is given. Whatever title the bar shows is also
 * reported as the analytics title.
 */
package com.zallarix.ccplayer.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * <p>
 * 实现了标题栏的基类Activity，所有需要标题栏功能的就继承该类
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    /**
     * 标题
     */
    protected String mTitle;
    /**
     * Null when the layout has no titleBar; setListener and getAnalyticsTitle check for that, but
     * the setters below do not.
     */
    public TitleBar mTitleBar;
    /**
     * Built in setListener only when the bar exists, so it stays null otherwise.
     */
    GestureDetector gestureDetector01;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Without this check a layout with no title bar would throw here.
        if (mTitleBar != null) {
            mTitleBar.setOnClickListener(this);
            mTitleBar.setLeftButtonClickListener(this);
            mTitleBar.setRightTextButtonClickListener(this);
            mTitleBar.setRightImageView1OnClickListener(this);
            mTitleBar.setRightImageView2OnClickListener(this);
            mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
            // The touch listener is given this activity; the gesture detector gets a listener that
            // remembers the bar, so a double tap can be matched against mTitleBar.
            BaseTitleBarActivityTouchListener baseTitleBarActivityTouchListener = new BaseTitleBarActivityTouchListener(this);
            TitleBarGestureListener gestureDetector01listener = new TitleBarGestureListener(mTitleBar);
            gestureDetector01 = new GestureDetector(this, gestureDetector01listener);
            mTitleBar.setOnTouchListener(baseTitleBarActivityTouchListener);
        }
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Stays null when the intent has no "title" extra, and setTitleBarTitle then uses its
        // argument.
        mTitle = intent.getStringExtra("title");
    }

    /**
     * 处理左边按钮被点击事件，如果子类需要处理该事件则override该方法
     */
    protected void handleLeftButtonClicked() {
        // Goes back first, then runs backAnim; subclasses that override this replace both steps.
        onBackPressed();
        backAnim();
    }

    protected void handleRightButtonClicked() {

    }

    /**
     * Empty hook, called from the gesture listener's onDown for each touch-down the detector sees.
     */
    protected void handleOnDown(MotionEvent ev) {

    }

    /**
     * 处理右边按钮（文字）被点击事件，如果子类需要处理该事件则override该方法
     */
    protected void handleRightTextButtonClicked() {
        /*This is left blank, intentionally*/
    }

    protected void handleRightImageView2Clicked() {

    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleBarTitle(String title) {
        // A non-empty intent title wins: with the extra "Help", setTitleBarTitle("Settings") still
        // shows "Help".
        mTitleBar.setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : title);
    }

    public void setRightImage(int resId) {
        mTitleBar.setRightImage(resId);
    }

    protected void setRightBtnText(String txt) {
        mTitleBar.setRightBtnTxt(txt);
    }

    protected void handleTitleDoubleClicked() {
    }

    protected void handleTitleClicked() {
    }

    public void setRightImageVisible(int visible) {
        mTitleBar.setRightImageShow(visible);
    }

    public void setRightBtnTextVisible(int visible) {
        mTitleBar.setRightBtnTextShow(visible);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void handleOnClick(View v) {
        // Maps each title bar view id to its hook; clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.id_titleBar_left_view:
                handleLeftButtonClicked();
                break;
            case R.id.id_titleBar_right_iv1:
                handleRightButtonClicked();
                break;
            case R.id.id_titleBar_right_iv2:
                handleRightImageView2Clicked();
                break;
            case R.id.id_titleBar_right_tv:
                handleRightTextButtonClicked();
                break;
            case R.id.titleBar:
                handleTitleClicked();
                break;

        }
    }

    /**
     * Of the gesture callbacks, only onDown and onDoubleTap do anything; the rest return false.
     */
    private class TitleBarGestureListener extends GestureDetector.SimpleOnGestureListener {
        View titleBarView;

        TitleBarGestureListener(View v) {
            titleBarView = v;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //click
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            //show
        }

        @Override
        public boolean onDown(MotionEvent e) {
            //down
            handleOnDown(e);
            // Returning true claims the down event, which the detector passes back from
            // onTouchEvent.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //double clicked
            if (titleBarView == mTitleBar) {
                handleTitleDoubleClicked();
            }
            return false;
        }
    }

    @Override
    public String getAnalyticsTitle() {
        // The title shown on the bar is preferred; when the bar is missing or its text is empty,
        // the superclass title is used.
        if (mTitleBar != null
                && !TextUtils.isEmpty(mTitleBar.getTitleTv().getText().toString())) {
            return mTitleBar.getTitleTv().getText().toString();
        } else {
            return super.getAnalyticsTitle();
        }
    }
}
