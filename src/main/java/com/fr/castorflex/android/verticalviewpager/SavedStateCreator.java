/*
 * Supplies the callbacks a support-library ParcelableCompat creator needs to rebuild the pager's
 * SavedState from a Parcel with a class loader and to size SavedState arrays; each override
 * delegates to a public helper that does the actual construction.
 */
package com.fr.castorflex.android.verticalviewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.fr.castorflex.android.verticalviewpager.VerticalViewPager.SavedState;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<SavedState> {

    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    public SavedState[] newSavedStateArray(int size) {
        return new SavedState[size];
    }
}
