/*
 * A Parcelable event built on BaseEB: the no-arg constructor addresses it to all processes, and
 * writeToParcel and the Parcel constructor carry its three ints after the base fields.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;
import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

/**
 * A comment or floor reply was sent to post tId; crosses to every process.
 */
public class EBCommentSuc extends BaseEB {

    public int tId;
    public int commentId;
    public int isMyComment;

    public EBCommentSuc() {
        mProcessName = PROCESS_ALL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the three ints in the order the Parcel constructor reads
        // them; changing one order without the other shifts every value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.tId);
        dest.writeInt(this.commentId);
        dest.writeInt(this.isMyComment);
    }

    protected EBCommentSuc(Parcel in) {
        super(in);
        this.tId = in.readInt();
        this.commentId = in.readInt();
        this.isMyComment = in.readInt();
    }

    public static final Parcelable.Creator<EBCommentSuc> CREATOR = new Parcelable.Creator<EBCommentSuc>() {
        @Override
        public EBCommentSuc createFromParcel(Parcel source) {
            return new EBCommentSuc(source);
        }

        @Override
        public EBCommentSuc[] newArray(int size) {
            return new EBCommentSuc[size];
        }
    };
}
