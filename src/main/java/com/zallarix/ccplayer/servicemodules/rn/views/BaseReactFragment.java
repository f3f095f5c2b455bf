/*
 * Hosts a React Native component inside a title-bar fragment. The manager is fetched on attach,
 * and the component is started once when the activity is created. A subclass must call
 * createRootView beforehand, since startReactApplication does nothing while rootView is null.
 * onDestroy unmounts the component and drops the view. A failed start is reported and sets the app
 * config's use-RN value to 0.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.content.Context;
import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.cyrovel.youxin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract public class BaseReactFragment extends BaseTitleBarFragment {

    private boolean reactStarted;

    private ReactRootView rootView;

    private ReactInstanceManager reactInstanceManager;

    protected HashMap<String, String> paramsMap = new HashMap<>();

    protected void setRootVisibility(int visiblity) {
        // Requires createRootView to have run first, because rootView is otherwise null.
        rootView.setVisibility(visiblity);
    }

    protected ReactRootView createRootView() {
        rootView = new ReactRootView(getContext());
        // Gives the root view the fixed id R.id.reactView.
        rootView.setId(R.id.reactView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        reactInstanceManager = AppContext.getInstance().getReactInstanceManager();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startReact();
    }

    protected void startReact() {
        startReactApplication();
    }

    protected void startReactApplication() {
        if (rootView != null && !reactStarted) {
            // The flag is set before the try, so a start that throws is not attempted again by
            // this fragment.
            reactStarted = true;
            try {
                rootView.startReactApplication(reactInstanceManager, getMainComponentName(), getLaunchOptions());
            } catch (Exception ex) {
                if (LogUtil.isLoggable()) {
                    LogUtil.reportError("react-native", ex, "react-native");
                }
                // After a failed start, stores 0 through setUseRn so the failure is recorded in
                // the app config.
                AppConfigManager.getInstance().setUseRn(0);
            }
        }
    }

    protected String getMainComponentName() {
        return "MyReactNativeApp";
    }

    /***
     * get初始化参数
     * @return
     */
    abstract protected Bundle getLaunchOptions();

    /***
     * 拼接get请求参数, 格式为 key=value&key=value
     * @param params
     * @return
     */
    protected String buildQueryString(Map<String, String> params) {
        String queryString = "";
        StringBuilder builder;
        // An empty map yields the empty string and skips building.
        if (params.size() == 0) {
            return queryString;
        }
        Iterator iterator = params.entrySet().iterator();
        builder = new StringBuilder();
        while (iterator.hasNext()) {
            // Each HashMap entry prints as key=value, and a trailing & is appended. For {a=1, b=2}
            // the builder holds "a=1&b=2&", and the substring below drops the last & to give
            // "a=1&b=2". Order follows the map's iteration order, and values are appended as they
            // are.
            builder.append(iterator.next().toString()).append("&");
        }
        queryString = builder.substring(0, builder.length() - 1);
        return queryString;
    }
}
