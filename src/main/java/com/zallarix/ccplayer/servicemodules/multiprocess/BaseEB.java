package com.zallarix.ccplayer.servicemodules.multiprocess;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An EventBus event that can cross from one process of the app to another through
 * MessengerService. mProcessName names the process that should get it ("main", "h5"); "all" or
 * none sends it to every process.
 */
public abstract class BaseEB implements Parcelable {

    public static final String PROCESS_ALL = "all";

    protected String mProcessName;

    protected BaseEB() {
    }

    protected BaseEB(Parcel in) {
        mProcessName = in.readString();
    }

    public String getProcessName() {
        return mProcessName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProcessName);
    }
}
