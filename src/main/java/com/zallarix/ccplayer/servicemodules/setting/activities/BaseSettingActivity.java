/*
 * A base screen that lists setting rows driven by a SettingsPresenter, which each subclass
 * supplies through createPresenter. During bindData it creates the presenter, lets it build the
 * adapter, initializes it, and then attaches the adapter and a click listener to the listView
 * found in findView. Row taps reach onItemClick and go back to the presenter, while the
 * SettingView methods let the presenter read rows and the context from this activity. presenter
 * and adapter stay null until bindData runs, so getSettingItems, getItem, getSettingType and
 * refreshList cannot be used before then.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.cyrovel.youxin.R;

import java.util.List;

public abstract class BaseSettingActivity<P extends SettingsPresenter> extends BaseTitleBarActivity
        implements com.zallarix.ccplayer.servicemodules.setting.ItemClickListener, SettingView {
    protected ListView listView;
    protected CommonSettingAdapter adapter;

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public List<CommonSettingAdapter.CommonSettingItem> getSettingItems() {
        return presenter.getItems();
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void bindData() {
        super.bindData();

        // Runs even when no list view was found, because this is where the presenter and adapter
        // are created.
        initAdapter();
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    /**
     * The presenter must exist before it can build the adapter, and initialize is called only once
     * the adapter exists, so anything it does with the adapter finds it in place.
     */
    private void initAdapter() {
        presenter = createPresenter();
        adapter = presenter.createAdapter(this);
        presenter.initialize();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(CommonSettingAdapter.CommonSettingItem item) {
        presenter.handleItemClick(item);
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Returns the adapter's row count rather than a separate type value.
     */
    @Override
    public int getSettingType() {
        return adapter.getCount();
    }

    @Override
    public CommonSettingAdapter.CommonSettingItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public ShareMsg getShareMsg(int position) {
        // No row provides a share message.
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Redraws the rows after the presenter changes item data.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
