/*
 * Stores the React context in its ReactInstanceHolder once the instance finishes initializing, so
 * getReactContext returns null until then.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

class ReactContextListener implements ReactInstanceManager.ReactInstanceEventListener {

    final ReactInstanceHolder holder;

    ReactContextListener(ReactInstanceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        holder.reactContext = reactContext;
    }
}
