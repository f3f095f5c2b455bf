/*
 * Shows a vote summary made of a status icon, a total-count line and one row per option, built by
 * VoteProgressAdapter into a LinearLayout. It then sizes that list, a background view and a second
 * view to one computed height. initView runs from the constructor and looks up the child views
 * once. setData can be called repeatedly and rebuilds every row each time.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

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
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class VoteProgressChart extends RelativeLayout {
    private ImageView statusIv;

    private TextView voteCountTv;

    private LinearLayout voteProgressLv;

    /**
     * Created on the first setData call and reused afterwards by handing it the new Vote.
     */
    private VoteProgressAdapter voteProgressAdapter;

    private View bgImg, voteView;

    public VoteProgressChart(Context context) {
        this(context, null);
    }

    public VoteProgressChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    protected void initView() {
        // getParent() is still null inside the constructor, so inflate returns the layout's root
        // without attaching it. The addView below then adds that root as a child of this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.support_progress_bar_layout, (ViewGroup) getParent());

        statusIv = (ImageView) contentView.findViewById(R.id.status_iv);
        voteCountTv = (TextView) contentView.findViewById(R.id.vote_count_tv);
        voteProgressLv = (LinearLayout) contentView.findViewById(R.id.vote_progress_lv);
        bgImg = contentView.findViewById(R.id.bg_img);
        voteView = contentView.findViewById(R.id.vote_view);
        addView(contentView);
    }

    public void setData(Vote data) {
        // Status 0 picks the finish icon, and any other value picks the doing icon. data must be
        // non-null here.
        statusIv.setImageResource(data.getStatus() == 0 ? R.drawable.finish : R.drawable.doing);
        voteCountTv.setText("共" + data.getVoteTotalCount() + "票");

        if (voteProgressAdapter == null) {
            voteProgressAdapter = new VoteProgressAdapter(getContext(), data);
        } else {
            voteProgressAdapter.setData(data);
        }

        voteProgressLv.removeAllViews();
        for (int i = 0; i < voteProgressAdapter.getCount(); i++) {
            // After the old rows are removed, each adapter position gets a freshly built row, with
            // no old view passed in for reuse.
            voteProgressLv.addView(voteProgressAdapter.getView(i, null, null));
        }

        // Height is the row height times the row count, plus 20dp, plus a 5dp gap between each
        // pair of rows. Rows are 25dp for vote type 0 and 35dp otherwise. Example: vote type 0
        // with 3 rows gives 75 + 20 + 10 = 105dp.
        LayoutParams layoutParams = (LayoutParams) voteProgressLv.getLayoutParams();
        int maxHeight = data.getVoteType() == 0 ?
                ScreenUtils.dp2px(25.0f) : ScreenUtils.dp2px(35.0f);
        int countHeight = ScreenUtils.dp2px(20.0f);
        int margin = ScreenUtils.dp2px(5.0f);
        layoutParams.height = maxHeight * voteProgressAdapter.getCount() + countHeight +
                margin * (voteProgressAdapter.getCount() - 1);
        voteProgressLv.setLayoutParams(layoutParams);

        // LayoutParams here is RelativeLayout.LayoutParams, so bg_img and vote_view must sit
        // inside a RelativeLayout in the inflated layout.
        LayoutParams bgImgLayoutParams = (LayoutParams) bgImg.getLayoutParams();
        bgImgLayoutParams.height = layoutParams.height;
        // Width is 80% of the list height, truncated to whole pixels.
        bgImgLayoutParams.width = (int) (bgImgLayoutParams.height * 0.8);
        bgImg.setLayoutParams(bgImgLayoutParams);

        LayoutParams layoutParams1 = (LayoutParams) voteView.getLayoutParams();
        layoutParams1.height = layoutParams.height;
        voteView.setLayoutParams(layoutParams1);
    }
}
