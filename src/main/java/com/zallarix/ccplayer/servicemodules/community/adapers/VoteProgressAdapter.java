/*
 * Shows the options of one Vote as recycled item_vote_progress rows, each with the option title, a
 * progress bar and the vote count; setData swaps the Vote and redraws every visible row.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.models.VoteItem;
import com.cyrovel.youxin.R;

/**
 * One row per option of a vote's result: its title, a bar of its share and its votes.
 */
public class VoteProgressAdapter extends BaseAdapter {

    private final Context mContext;
    private Vote mVote;

    public VoteProgressAdapter(Context context, Vote vote) {
        mContext = context;
        mVote = vote;
    }

    public void setData(Vote vote) {
        mVote = vote;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null Vote gives no rows, so nothing is bound until setData supplies one.
        return mVote == null ? 0 : mVote.getVoteItemList().size();
    }

    @Override
    public VoteItem getItem(int position) {
        return mVote.getVoteItemList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the VoteItem ids, not from positions.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_vote_progress, parent, false);
        VoteItem item = getItem(position);
        ((TextView) view.findViewById(R.id.voteTitleTv)).setText(item.getTitle());
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.voteProgressBar);
        // With a max of 100, getPercent is read on a 0–100 scale, and ProgressBar clamps values
        // outside it: 130 shows a full bar and -5 an empty one. The count is passed through
        // String.valueOf because setText(int) would treat the number as a string resource id.
        progressBar.setMax(100);
        progressBar.setProgress(item.getPercent());
        ((TextView) view.findViewById(R.id.voteCountTv)).setText(String.valueOf(item.getVoteCount()));
        return view;
    }
}
