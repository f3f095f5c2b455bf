/*
 * Parcelable event pairing a post's tid with its Vote. The static factory sets both, and
 * getVotePost turns them into a new Post holding just those two values, or null when no vote is
 * set.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

public class EBVote extends BaseEB {

    private int mTid;
    private Vote mVote;

    public EBVote() {
    }

    public static EBVote getInstance(int tid, Vote vote) {
        final EBVote ebVote = new EBVote();
        ebVote.mTid = tid;
        ebVote.mVote = vote;
        return ebVote;
    }

    public int getTid() {
        return mTid;
    }

    public Vote getVote() {
        return mVote;
    }

    /**
     * The voted post as the lists hold it (its tid and new vote), or null without a vote.
     */
    public Post getVotePost() {
        if (mVote == null) {
            return null;
        }
        // A new Post on every call, so callers can change it without touching this event; fields
        // other than tid and vote keep whatever Post's no-argument constructor gives them.
        Post post = new Post();
        post.setTid(mTid);
        post.setVote(mVote);
        return post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent fields, then the tid, then the vote as a Serializable; the parcel
        // constructor reads them in the same order, and a null vote comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mTid);
        dest.writeSerializable(this.mVote);
    }

    protected EBVote(Parcel in) {
        super(in);
        this.mTid = in.readInt();
        this.mVote = (Vote) in.readSerializable();
    }

    public static final Parcelable.Creator<EBVote> CREATOR = new Parcelable.Creator<EBVote>() {
        @Override
        public EBVote createFromParcel(Parcel source) {
            return new EBVote(source);
        }

        @Override
        public EBVote[] newArray(int size) {
            return new EBVote[size];
        }
    };
}
