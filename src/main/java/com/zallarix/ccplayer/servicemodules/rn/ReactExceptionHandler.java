/*
 * Handles exceptions from native module calls for the instance ReactInstanceHolder builds: it
 * reports them when logging allows, then sets the app config's use-RN value to 0.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;

class ReactExceptionHandler implements NativeModuleCallExceptionHandler {

    final ReactInstanceHolder holder;

    ReactExceptionHandler(ReactInstanceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleException(Exception e) {
        if (LogUtil.isLoggable()) LogUtil.reportError("react-native", e, "react-native");
        AppConfigManager.getInstance().setUseRn(0);
    }
}
