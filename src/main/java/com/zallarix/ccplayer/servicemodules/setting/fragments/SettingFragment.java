/*
 * Settings page built on BaseSettingFragment with a GeneralSettingsPresenter and a logout button
 * added as a list footer. bindData sets the title and button label and registers for EventBus
 * events. Login, account binding, logout and setting action events then edit the list or close the
 * host, and onDestroy unregisters. addAccountSafeItem inserts an "accountSafe" item at position 0,
 * and the binding handler and tab click logic look that item up.
 */
package com.zallarix.ccplayer.servicemodules.setting.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBAccountBind;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter.CommonSettingItem;
import com.zallarix.ccplayer.servicemodules.me.fragments.BaseSettingFragment;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.session.events.AccountChangedEvent;
import com.zallarix.ccplayer.servicemodules.setting.factory.SettingActionEvent;
import com.zallarix.ccplayer.servicemodules.setting.items.ClearCacheItem;
import com.zallarix.ccplayer.servicemodules.settings.GeneralSettingsPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseSettingFragment {

    /**
     * Lives in the footer inflated in findView, so it is null until findView has run; setListener
     * and bindData both use it.
     */
    private Button logoutButton;

    @Override
    protected SettingsPresenter createPresenter() {
        // Routes through newPresenter so subclasses can return another GeneralSettingsPresenter,
        // keeping the casts to GeneralSettingsPresenter below valid.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected GeneralSettingsPresenter newPresenter() {
        return new GeneralSettingsPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates whichever layout getLayoutId returns, which lets GLSettingFragment use its own
        // layout.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return R.layout.fragment_new_setting;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        // The footer is inflated without a parent and attached to the list, so the button scrolls
        // with the settings items.
        View footerView = View.inflate(getContext(), R.layout.view_logout, null);
        logoutButton = (Button) footerView.findViewById(R.id.logout_btn);
        listView.addFooterView(footerView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppConfigManager.getInstance().getTabTypeOf(this));
        if (AppContext.getInstance().getAccount().isVisitor()) {
            // Visitors see the login or register label; addAccountSafeItem later switches it to
            // the logout label.
            logoutButton.setText(getString2(R.string.login_or_register));
        }
        // bindData runs again for each new view; the subscriber stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (getActivity() != null) {
            // Closes the hosting activity after the base handling, whichever activity that is.
            getActivity().finish();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View viewClicked) {
        super.handleOnClick(viewClicked);
        // Only the logout button is handled here; every clicked view goes through the base class
        // first.
        if (viewClicked.getId() == R.id.logout_btn) {
            ((GeneralSettingsPresenter) getPresenter()).confirmLogout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        if (event != null) {
            addAccountSafeItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        addAccountSafeItem();
        // Login events carrying RESULT_CLEAR_CACHE also show the clear cache dialog after the list
        // update.
        if (event.getResultCode() == EBLogin.RESULT_CLEAR_CACHE) {
            ClearCacheItem.showClearCacheDialog(getContext());
        }
    }

    private void addAccountSafeItem() {
        // Checking the first item keeps repeated login or account events from inserting a second
        // accountSafe entry.
        if (!TextUtils.equals(settingAdapter.getItem(0).getType(), "accountSafe")) {
            CommonSettingItem accountSafe = new CommonSettingItem("accountSafe");
            GeneralSettingsPresenter presenter = (GeneralSettingsPresenter) getPresenter();
            // The presenter is told about the item before it is added at index 0 of the
            // presenter's list, then the adapter is refreshed.
            presenter.onItemSelected(accountSafe);
            presenter.getItems().add(0, accountSafe);
            logoutButton.setText(getString2(R.string.logout));
            notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingActionEvent homeShowFaceResultEvent) {
        // Action 2 closes the host only when it is not HomeActivity, so the page stays open when
        // it is shown there.
        if (2 == homeShowFaceResultEvent.action && getActivity() != null && !(getActivity() instanceof HomeActivity)) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout evt) {
        if (evt != null) {
            hideProcessingDialog();
            // After a logout, the processing dialog is hidden and the app cache store is set up
            // again.
            AppCacheStore.init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBAccountBind safeEvent) {
        // Binding a mail or phone clears the description of item 0, which is the accountSafe item
        // once addAccountSafeItem has run; other types are ignored.
        switch (safeEvent.getType()) {
            case "mail":
            case "phone":
                ((CommonSettingItem) ((GeneralSettingsPresenter) getPresenter()).getItems().get(0)).setDesc("");
                notifyDataChanged();
                break;
            default:
                // empty
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops EventBus from delivering events to a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    public RedPoint handleRedPoint() {
        RedPoint redPoint = super.handleRedPoint();
        // The red point mode is only changed when the title bar exists; otherwise the base result
        // is returned unchanged.
        if (mTitleBar != null) {
            UpdateModel updateModel = AppUpdateManager.getInstance().getMUpdateModel();
            Account account = AppContext.getInstance().getAccount();
            // Example: with no new version, the me entry never clicked, and a logged-in account
            // with empty phone and mail, this is true; a visitor only gets the point when a new
            // version exists.
            boolean isShow = (updateModel != null && updateModel.hasNewVersion()) || (!AppSettings.isMeClicked()
                    && (!account.isVisitor() && TextUtils.isEmpty(account.getPhone()) && TextUtils.isEmpty(account.getMail())));
            if (isShow) {
                redPoint.setDisplayMode(1);
            }
        }
        return redPoint;
    }

    @Override
    public void handleTabClicked() {
        super.handleTabClicked();
        int count = settingAdapter.getCount();
        // Stops at the first accountSafe item, toggles it through the presenter and refreshes;
        // without such an item the tab click does nothing more.
        for (int i = 0; i < count; ++i) {
            CommonSettingItem item = settingAdapter.getItem(i);
            if (TextUtils.equals(item.getType(), "accountSafe")) {
                ((GeneralSettingsPresenter) getPresenter()).onItemToggled(item);
                notifyDataChanged();
                break;
            }
        }
    }
}
