/*
 * Rebuilds TrendsFavor objects from a Parcel through its Parcel constructor, and makes typed
 * arrays for Android's Parcelable machinery.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of TrendsFavor.
 */
class TrendsFavorCreator implements Parcelable.Creator<TrendsFavor> {

    @Override
    public TrendsFavor createFromParcel(Parcel source) {
        return new TrendsFavor(source);
    }

    @Override
    public TrendsFavor[] newArray(int size) {
        return new TrendsFavor[size];
    }
}
