/*
 * Parcelable event for a deleted reply, holding the tId, floorId and commentId, the resulting
 * comment count and an mIsMyComment int, all public and written to and read from a Parcel in a
 * fixed order.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

public class EBDelReply extends BaseEB {

    public int tId;
    public int floorId;
    public int commentId;
    public int mCommentCount;
    public int mIsMyComment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the parcel constructor calls super(in) before reading
        // the five ints in this same order, so any new field must take the same position on both
        // sides.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.tId);
        dest.writeInt(this.floorId);
        dest.writeInt(this.commentId);
        dest.writeInt(this.mCommentCount);
        dest.writeInt(this.mIsMyComment);
    }

    public EBDelReply() {
        // Sets the inherited process name to "all" for events created here; events rebuilt from a
        // parcel skip this constructor.
        mProcessName = "all";
    }

    protected EBDelReply(Parcel in) {
        super(in);
        this.tId = in.readInt();
        this.floorId = in.readInt();
        this.commentId = in.readInt();
        this.mCommentCount = in.readInt();
        this.mIsMyComment = in.readInt();
    }

    public static final Parcelable.Creator<EBDelReply> CREATOR = new Parcelable.Creator<EBDelReply>() {
        @Override
        public EBDelReply createFromParcel(Parcel source) {
            return new EBDelReply(source);
        }

        @Override
        public EBDelReply[] newArray(int size) {
            return new EBDelReply[size];
        }
    };
}
