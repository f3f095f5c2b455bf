/*
 * Shows one vote as a status icon, a total count and a column of progress rows, one for each item
 * of a VoteProgressAdapter. setData can be called again and again: it reuses the adapter, rebuilds
 * the rows, and then sizes the row container. It gives the same height to the background and the
 * vote view. The background's width also follows that height.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.adapers.VoteProgressAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.cyrovel.youxin.R;

public class VoteProgressChart extends RelativeLayout {

    private VoteProgressAdapter adapter;

    private ImageView statusImage;
    private TextView voteCountText;
    private LinearLayout progressContainer;
    private View bgImage;
    private View voteView;

    protected void initViews() {
        // The view has no parent yet while it is being built, so this inflates without attaching;
        // the result is added by hand below.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.support_progress_bar_layout,(ViewGroup) getParent());
        statusImage = (ImageView) v.findViewById(R.id.status_iv);
        voteCountText = (TextView) v.findViewById(R.id.vote_count_tv);
        progressContainer = (LinearLayout) v.findViewById(R.id.vote_progress_lv);
        bgImage = v.findViewById(R.id.bg_img);
        voteView = v.findViewById(R.id.vote_view);
        this.addView(v);

    }

    public void setData(Vote vote){
        // Status 0 shows the finished image; any other value shows the in-progress image.
        statusImage.setImageResource(vote.getStatus()==0?R.drawable.finish:R.drawable.doing);
        String voteCount = "共"+vote.getVoteTotalCount()+"票";
        voteCountText.setText(voteCount);
        // The adapter is made on the first call and only fed the new vote afterwards.
        if(adapter == null){
            adapter = new VoteProgressAdapter(getContext(),vote);
        } else {
            adapter.setData(vote);
        }
        // Old rows are dropped and every row is made fresh, with no view reused.
        progressContainer.removeAllViews();
        for (int count =0; count<adapter.getCount(); count++){
            progressContainer.addView(adapter.getView(count,null,null));
        }

        LayoutParams layoutParams = (LayoutParams) progressContainer.getLayoutParams();
        int progressHeight = vote.getVoteType()==0?DensityUtil.dipToPx(25.0F):DensityUtil.dipToPx(35.0F);
        // Each dp amount is converted separately: 20dp padding, one row height per row, and a 5dp
        // gap between rows. Three rows of type 0 give 20 + 3·25 + 2·5 = 105dp; no rows give 20 − 5
        // = 15dp.
        int containerHeight = DensityUtil.dipToPx(20.0F) + progressHeight * adapter.getCount()+DensityUtil.dipToPx(5.0F)*(adapter.getCount()-1);
        layoutParams.height = containerHeight;
        progressContainer.setLayoutParams(layoutParams);

        LayoutParams bgImageLayoutParams = (LayoutParams) bgImage.getLayoutParams();
        bgImageLayoutParams.height = layoutParams.height;
        // The width is 0.8 of the height, truncated; a 105dp height gives 84dp.
        bgImageLayoutParams.width = (int) (0.8*bgImageLayoutParams.height);
        bgImage.setLayoutParams(bgImageLayoutParams);

        LayoutParams voteViewLayoutParams = (LayoutParams) voteView.getLayoutParams();
        // The vote view is made as tall as the container, with its width left alone.
        voteViewLayoutParams.height = layoutParams.height;
        voteView.setLayoutParams(voteViewLayoutParams);

    }

    public VoteProgressChart(Context context) {
        this(context,null);
    }

    public VoteProgressChart(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    // the other constructors delegate here, so the views are created only once
    public VoteProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
