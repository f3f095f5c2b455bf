/*
 * Starts and stops location updates sent to a listener the caller supplies, using a
 * LocationManagerProxy taken from the application context. startLocating also shows a progress
 * dialog, so its context must be a BaseActivity; requestLocation asks for data without the dialog.
 * Each start call stores the manager it fetched, and stopLocating unregisters the listener from
 * that stored manager and destroys it.
 */
package com.zallarix.util;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.cyrovel.youxin.R;

public class LocationHelper {

    private Context context;
    private LocationManagerProxy locationManager;
    private AMapLocationListener listener;

    public LocationHelper(Context context, AMapLocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startLocating(int processingDialogScreenWidth, int processingDialogScreenHeight) {
        // A null context makes this method, and requestLocation, do nothing.
        if (context != null) {
            ((BaseActivity) context).showProcessingDialog(
                  AppInfoUtil.getStringSafe(R.string.locating), false);
            locationManager = LocationManagerProxy.getInstance(AppContext.getInstance());
            locationManager.requestLocationData("lbs", -1, 15, listener);
        }
    }

    public void requestLocation() {
        if (context != null) {
            locationManager = LocationManagerProxy.getInstance(AppContext.getInstance());
            locationManager.requestLocationData("lbs", -1, 15, listener);
        }
    }

    public void stopLocating() {
        // Before any start call the manager is null and nothing happens; any failure while
        // stopping is only logged.
        try {
            if(locationManager != null) {
                locationManager.removeUpdates(listener);
                locationManager.destroy();
            }
        } catch (Exception ex) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", ex);
            }
        }
    }

}
