/*
 * Creator behind InterestedUser.CREATOR; it rebuilds users from a Parcel through their protected
 * constructor and allocates typed arrays.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.models;

import android.os.Parcel;
import android.os.Parcelable;

final class InterestedUserCreator implements Parcelable.Creator<InterestedUser> {
    InterestedUserCreator() {
    }

    public InterestedUser createFromParcel(Parcel source) {
        return new InterestedUser(source);
    }

    public InterestedUser[] newArray(int size) {
        return new InterestedUser[size];
    }
}
