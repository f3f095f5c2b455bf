/*
 * Shows a vote chart in a recommendation card: setView runs the base binding, then setVote shows
 * or hides the chart for the tag's vote.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.widget.VoteProgressChart;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.cyrovel.youxin.R;

/**
 * @Description 投票入口
 */

public class VoteRecommendView extends BaseRecommendView {

    private VoteProgressChart voteChart;

    public VoteRecommendView(Context context) {
        super(context);
    }

    public VoteRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_vote, this);
        // The chart comes from the inflated vote layout and is reused across binds.
        voteChart = (VoteProgressChart)view.findViewById(R.id.voteProgressChart);
    }

    @Override
    public void setView(TagModel tagModel) {
        super.setView(tagModel);
        setVote(tagModel.getVote());
    }

    public void setVote(Vote vote){
        // The chart is filled and shown only for a non-null vote with an id above 0. A null vote
        // or an id of 0 or less hides it without clearing earlier data.
        if(vote != null && vote.getVoteId() > 0){
            voteChart.setData(vote);
            voteChart.setVisibility(VISIBLE);
        }else{
            voteChart.setVisibility(GONE);
        }
    }

}
