/*
 * Base for the settings screens. The constructor builds the model through the subclass's
 * createModel and creates an ItemDispatcher. initialize then loads the model and lets the subclass
 * register handlers by key. Clicks pass from handleItemClick to the dispatcher, which holds those
 * registered handlers.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.setting.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.setting.ItemDispatcher;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.ItemProvider;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

public abstract class SettingsPresenter<V extends SettingView, M extends ItemProvider> {

    private V view;
    private M model;
    private ItemDispatcher itemManager;

    SettingsPresenter(Context context, V view) {
        this.view = view;
        // createModel runs inside this constructor, before any subclass field initializer or
        // constructor body, so overrides must not depend on subclass fields.
        model = createModel();
        itemManager = new ItemDispatcher(context, view);
    }

    /**
     * Loads the model before addItems registers handlers, so the items exist first.
     */
    public void initialize() {
        model.load(view.getContext());
        addItems();
    }

    public abstract M createModel();

    public abstract void addItems();

    public void handleItemClick(CommonSettingAdapter.CommonSettingItem item) {
        itemManager.onItemClick(item);
    }

    void addItem(String key, ItemHandler handler) {
        itemManager.registerHandler(key, handler);
    }

    public List<CommonSettingAdapter.CommonSettingItem> getItems() {
        return model.getItems();
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }


    public CommonSettingAdapter createAdapter(ItemClickListener itemClickListener) {
        return new CommonSettingAdapter(getView().getContext(), getItems(), itemClickListener, R.layout.item_view_category);
    }
}
