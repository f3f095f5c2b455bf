/*
 * Base fragment for settings screens that shows a list whose adapter and click handling come from
 * a presenter chosen by the subclass. bindData configures the ListView, builds the presenter
 * through createPresenter, gets the adapter from it, initializes it and only then attaches the
 * adapter. Item clicks go back to the presenter. The fragment also acts as the presenter's
 * SettingView, answering item-count and item queries from the same adapter.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.cyrovel.youxin.R;

public abstract class BaseSettingFragment<P extends SettingsPresenter>
        extends BaseTitleBarFragment implements SettingView,ItemClickListener {

    protected ListView listView;
    private P presenter;
    protected CommonSettingAdapter settingAdapter;

    protected abstract P createPresenter();

    protected P getPresenter(){
        return presenter;
    }

    @Override
    public void onItemClick(CommonSettingAdapter.CommonSettingItem item) {
        // Clicks that arrive after the fragment is detached are dropped before they reach the
        // presenter.
        if (getActivity() == null) {
            return;
        }
        presenter.handleItemClick(item);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Must run before setAdapter below, because settingAdapter is only created here.
        initPresenter();

        if (listView != null) {
            listView.setAdapter(settingAdapter);
            listView.setOnItemClickListener(new SettingItemClickListener(this));
        }
    }

    private void initPresenter(){
        presenter = createPresenter();
        // The presenter gets this fragment as its view when it builds the adapter, and initialize
        // runs after the adapter exists.
        settingAdapter = presenter.createAdapter(this);
        presenter.initialize();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getSettingType() {
        // Returns the adapter's item count under this name; settingAdapter is null until bindData
        // has run.
        return settingAdapter.getCount();
    }

    @Override
    public CommonSettingAdapter.CommonSettingItem getItem(int position) {
        return settingAdapter.getItem(position);
    }

    @Override
    public ShareMsg getShareMsg(int position) {
        // There is no share message for any position.
        return null;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public void notifyDataChanged(){
        settingAdapter.notifyDataSetChanged();
    }

}
