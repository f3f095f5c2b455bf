/*
 * Routes a clicked setting item to the handler registered under the item's type string, passing
 * along the context and view given at construction. A handler must be registered before clicks of
 * its type arrive; otherwise the item goes to a default handler that is created lazily.
 */
package com.zallarix.ccplayer.servicemodules.setting;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.items.WxFollowSettingAction;

public class ItemDispatcher implements ItemClickListener {
    private final ArrayMap<String, ItemHandler> handlers = new ArrayMap<>();

    private ItemHandler defaultHandler;
    private Context context;
    private SettingView view;

    public ItemDispatcher(Context context, SettingView view) {
        this.context = context;
        this.view = view;
    }

    public void registerHandler(String type, ItemHandler handler) {
        // Registering the same type again replaces the earlier handler, because the map keeps one
        // value per key.
        handlers.put(type, handler);
    }

    @Override
    public void onItemClick(CommonSettingAdapter.CommonSettingItem item) {
        ItemHandler handler = handlers.get(item.getType());
        // Unregistered types fall back to a single WxFollowSettingAction (DiscoveryItemDispatcher), created on first need and
        // then reused.
        if (handler == null) {
            if (defaultHandler == null) {
                defaultHandler = new WxFollowSettingAction();
            }
            handler = defaultHandler;
        }

        handler.handle(context, view, item);
    }
}
