/*
 * Builds the list of setting items for one tab and keeps their red-point badges in step with app
 * events. loadItems filters the config entries for tabType into items, and getItems hands out that
 * same list. The EventBus handlers later change badges on entries in it and call
 * listener.showMessage so the view can redraw; they only receive events between register and
 * unregister. requestOnce and requestDiscover share firstLoad and lastRequestTime to limit how
 * often discover options are requested from the server.
 */
package com.zallarix.ccplayer.servicemodules.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.EventHelper;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.GameStateEvent;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.RedPointEvent;
import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okserver.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryPresenter {
    /**
     * Rebuilt in place by loadItems; getItems returns this same instance, so holders of it see
     * later changes.
     */
    private List<CommonSettingAdapter.CommonSettingItem> items = new ArrayList<>();
    /**
     * Cleared by the first requestOnce call that passes its check, so that method starts at most
     * one request per presenter.
     */
    private boolean firstLoad = true;

    /**
     * Time in ms of the last request sent; it starts at 0, so the first requestDiscover always
     * goes out.
     */
    private long lastRequestTime ;

    private Context context;

    private SettingView listener;

    /**
     * Passed to AppConfigManager.getListItems to choose which tab's entries are loaded.
     */
    private int tabType;

    public DiscoveryPresenter(Context context, SettingView listener,int type) {
        this.context = context;
        this.listener = listener;
        this.tabType = type ;
    }

    public void loadItems() {
        try {
            // Clearing first means an exception partway leaves only the entries added before it.
            items.clear();
            // With no account and a non-empty config list, the first isKol call throws, the catch
            // below swallows it and items stays empty.
            Account account = AppContext.getInstance().getAccount();
            List<CommonSettingAdapter.CommonSettingItem> temp = AppConfigManager.getInstance().getListItems(tabType);
            int count = temp.size();
            for (int i = 0; i < count; i++) {
                CommonSettingAdapter.CommonSettingItem item = temp.get(i);
                String type = item.getType();
                // Each entry's badge is updated before filtering, so skipped kol entries are
                // updated too.
                item.getRedPoint().update(type);
                // 非KOL账号不显示kol项，并跳过紧随其后的分隔项
                if (!account.isKol() && TextUtils.equals(type, "kol")) {
                    // Example for a non-KOL account with [kol, divider, video]: kol matches at
                    // i=0, temp[1] is divider so i becomes 1, the loop's i++ moves to 2 and only
                    // video is added. A divider not directly after kol is kept.
                    if (i + 1 < count) {
                        if (TextUtils.equals(temp.get(i + 1).getType(), "divider")) {
                            i += 1;
                        }
                    }
                    continue;
                }
                items.add(item);
            }

        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(DiscoveryPresenter.class.getSimpleName(), e);
            }
        }
    }


    public List<CommonSettingAdapter.CommonSettingItem> getItems() {
        return items;
    }


    public void requestOnce(Object tag, ModelCallback<LzyResponse<WTDiscoverOpt>> callback) {
        // Fetches only while no extend config exists; if one exists, firstLoad stays true and a
        // later call can still fetch. The flag is cleared before requestDiscover, so a request
        // that is throttled there still uses up this one chance.
        if (firstLoad && AppConfigManager.getInstance().getExtend() == null) {
            firstLoad = false;
            requestDiscover(tag, callback);
        }
    }


    public void requestDiscover(Object tag, ModelCallback<LzyResponse<WTDiscoverOpt>> callback) {
        // 300000 ms is five minutes; the timestamp is set before sending, so a failed request also
        // blocks retries for that window.
        if(System.currentTimeMillis() - lastRequestTime > 300000){  //超过5分钟才刷新
            lastRequestTime =System.currentTimeMillis();
            ApiRequests.requestWtDiscoverOpt(tag, 0, callback);
        }

    }

    public void syncConfig() {
        AppDynamicConfig config = AppCacheStore.getDynamicConfig();
        // With no cached config, the manager keeps the lists it already had.
        if (config != null) {
            AppConfigManager.getInstance().setDiscoveryItems(config.getListItems(AppDynamicConfig.TYPE_DISCOVERY));
            AppConfigManager.getInstance().setCurrentMeItems(config.getListItems(AppDynamicConfig.TYPE_ME));
        }
    }



    /**
     * Ignored unless the event's session has a cosplay object. Event type 0 matches the first
     * yellow entry and type 1 the first comic entry; on a match the badge is set to display mode
     * 1, the listener is told, a RedPointEvent is posted and the method returns, so at most one
     * entry changes. Other event types change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameStateEvent event) {
        if (event.getSession().getCosPlay() != null ){

            boolean bFind = false ;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                AppDynamicConfig.DiscoveryItem configItem = items.get(i);
                if (TextUtils.equals("yellow", configItem.getType()) && event.getType() ==0 ){
                    bFind = true ;
                }else
                if(TextUtils.equals("comic", configItem.getType())&& event.getType() ==1){
                    bFind = true ;
                }
                if (bFind) {
                    configItem.getRedPoint().setDisplayMode(1);
                    if(listener != null){
                        listener.showMessage(configItem.getType());
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(RedPointEvent.create());
                    return;
                }
            }

        }

    }

    public void register() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void unregister() {
        // Checks registration first, so calling this when not registered, or twice, does nothing.
        if(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /*视频 小红点消失*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHelper event) {
        if (event == null) {
            return;
        }
        // Only the first entry of type video changes, to display mode 0; with no such entry
        // nothing happens and the listener is not called.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            AppDynamicConfig.DiscoveryItem configItem = items.get(i);
            if (TextUtils.equals(configItem.getType(), "video")) {
                configItem.getRedPoint().setDisplayMode(0);
                if(listener != null){
                    listener.showMessage(configItem.getType());
                }
                break;
            }
        }
    }

    /*视频下载任务 显示小红点*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo event) {
        // Only downloads whose getDownloadType() is 3 set the badge; null and every other type are
        // ignored.
        if (event == null || event.getDownloadType() != 3) {
            return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            AppDynamicConfig.DiscoveryItem configItem = items.get(i);
            if (TextUtils.equals(configItem.getType(), "video")) {
                configItem.getRedPoint().setDisplayMode(1);
                if(listener != null){
                    listener.showMessage(configItem.getType());
                }
                break;
            }
        }
    }
}
