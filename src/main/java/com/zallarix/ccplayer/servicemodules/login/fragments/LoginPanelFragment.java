/*
 * Connects six buttons of the panel layout to one Callback. setListener makes the fragment the
 * click listener of each button, and onClick calls the one Callback method that matches the
 * clicked view's id. The host has to call setCallback before the user taps, because a click that
 * comes while no callback is set does nothing.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

import com.zallarix.ccplayer.base.BaseFragment;
import com.cyrovel.youxin.R;

/**
 * The first page of the login screen: the ways to sign in (phone, account and password, WeChat,
 * QQ), registering and leaving. The host acts on the choice through its Callback.
 */
public class LoginPanelFragment extends BaseFragment implements View.OnClickListener {

    public interface Callback {
        void onPhoneLogin();

        void onPasswordLogin();

        void onWeChatLogin();

        void onQqLogin();

        void onRegister();

        void onBack();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_login_panel;
    }

    @Override
    protected void setListener() {
        // Runs the base class's listener setup before the panel adds its own.
        super.setListener();
        // mRootView is the inflated fragment_login_panel layout, so if one of these ids is missing
        // from it, findViewById returns null and the call throws.
        mRootView.findViewById(R.id.login_panel_phone).setOnClickListener(this);
        mRootView.findViewById(R.id.login_panel_password).setOnClickListener(this);
        mRootView.findViewById(R.id.login_panel_wechat).setOnClickListener(this);
        mRootView.findViewById(R.id.login_panel_qq).setOnClickListener(this);
        mRootView.findViewById(R.id.login_panel_register).setOnClickListener(this);
        mRootView.findViewById(R.id.login_panel_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // An id other than these six matches no branch, and no Callback method is called.
        int id = v.getId();
        if (id == R.id.login_panel_phone) {
            callback.onPhoneLogin();
        } else if (id == R.id.login_panel_password) {
            callback.onPasswordLogin();
        } else if (id == R.id.login_panel_wechat) {
            callback.onWeChatLogin();
        } else if (id == R.id.login_panel_qq) {
            callback.onQqLogin();
        } else if (id == R.id.login_panel_register) {
            callback.onRegister();
        } else if (id == R.id.login_panel_close) {
            callback.onBack();
        }
    }
}
