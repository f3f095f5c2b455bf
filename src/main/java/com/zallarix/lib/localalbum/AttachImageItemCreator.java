/*
 * Parcelable creator for AttachImageItem: the untyped interface methods forward to typed helpers
 * that build an item from a Parcel or allocate an empty array of the requested size.
 */
package com.zallarix.lib.localalbum;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachImageItemCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public AttachImageItem createItem(Parcel source) {
        return new AttachImageItem(source);
    }

    public AttachImageItem[] newItemArray(int size) {
        return new AttachImageItem[size];
    }
}
