package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.util.LogUtil;

/**
 * Base for the app's fragments, the fragment twin of BaseActivity: onCreateView inflates
 * getFragmentLayout (inside createWrapperView when a subclass gives one) and drives the template
 * steps findView, bindData and setListener. Clicks, results and saved state are routed to handle*
 * hooks that subclasses override; messages posted to getHandler reach handleMessage while the
 * activity lives.
 */
public abstract class BaseFragment extends Fragment implements BaseActivity.HandlerProvider,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = BaseActivity.COMMON_TAG;

    /**
     * The inflated content, kept so a fragment brought back from the back stack reuses its views.
     */
    protected View mRootView;

    /**
     * The placeholder under the status bar (id stay_view), when the layout has one.
     */
    protected View stayView;

    private BaseFragmentHandler mHandler;

    private boolean mLazyInitDone;

    private long mTraceStartTime;

    protected int getFragmentLayout() {
        return 0;
    }

    /**
     * The view that wraps the layout; null (the default) puts the layout in place directly.
     */
    protected ViewGroup createWrapperView() {
        return null;
    }

    protected ViewGroup createFrameLayoutWrapperView() {
        return new FrameLayout(getActivity());
    }

    protected ViewGroup createRelativeLayoutWrapperView() {
        return new RelativeLayout(getActivity());
    }

    protected ViewGroup createLinearLayoutWrapperView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getClassSimpleName() + " onCreate savedInstanceState = " + savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }
        int layout = getFragmentLayout();
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        ViewGroup wrapper = createWrapperView();
        if (wrapper != null) {
            wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View content = inflater.inflate(layout, wrapper, false);
            wrapper.addView(content);
            mRootView = wrapper;
        } else {
            mRootView = inflater.inflate(layout, container, false);
        }
        createHandler();
        findView(mRootView);
        bindData();
        setListener();
        return mRootView;
    }

    protected void findView(View view) {
        View stay = view.findViewById(com.cyrovel.youxin.R.id.stay_view);
        if (stay != null) {
            setStayView(stay);
        }
    }

    /**
     * Gives the placeholder the height of the status bar, which the content draws under from
     * KitKat on.
     */
    protected void setStayView(View view) {
        stayView = view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && id > 0) {
                params.height = getResources().getDimensionPixelSize(id);
                view.setLayoutParams(params);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    protected void bindData() {
    }

    protected void setListener() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            callInitFragmentLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRootView != null) {
            callInitFragmentLazy();
        }
    }

    private void callInitFragmentLazy() {
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            initFragmentLazy();
        }
    }

    /**
     * Runs once, the first time the fragment is both created and visible to the user.
     */
    protected void initFragmentLazy() {
    }

    protected boolean isCurrentPage() {
        return isAdded() && getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentPage()) {
            startTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCurrentPage()) {
            pauseTrace();
        }
    }

    protected void startTrace() {
        mTraceStartTime = System.currentTimeMillis();
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getAnalyticsTitle() + " page start");
        }
    }

    protected void pauseTrace() {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getAnalyticsTitle() + " page end after "
                    + (System.currentTimeMillis() - mTraceStartTime) + " ms");
        }
    }

    public String getAnalyticsTitle() {
        return getClassSimpleName();
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.destroy();
        }
        super.onDestroy();
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getClassSimpleName() + " onDestroy ");
        }
    }

    // ---------------------- Data and list hooks ----------------------

    public void requestData() {
    }

    public void listToTop() {
    }

    public View getScrollableView() {
        return mRootView;
    }

    /**
     * The tab of this fragment was clicked again while selected: back to the top.
     */
    public void handleTabClicked() {
        listToTop();
    }

    /**
     * The red point of this fragment's tab; none unless a subclass shows one.
     */
    public RedPoint handleRedPoint() {
        return new RedPoint();
    }

    public void listUpGlide() {
    }

    public void listDownGlide() {
    }

    // ---------------------- Handler ----------------------

    private void createHandler() {
        if (mHandler == null) {
            mHandler = new BaseFragmentHandler(this);
        }
    }

    @Override
    public Handler getHandler() {
        createHandler();
        return mHandler.getHandler();
    }

    public void handleMessage(Message msg) {
    }

    public boolean isActivityFinish(Activity activity) {
        return activity == null || DialogProxy.isActivityFinish(activity);
    }

    // ---------------------- Routed callbacks ----------------------

    @Override
    public void onClick(View v) {
        if (LogUtil.isDebug()) {
            handleOnClick(v);
        } else {
            try {
                handleOnClick(v);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(TAG, tr);
                }
            }
        }
    }

    protected void handleOnClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LogUtil.isDebug()) {
            handleOnItemClickListener(parent, view, position, id);
        } else {
            try {
                handleOnItemClickListener(parent, view, position, id);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(TAG, tr);
                }
            }
        }
    }

    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleOnActivityResult(requestCode, resultCode, data);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        handleOnSaveInstanceState(outState);
    }

    protected void handleOnSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            handleOnViewStateRestored(savedInstanceState);
        }
    }

    protected void handleOnViewStateRestored(Bundle savedInstanceState) {
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        handleOnAttachFragment(childFragment);
    }

    protected void handleOnAttachFragment(Fragment childFragment) {
    }

    @Override
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : super.getContext();
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).openAnim();
        }
    }
}
