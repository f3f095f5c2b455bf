/*
 * Reads the hot patch settings once, in the constructor, from the manifest entry of the service
 * that the context belongs to, and keeps each default where a key is absent or the entry can't be
 * read. The getters then return those fixed values, and isNetCheckOK joins the wifi-only setting
 * with the live network state.
 */
package com.zallarix.pushservice.sdk.shared.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.zallarix.pushservice.sdk.shared.HotPatchData;

/**
 * Settings of the hot patch service, from the meta-data of its manifest entry:
 * hotpatch_check_time and hotpatch_retry_check_time (seconds), hotpatch_listen_network,
 * hotpatch_wifi_only and hotpatch_stat. Absent ones take the defaults of {@link HotPatchData}.
 */
public class HotPatchMetaData {

    private int checkTimeOffset = HotPatchData.HOT_PATCH_CHECK_TIME;
    private int retryCheckTimeOffset = HotPatchData.HOT_PATCH_RETRY_CHECK_TIME;
    private boolean networkChangeListened = true;
    private boolean wifiOnly = false;
    private boolean statSwitchOn = HotPatchData.HOT_PATCH_REPORT_FLAG;

    public HotPatchMetaData(Context context) {
        Bundle metaData = null;
        try {
            // The component is built from the context's own class, so the context must be the
            // declared service itself; any other context finds no entry and keeps every default.
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, context.getClass()), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            metaData = null;
        }
        if (metaData != null) {
            // Each key passes the current field as its default, so a missing key leaves only that
            // setting at its default: with only hotpatch_wifi_only=true set, the check time stays
            // HOT_PATCH_CHECK_TIME.
            checkTimeOffset = metaData.getInt("hotpatch_check_time", checkTimeOffset);
            retryCheckTimeOffset = metaData.getInt("hotpatch_retry_check_time", retryCheckTimeOffset);
            networkChangeListened = metaData.getBoolean("hotpatch_listen_network", networkChangeListened);
            wifiOnly = metaData.getBoolean("hotpatch_wifi_only", wifiOnly);
            statSwitchOn = metaData.getBoolean("hotpatch_stat", statSwitchOn);
        }
    }

    public int getCheckTimeOffset() {
        return checkTimeOffset;
    }

    public int getRetryCheckTimeOffset() {
        return retryCheckTimeOffset;
    }

    public boolean isNetworkChangeListened() {
        return networkChangeListened;
    }

    public boolean isStatSwitchOn() {
        return statSwitchOn;
    }

    /** Whether the network allows a check now: connected, and on Wi-Fi if wifi-only is set. */
    public boolean isNetCheckOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // With wifiOnly false, any connected network passes; with wifiOnly true, a mobile network
        // returns false.
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public String toString() {
        return "HotPatchMetaData{check=" + checkTimeOffset + ", retry=" + retryCheckTimeOffset
                + ", listenNetwork=" + networkChangeListened + ", wifiOnly=" + wifiOnly
                + ", stat=" + statSwitchOn + "}";
    }
}
