/*
 * Shows the discovery tab as a title bar over a list whose rows and red points come from a
 * DiscoverRedPointPresenter. createPresenter, findView and bindData override BaseSettingFragment
 * hooks; bindData initializes the presenter and attaches settingAdapter to the list. Discover
 * options are fetched from onResume, after login, and each time the tab becomes visible after the
 * first setUserVisibleHint; a DiscoverCallback returns the result to onDiscoverLoaded. Refresh,
 * login, logout, trends and selected push events all go through refreshContent, which re-registers
 * the presenter and redraws.
 */
package com.zallarix.ccplayer.servicemodules.discovery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoverOptLoadedEvent;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoveryRefreshEvent;
import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.me.fragments.BaseSettingFragment;
import com.zallarix.ccplayer.servicemodules.settings.DiscoverRedPointPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsUpdateEvent;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @class describe 发现Fragment
 */
public class DiscoveryFragment extends BaseSettingFragment {
    /**
     * The first setUserVisibleHint call, visible or not, only clears this, so that method fetches
     * only on later visible calls.
     */
    private boolean firstVisit = true;

    @Override
    protected SettingsPresenter createPresenter() {
        // The rest of the class casts getPresenter() to DiscoverRedPointPresenter, so this must
        // keep returning one.
        return initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_titlebar_listview, container, false);
    }

    protected DiscoverRedPointPresenter initPresenter() {
        return new DiscoverRedPointPresenter(getContext(), this);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        // listView is a base-class field; handleRedPoint treats it being set as the sign that
        // views exist.
        listView = (ListView) view.findViewById(R.id.listview);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_TEXT, TitleBar.TitleBarViewType.RIGHT_EMPTY);
        // The title text is the name AppConfigManager gives this fragment's tab.
        mTitleBar.setLeftBtnTxt(AppConfigManager.getInstance().getTabTypeOf(this));
        ((DiscoverRedPointPresenter) getPresenter()).initialize();
        listView.setAdapter(settingAdapter);
    }

    @Override
    public void onResume() {
        // Each resume hands the presenter a new DiscoverCallback through fetchDiscoverOptOnce.
        super.onResume();
        ((DiscoverRedPointPresenter) getPresenter()).fetchDiscoverOptOnce(this, createCallback());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered once (setListener runs again for each new view) and unregistered in onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The left title view only shows the tab name and is made non-clickable.
        mTitleBar.getLeftView().setClickable(false);

    }

    @Override
    public void handleRightButtonClicked() {
    }

    @Override
    public void handleTitleClicked() {
    }

    /**
     * DiscoveryRefreshEvent, like EBLogout and TrendsUpdateEvent, only refreshes the list without
     * fetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiscoveryRefreshEvent event) {
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout event) {
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        refreshContent();
        // Login also starts a new fetch, unlike logout; the null check skips it when there is no
        // presenter.
        if (getPresenter() != null) {
            ((DiscoverRedPointPresenter) getPresenter()).fetchDiscoverOpt(this, createCallback());
        }
    }

    /**
     * Registers the presenter again (dropping an earlier registration, which EventBus would refuse
     * twice), then tells the adapter to redraw.
     */
    private void refreshContent() {
        if (getPresenter() != null) {
            ((DiscoverRedPointPresenter) getPresenter()).unregister();
            ((DiscoverRedPointPresenter) getPresenter()).register();
        }
        notifyDataChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the fragment only if setListener registered it, then drops the presenter's
        // registration as well.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        ((DiscoverRedPointPresenter) getPresenter()).unregister();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    /**
     * Called by DiscoverCallback on success; the module argument is not read: the presenter
     * reloads its config, DiscoverOptLoadedEvent tells other subscribers, then the list is
     * refreshed.
     */
    public void onDiscoverLoaded(WTDiscoverOpt module) {
        ((DiscoverRedPointPresenter) getPresenter()).loadDiscoverConfig();
        org.greenrobot.eventbus.EventBus.getDefault().post(new DiscoverOptLoadedEvent());
        refreshContent();
    }

    /**
     * A failed fetch leaves the current list and badges as they are.
     */
    public void onDiscoverFailed(String message) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a first call with true only sets firstVisit to false; a later call with true
        // fetches; calls with false never fetch.
        if (isVisibleToUser) {
            if (!firstVisit){
                ((DiscoverRedPointPresenter) getPresenter()).fetchDiscoverOpt(this, createCallback());
            }
        }
        firstVisit = false;
    }

    public ModelCallback<LzyResponse<WTDiscoverOpt>> createCallback() {
        // Each request gets its own callback, holding this fragment.
        return new DiscoverCallback(this);
    }

    @Override
    public RedPoint handleRedPoint() {
        // The base result is computed first but replaced by the presenter's red point once
        // listView is set; before findView it is returned unchanged.
        RedPoint redPoint = super.handleRedPoint();
        if (listView != null) {
            return ((DiscoverRedPointPresenter) getPresenter()).getRedPoint();
        }
        return redPoint;
    }

    @Override
    public boolean hasItem(String type) {
        // Asks the presenter whether its discover items include this type.
        return ((DiscoverRedPointPresenter) getPresenter()).hasDiscoverItem(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsUpdateEvent event) {
        refreshContent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushNews news) {
         // Logs the action and alert only when LogUtil.isDebug() is true.
         if(LogUtil.isDebug()){
            LogUtil.logDebug(getClassSimpleName(),"handlePushNews "+news.action+" "+news.alert);
        }
        // Only the listed action codes refresh the list; any other action is ignored.
        switch (news.action) {
            case 0:
            case 11:
            case 12:
            case 13:
            case 14:
            case 61:
            case 62:
            case 63:
            case 71:
            case 72:
                refreshContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String type) {
        // The type argument is not used; the whole list redraws, and nothing happens before the
        // adapter exists.
        if (settingAdapter != null){
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ShareMsg getShareMsg(int action) {
        // Builds a share message from the account avatar and the third-party share url, title and
        // description, tagged with the given action.
        ShareMsg shareMsg = new ShareMsg();
        shareMsg.icon = AppContext.getInstance().getAccount().getAvatar() ;
        shareMsg.url = ShareMsg.getThirdShareUrl();
        shareMsg.title = ShareMsg.getThirdShareTitle();
        shareMsg.content = ShareMsg.getThirdShareDesc() ;
        shareMsg.action = action ;
        return shareMsg;
    }

}
