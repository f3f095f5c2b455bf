package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK 1.x listener (a location service, not served).
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
