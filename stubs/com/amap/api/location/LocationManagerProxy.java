package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK 1.x (a location service, not served). It answers a request
 * once, on the main thread, from the platform's last known location and the platform geocoder;
 * without either, the answer carries a failure code.
 */
public class LocationManagerProxy {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** provider, minTime and minDistance are kept by the real SDK for repeated updates; one answer comes here. */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LocationManagerProxy.this.listener == listener && listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        }, "amap-location").start();
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Of the network and GPS providers, the stub keeps whichever last-known fix has the
            // later time and never asks for a fresh fix, so the answer may be stale, unlike the
            // real SDK, which locates anew.
            for (String name : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                Location location = manager == null ? null : manager.getLastKnownLocation(name);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return failure(new Location("lbs"), "no location known");
        }
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    return new AMapLocation(last, address.getAdminArea(), address.getLocality(),
                            new AMapLocException(AMapLocException.ERROR_CODE_NONE, null));
                }
            }
        } catch (Exception e) {
            // Whatever the cause of a failure, this stub reports ERROR_CODE_FAILURE_LOCATION,
            // where the real SDK tells causes apart with separate error codes.
            return failure(last, e.getMessage());
        }
        return failure(last, "no address for the location");
    }

    private static AMapLocation failure(Location location, String message) {
        return new AMapLocation(location, null, null,
                new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION, message));
    }
}
