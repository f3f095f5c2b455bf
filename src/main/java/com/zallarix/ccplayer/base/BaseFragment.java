package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.lib.network.api.NetStateChangeReceiver;
import com.zallarix.lib.network.api.NetStateListener;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Base for the app's fragments, the fragment twin of BaseActivity: onCreateView inflates
 * getFragmentLayout (inside createWrapperView when a subclass gives one), and once the view is
 * there the template steps findView, bindData and setListener run on it. Clicks, results and saved state are routed to handle*
 * hooks that subclasses override; messages posted to getHandler reach handleMessage while the
 * activity lives.
 */
public abstract class BaseFragment extends Fragment implements BaseActivity.HandlerProvider,
        View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, NetStateListener,
        BanChecker.BanDialogHost, OkGo.TagOwner {

    private static final String TAG = BaseActivity.COMMON_TAG;

    /**
     * The inflated content, kept so a fragment brought back from the back stack reuses its views.
     */
    protected View mRootView;

    /**
     * The placeholder under the status bar (id stay_view), when the layout has one.
     */
    protected View stayView;

    /**
     * The toast shown when a request fails for want of a network, as BaseActivity's.
     */
    public String noNetWorkTips;

    private BaseFragmentHandler mHandler;

    /**
     * The first load has run (initFragmentLazy, once the page was created and visible).
     */
    protected boolean isDataLoaded;

    /**
     * True from creation until the page clears it, on its first load.
     */
    protected boolean mIsFragmentInit = true;

    private long mTraceStartTime;

    /**
     * The page is not the one shown (another home tab is), so its trace does not run.
     */
    private boolean mPaused;

    private boolean mFragmentResumed;

    private DialogProxy mDialogProxy;

    /**
     * Tags this fragment's OkGo requests, so they end with it.
     */
    private final String mOkGoTag = UUID.randomUUID().toString();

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
        noNetWorkTips = com.zallarix.util.AppInfoUtil.getStringSafe(com.cyrovel.youxin.R.string.net_error_tips);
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
            return wrapper;
        }
        return inflater.inflate(layout, container, false);
    }

    /**
     * Runs the template steps once per view, whether the view came from getFragmentLayout or from
     * a subclass's own onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view == mRootView) {
            return;
        }
        mRootView = view;
        createHandler();
        findView(view);
        bindData();
        setListener();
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
        if (!isDataLoaded) {
            isDataLoaded = true;
            initFragmentLazy();
        }
    }

    /**
     * Runs once, the first time the fragment is both created and visible to the user: its first
     * load.
     */
    protected void initFragmentLazy() {
        requestData();
    }

    protected boolean isCurrentPage() {
        return isAdded() && getUserVisibleHint();
    }

    /**
     * Network changes reach onNetConnected and onNetDisconnected while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetStateChangeReceiver.unregisterObserver(this);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
    }

    @Override
    public void onNetDisconnected() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentResumed = true;
        if (!mPaused && isCurrentPage()) {
            startTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFragmentResumed && !mPaused && isCurrentPage()) {
            pauseTrace();
        }
        mFragmentResumed = false;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void setFragmentResumed(boolean resumed) {
        mFragmentResumed = resumed;
    }

    /**
     * This page is left for another home tab: its trace ends.
     */
    public void pauseTrace1() {
        if (!mPaused) {
            mPaused = true;
            pauseTrace();
        }
    }

    /**
     * This page becomes the home tab shown: its trace starts.
     */
    public void startTrace1() {
        if (mPaused) {
            mPaused = false;
            startTrace();
        }
    }

    /**
     * The app came to the foreground: the shown page traces again.
     */
    public void pageStart() {
        if (!mPaused && mFragmentResumed) {
            startTrace();
        }
    }

    /**
     * The app went to the background: the shown page's trace ends.
     */
    public void pageEnd() {
        if (!mPaused && mFragmentResumed) {
            pauseTrace();
        }
    }

    protected void startTrace() {
        startTraceInner(true);
    }

    /**
     * Starts timing the page; reportPage also reports its start to the page statistics.
     */
    protected void startTraceInner(boolean reportPage) {
        mTraceStartTime = System.currentTimeMillis();
        if (reportPage) {
            com.zallarix.util.AnalyticsUtil.onPageStart(getActivity(), getAnalyticsTitle());
        }
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getAnalyticsTitle() + " page start");
        }
    }

    protected void pauseTrace() {
        pauseTraceInner(true);
    }

    protected void pauseTraceInner(boolean reportPage) {
        if (reportPage) {
            com.zallarix.util.AnalyticsUtil.onPageEnd(getActivity(), getAnalyticsTitle());
        }
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, getAnalyticsTitle() + " page end after "
                    + (System.currentTimeMillis() - mTraceStartTime) + " ms");
        }
    }

    public String getAnalyticsTitle() {
        return getClassSimpleName();
    }

    /**
     * The string, or "" once the fragment has left its activity.
     */
    public String getString2(int resId) {
        Activity activity = getActivity();
        return activity != null ? activity.getString(resId) : "";
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.destroy();
        }
        dismissDialog();
        OkGo.getInstance().cancelTag((Object) getOkGoTag());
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
     * The tab of this page was tapped while shown: back to the top and load again.
     */
    public void scrollToTopAndRefresh(int from) {
        listToTop();
        requestData();
    }

    /**
     * Whether the home tab bar shows over this page: 0 shown; pages that hide it on scroll
     * answer otherwise.
     */
    public int getViewStatus() {
        return 0;
    }

    /**
     * Whether this page shows the item (a discovery or Me entry) of the type, for its red point.
     */
    public boolean hasItem(String itemType) {
        return false;
    }

    /**
     * The home screen's soft keyboard was shown or hidden.
     */
    public void handleSoftKeyboard(boolean shown, int keyboardSize) {
    }

    /**
     * The home pager's scroll state changed while this page is shown.
     */
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The home screen got a new intent.
     */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public String getOkGoTag() {
        return mOkGoTag;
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

    // ---------------------- Dialogs ----------------------

    private DialogProxy getDialogProxy() {
        if (mDialogProxy == null) {
            mDialogProxy = new DialogProxy(getActivity());
        }
        return mDialogProxy;
    }

    public Dialog getDialog(View view) {
        return getDialogProxy().getDialog(view);
    }

    @Override
    public void setDialog(Dialog dialog) {
        getDialogProxy().setDialog(dialog);
    }

    public void showDialog() {
        getDialogProxy().showDialog();
    }

    public void showDialog(View view) {
        showDialog(view, Gravity.CENTER);
    }

    public void showDialog(View view, int location) {
        getDialogProxy().showDialog(view, location);
    }

    public void dismissDialog() {
        if (mDialogProxy != null) {
            mDialogProxy.dismissDialog();
        }
    }

    public boolean isDialogShowing() {
        return mDialogProxy != null && mDialogProxy.isDialogShowing();
    }

    public void showProcessingDialog() {
        getDialogProxy().showProcessingDialog();
    }

    public void showProcessingDialog(String message) {
        getDialogProxy().showProcessingDialog(message);
    }

    public void showProcessingDialog(boolean cancelable) {
        getDialogProxy().showProcessingDialog(cancelable);
    }

    /**
     * A null message shows the default "please wait".
     */
    public void showProcessingDialog(String message, boolean cancelable) {
        if (message == null) {
            getDialogProxy().showProcessingDialog(cancelable);
        } else {
            getDialogProxy().showProcessingDialog(message, cancelable);
        }
    }

    public void showProcessingDialog2(String message, boolean cancelable) {
        getDialogProxy().showProcessingDialog2(message, cancelable);
    }

    public void hideProcessingDialog() {
        if (mDialogProxy != null) {
            mDialogProxy.hideProcessingDialog();
        }
    }

    public void showCommonDialog(String title) {
        getDialogProxy().showCommonDialog(title);
    }

    public void showCommonDialog(String title, com.zallarix.widget.CommonDialog.CommonDialogClickListener listener) {
        getDialogProxy().showCommonDialog(title, listener);
    }

    public void showCommonDialog(String title, View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, affirmListener);
    }

    public void showCommonDialog(String title, String message, View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, message, affirmListener);
    }

    public void showCommonDialog(String title, View.OnClickListener cancelListener, View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, cancelListener, affirmListener);
    }

    public void showCommonDialog(String title, String message, View.OnClickListener cancelListener,
                                 View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, message, cancelListener, affirmListener);
    }

    public void showCommonDialog(String title, String message, String hint,
                                 View.OnClickListener affirmListener, String newSubmitContent,
                                 View.OnClickListener cancelListener) {
        getDialogProxy().showCommonDialog(title, message, hint, affirmListener, newSubmitContent, cancelListener);
    }

    public void showCommonDialog(String title, String message, String hint,
                                 View.OnClickListener affirmListener, String newSubmitContent,
                                 View.OnClickListener cancelListener, DialogInterface.OnCancelListener onCancelListener) {
        getDialogProxy().showCommonDialog(title, message, hint, affirmListener, newSubmitContent, cancelListener,
                onCancelListener);
    }

    public void showMiddleDialog(ArrayList<String> items, AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMiddleDialog(items, selectListener);
    }

    public void showMiddleDialog(String[] items, AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMiddleDialog(items, selectListener);
    }

    public void showMediaMiddleDialog(AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMediaMiddleDialog(selectListener);
    }

    public void showBottomDialog(String[] items, AdapterView.OnItemClickListener onItemClickListener) {
        getDialogProxy().showBottomDialog(items, onItemClickListener);
    }

    /**
     * Whether the account is banned from posting; a ban shows its dialog.
     */
    public boolean checkUserPan() {
        return BanChecker.checkBan(getActivity(), this);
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
    public boolean onLongClick(View v) {
        try {
            return handleOnLongClickListener(v);
        } catch (Throwable tr) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, tr);
            }
        }
        return false;
    }

    protected boolean handleOnLongClickListener(View v) {
        return false;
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
