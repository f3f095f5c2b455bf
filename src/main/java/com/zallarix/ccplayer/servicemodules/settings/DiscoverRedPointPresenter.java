/*
 * Presents the "me" list built from KolFilterItems and derives red-point badges from its entries,
 * which every method here casts to AppDynamicConfig.DiscoveryItem. Game-state events arrive over
 * EventBus between register and unregister and mark one matching entry. getRedPoint then folds
 * those entry marks together with global counts into one badge. Remote discovery options are
 * fetched through a five-minute throttle, and fetchDiscoverOptOnce adds a gate that lets only the
 * first call through.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.GameStateEvent;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.RedPointEvent;
import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.setting.items2.KolFilterItems;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.setting.items.WxFollowHelper;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverRedPointPresenter extends SettingsPresenter {
    /**
     * Cleared by the first fetchDiscoverOptOnce call that passes its check, even when the throttle
     * then skips the request.
     */
    private boolean firstFetch = true;
    private long lastFetchTime;


    @Override
    public ItemProvider createModel() {
        return createDiscoverModel();
    }


    public DiscoverRedPointPresenter(Context context, SettingView view) {
        super(context, view);
    }


    @Override
    public void addItems() {
        addItem("shareApp", new WxFollowHelper());
    }

    public KolFilterItems createDiscoverModel() {
        return new KolFilterItems(AppDynamicConfig.TYPE_ME);
    }

    /**
     * Acts only when the game has a cosplay part. Event type 0 matches the "yellow" entry and type
     * 1 the "comic" entry. Only the first match is marked, announced to the view and followed by a
     * RedPointEvent, then the loop stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameStateEvent event) {
        if (event.getGame().getCosPlay() != null) {
            int size = getItems().size();
            for (int i = 0; i < size; i++) {
                AppDynamicConfig.DiscoveryItem discoveryItem = (AppDynamicConfig.DiscoveryItem) getItems().get(i);
                if ((TextUtils.equals("yellow", discoveryItem.getType()) && event.getType() == 0)
                        || (TextUtils.equals("comic", discoveryItem.getType()) && event.getType() == 1)) {
                    discoveryItem.getRedPoint().setDisplayMode(1);
                    getView().showMessage(discoveryItem.getType());
                    EventBus.getDefault().post(RedPointEvent.create());
                    return;
                }
            }
        }
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * The isRegistered check lets this be called when the presenter was never registered or was
     * already unregistered.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Builds the badge in two passes. Any non-comic entry with a non-zero display mode gives mode
     * 1 with count 1. A positive me red-point count then overrides that with mode 2 and the count
     * itself, so 3 gives mode 2 and count 3. With no such count, the account flag or a positive
     * count for 5 or 4 sets mode 1 and count 1.
     */
    public RedPoint getRedPoint() {
        RedPoint redPoint = new RedPoint();

        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            AppDynamicConfig.DiscoveryItem discoveryItem = (AppDynamicConfig.DiscoveryItem) getItems().get(i);
            if (discoveryItem.getRedPoint().getDisplayMode() != 0
                    && !TextUtils.equals("comic", discoveryItem.getType())) {
                redPoint.setRedPointCount(1);
                redPoint.setDisplayMode(1);
                break;
            }
        }

        //show me item red point
        int count = RedPoint.getMeRedPointCount();
        if (count > 0) {
            redPoint.setDisplayMode(2);
            redPoint.setRedPointCount(count);
        } else {
            if (Account.isNeedShowMeRedPoint() || RedPoint.getRedPointCount(5) > 0 || RedPoint.getRedPointCount(4) > 0) {
                redPoint.setRedPointCount(1);
                redPoint.setDisplayMode(1);
            }
        }


        return redPoint;
    }


    /**
     * Linear scan with TextUtils.equals, so a null type matches an entry whose type is also null.
     */
    public boolean hasDiscoverItem(String type) {
        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(((AppDynamicConfig.DiscoveryItem) getItems().get(i)).getType(), type)) {
                return true;
            }
        }
        return false;
    }

    public void fetchDiscoverOptOnce(Object object, ModelCallback<LzyResponse<WTDiscoverOpt>> callback) {
        if (firstFetch && AppConfigManager.getInstance().getExtend() == null) {
            firstFetch = false;
            fetchDiscoverOpt(object, callback);
        }
    }

    public void fetchDiscoverOpt(Object object, ModelCallback<LzyResponse<WTDiscoverOpt>> callback) {
        // 300000 ms is five minutes. lastFetchTime starts at zero, so the first check passes. It
        // is stamped before the request is sent, so a failed request still blocks retries for that
        // span.
        if ((System.currentTimeMillis() - lastFetchTime) > 300000) {
            lastFetchTime = System.currentTimeMillis();
            ApiRequests.requestWtDiscoverOpt(object, 0, callback);
        }
    }


    /**
     * Copies the cached dynamic config's discovery and "me" lists into the config manager. With no
     * cached config, nothing changes.
     */
    public void loadDiscoverConfig() {
        AppDynamicConfig appDynamicConfig = AppCacheStore.getDynamicConfig();
        if (appDynamicConfig != null) {
            AppConfigManager.getInstance().setDiscoveryItems(appDynamicConfig.getListItems(AppDynamicConfig.TYPE_DISCOVERY));
            AppConfigManager.getInstance().setCurrentMeItems(appDynamicConfig.getListItems(AppDynamicConfig.TYPE_ME));
        }
    }
}
