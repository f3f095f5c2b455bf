/*
 * Variant of the profile page that fetches the Extend config, marks unread downloads and refreshes
 * its tab layout on EventBus events. bindData reads the cached Extend config and requests it only
 * when it is missing, then marks the download tab when unread downloads exist. initPresenter only
 * binds the current account, and setupTitleBar is overridden to do nothing.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostBarPluginDeleted;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.events.ExtendEvent;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.ccplayer.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GLMeFragment extends MeFragment implements View.OnClickListener{

    private Extend extendInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        super.bindData();

        extendInfo = AppConfigManager.getInstance().getExtend();
        if(extendInfo == null){
            // Requested only when the config manager has none cached; the callback is given this
            // fragment.
            ApiRequests.requestExtend(this,0,new GLMeCallback(this));
        }

        boolean hasUnread = AppSettings.hasUnreadDownloads();
        int downloadCount = profileTabLayout.getDownloadCount();
        // The marker needs both the stored flag and at least one download; the flag with a count
        // of 0 leaves the tab unmarked.
        if(hasUnread && downloadCount > 0){
            profileTabLayout.markUnread("myDownload");
        }
    }

    @Override
    public void initPresenter() {
        // Replaces the parent's presenter setup with just binding the account from AppContext.
        bindAccount(AppContext.getInstance().getAccount());
    }

    /**
     * 扩展参数*/
    public void postExtendEvent(final Extend extendInfo){
        // Wraps the config in an ExtendEvent and posts it on the default bus for any subscriber.
        EventBus.getDefault().post(ExtendEvent.create(extendInfo));
    }

    /**
     * The Extend config could not be loaded: the page keeps its defaults and says why.
     */
    public void onExtendLoadFailed() {
        // Shows the network-error tip as a toast.
        com.zallarix.widget.util.ToastUtil.show(com.zallarix.util.AppInfoUtil.getStringSafe(com.cyrovel.youxin.R.string.net_error_tips));
    }

    public void setupTitleBar() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostBarPluginDeleted event) {
        // Only events whose earlier state was 1 refresh the profile tab.
        if(event.getStateBefore() == 1){
            refreshProfileTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.lzy.okserver.download.DownloadEvent downloadEvent) {
        if(downloadEvent.state == 3 && !downloadEvent.info.getUrl().contains("")){
            AppSettings.setHasUnreadDownloads(true);
            profileTabLayout.markUnread("myDownload");
            refreshProfileTab();
        }
    }

}
