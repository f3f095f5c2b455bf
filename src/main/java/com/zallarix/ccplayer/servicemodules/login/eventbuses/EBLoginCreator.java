/*
 * Rebuilds EBLogin events from a Parcel through their protected constructor, and creates typed
 * arrays of the requested size.
 */
package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;

final class EBLoginCreator implements Parcelable.Creator<EBLogin> {
    @Override
    public EBLogin createFromParcel(Parcel source) {
        return new EBLogin(source);
    }

    @Override
    public EBLogin[] newArray(int size) {
        return new EBLogin[size];
    }
}
