/*
 * Parcelable event carrying a sent post as a Recommend. getInstance also sets a trace counter that
 * getTrace reads and decrements under the object lock.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

public class EBPostSend extends BaseEB {

    private Recommend mPost;
    private int mTrace;

    public EBPostSend() {
    }

    public static EBPostSend getInstance(Recommend recommend) {
        EBPostSend ebPostSend = new EBPostSend();
        ebPostSend.mPost = recommend;
        // The counter starts at 1, so the first getTrace call returns 1 and later calls return 0,
        // -1 and so on.
        ebPostSend.mTrace = 1;
        return ebPostSend;
    }

    public Recommend getPost() {
        return mPost;
    }

    /**
     * Returns the value before decrementing; synchronized so two threads cannot both read 1.
     */
    public synchronized int getTrace() {
        return mTrace--;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the post goes into the parcel, as a Serializable, so an event rebuilt from it
        // starts with trace 0.
        dest.writeSerializable(mPost);
    }

    protected EBPostSend(Parcel in) {
        // Must read exactly what writeToParcel wrote: one Serializable, cast back to Recommend.
        this.mPost = (Recommend) in.readSerializable();
    }

    public static final Parcelable.Creator<EBPostSend> CREATOR = new Parcelable.Creator<EBPostSend>() {
        @Override
        public EBPostSend createFromParcel(Parcel source) {
            return new EBPostSend(source);
        }

        @Override
        public EBPostSend[] newArray(int size) {
            return new EBPostSend[size];
        }
    };
}
