/*
 * A Parcelable BaseEB event with four ints that describe a deleted comment; by default it goes to
 * all processes, and the five-argument getInstance narrows it to one named process.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;
import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

/**
 * A comment (floor) itemId of post tId was deleted.
 */
public class EBDelTComment extends BaseEB {

    public int tId;
    public int isMyComment;
    public int commentId;
    public int itemId;

    /**
     * Both factories go through this constructor, so PROCESS_ALL is the default and the
     * five-argument form overwrites it afterwards.
     */
    public EBDelTComment() {
        mProcessName = PROCESS_ALL;
    }

    public static EBDelTComment getInstance(int tId, int isMyComment, int commentId, int itemId) {
        EBDelTComment o = new EBDelTComment();
        o.tId = tId;
        o.isMyComment = isMyComment;
        o.commentId = commentId;
        o.itemId = itemId;
        return o;
    }

    /** processName: the process that should get the event ("all" for every one). */
    public static EBDelTComment getInstance(int tId, int isMyComment, int commentId, int itemId, String processName) {
        EBDelTComment o = getInstance(tId, isMyComment, commentId, itemId);
        o.mProcessName = processName;
        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is tId, isMyComment, commentId, itemId, which differs from EBCommentSuc;
        // the Parcel constructor must read in this same order after super(in) has read the base
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.tId);
        dest.writeInt(this.isMyComment);
        dest.writeInt(this.commentId);
        dest.writeInt(this.itemId);
    }

    protected EBDelTComment(Parcel in) {
        super(in);
        this.tId = in.readInt();
        this.isMyComment = in.readInt();
        this.commentId = in.readInt();
        this.itemId = in.readInt();
    }

    /**
     * Android needs this static CREATOR to rebuild the event from a Parcel.
     */
    public static final Parcelable.Creator<EBDelTComment> CREATOR = new Parcelable.Creator<EBDelTComment>() {
        @Override
        public EBDelTComment createFromParcel(Parcel source) {
            return new EBDelTComment(source);
        }

        @Override
        public EBDelTComment[] newArray(int size) {
            return new EBDelTComment[size];
        }
    };
}
