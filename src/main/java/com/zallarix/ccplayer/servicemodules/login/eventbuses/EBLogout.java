package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

/**
 * The account logged out. With cleanAccount the receiver only clears the account; without it the
 * main process takes the whole logout (downloads stopped, login screen started), marks the event
 * processed and hands it to the other processes. Processed and cleanAccount are one flag: a
 * processed event only clears the account where it arrives next, so it is not handled twice.
 */
public class EBLogout extends BaseEB {

    private boolean cleanAccount;

    public static EBLogout create(boolean cleanAccount) {
        EBLogout event = new EBLogout();
        event.cleanAccount = cleanAccount;
        return event;
    }

    public EBLogout() {
        mProcessName = PROCESS_ALL;
    }

    protected EBLogout(Parcel in) {
        super(in);
        cleanAccount = in.readByte() != 0;
    }

    public boolean shouldCleanAccount() {
        return cleanAccount;
    }

    public void setProcessed(boolean processed) {
        this.cleanAccount = processed;
    }

    /**
     * The logout went through: it was not only an account clean-up.
     */
    public boolean isSuccess() {
        return !cleanAccount;
    }

    public boolean isProcessed() {
        return cleanAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(cleanAccount ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<EBLogout> CREATOR = new Parcelable.Creator<EBLogout>() {
        @Override
        public EBLogout createFromParcel(Parcel source) {
            return new EBLogout(source);
        }

        @Override
        public EBLogout[] newArray(int size) {
            return new EBLogout[size];
        }
    };
}
