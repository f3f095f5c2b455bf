/*
 * Rebuilds a ShareMsg from a parcel through ShareMsg's parcel constructor, and makes the typed
 * arrays the Parcelable machinery asks for.
 */
package com.zallarix.ccplayer.servicemodules.shares;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShareMsg from its parcel.
 */
class ShareMsgCreator implements Parcelable.Creator<ShareMsg> {

    @Override
    public ShareMsg createFromParcel(Parcel source) {
        return new ShareMsg(source);
    }

    @Override
    public ShareMsg[] newArray(int size) {
        return new ShareMsg[size];
    }
}
