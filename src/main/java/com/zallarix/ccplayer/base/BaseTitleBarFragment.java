/*
 * Base fragment with a title bar, like the activity version but with two hooks that callers can
 * set. onCreate reads a "title" argument, and findView looks up the bar in the fragment's view.
 * setListener registers this fragment for the bar's click targets, paints the bar in the
 * configured navigation colour, attaches a touch listener and a gesture detector, and finally
 * calls any OnInitTitleBarListener, so a caller can set up the bar from outside. The left button
 * does nothing unless an OnLeftButtonClickListener is set, and a double tap on the bar counts as a
 * title click.
 */
package com.zallarix.ccplayer.base;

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
 * 实现了标题栏的基类Fragment，所有需要标题栏功能的就继承于该类
 */
public abstract class BaseTitleBarFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 标题
     */
    protected String mTitle;
    public TitleBar mTitleBar;

    /**
     * When null, the left button does nothing, because handleLeftButtonClicked only forwards to
     * it.
     */
    private OnLeftButtonClickListener mOnLeftButtonClickListener;
    /**
     * Read only inside setListener, so it must be set before setListener runs to have any effect.
     */
    private OnInitTitleBarListener mOnInitTitleBar;
    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        mOnLeftButtonClickListener = listener;
    }
    public void setOnInitTitleBar(OnInitTitleBarListener listener) {
        mOnInitTitleBar = listener;
    }
    /**
     * Built in setListener only when the bar exists, so it stays null otherwise.
     */
    GestureDetector gestureDetector01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments may be null when the fragment was created without arguments; getIntentData
        // then leaves mTitle unset.
        getIntentData(getArguments());
    }

    protected void getIntentData(Bundle bundle) {
        if (bundle != null) {
            mTitle = bundle.getString("title");
        }
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mTitleBar = (TitleBar) view.findViewById(R.id.titleBar);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Every bar setup step is skipped if the fragment's view has no titleBar.
        if (mTitleBar != null) {
            mTitleBar.setOnClickListener(this);
            mTitleBar.setLeftButtonClickListener(this);
            mTitleBar.setRightTextButtonClickListener(this);
            mTitleBar.setRightImageView1OnClickListener(this);
            mTitleBar.setRightImageView2OnClickListener(this);
            mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
            BaseTitleBarFragmentTouchListener baseTitleBarActivityTouchListener = new BaseTitleBarFragmentTouchListener(this);
            FragmentTitleBarGestureListener fragmentTitleBarGestureListener = new FragmentTitleBarGestureListener(mTitleBar);
            gestureDetector01 = new GestureDetector(getActivity(), fragmentTitleBarGestureListener);
            mTitleBar.setOnTouchListener(baseTitleBarActivityTouchListener);
        }

        //也可以调用setOnInitTitleBar方法在外面初始化
        if (mOnInitTitleBar != null) {
            mOnInitTitleBar.onInitTitleBar();
        }
    }

    /**
     * Does nothing without a listener; unlike the activity version it does not go back.
     */
    public void handleLeftButtonClicked() {
        if (mOnLeftButtonClickListener != null) {
            mOnLeftButtonClickListener.onLeftButtonClick();
        }
    }

    public void handleRightButtonClicked() {

    }


    public void handleRightTextButtonClicked() {
    }


    public void handleRightImageView2Clicked() {

    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleBarTitle(String title) {
        // A non-empty "title" argument wins over the title given here; with no bar the call does
        // nothing.
        if (mTitleBar != null) {
            mTitleBar.setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : title);
        }
    }

    public void setRightImage(int rightResId) {
        if (mTitleBar != null) {
            mTitleBar.setRightImage(rightResId);
        }
    }

    public void setRightBtnText(String text) {
        if (mTitleBar != null) {
            mTitleBar.setRightBtnTxt(text);
        }
    }

    public void handleTitleClicked() {
    }

    public void setRightImageVisible(int visible) {
        if (mTitleBar != null) {
            mTitleBar.setRightImageShow(visible);
        }
    }
    public TitleBar getTitleBar(){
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

    private class FragmentTitleBarGestureListener extends GestureDetector.SimpleOnGestureListener {
        View titleBarView;

        FragmentTitleBarGestureListener(View v) {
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

        /**
         * Returning true claims the down event, which the detector passes back from onTouchEvent.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //down
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //double clicked
            if (titleBarView == mTitleBar) {
                handleTitleClicked();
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

    /**
     * Lets the host decide what the left button does.
     */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick();
    }
    /**
     * Called at the end of setListener, once the bar's default setup is done.
     */
    public interface OnInitTitleBarListener {
        void onInitTitleBar();
    }
}
