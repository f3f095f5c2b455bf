/*
 * The panel builds its two children in code: a centred title and a full-width vote button. A tap
 * on the button disables it and sends a vote request for tId. On success a toast is shown and the
 * whole panel is hidden. On failure the button is enabled again and a toast shows the server's
 * description, or a stock message when there is none.
 */
package com.zallarix.ccplayer.servicemodules.story;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.widget.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The bottom panel that votes for the chat story of post tId in its competition.
 */
public class ChatStoryVoteView extends LinearLayout implements View.OnClickListener {

    private final int tId;
    private final Button voteButton;

    public ChatStoryVoteView(Context context, int tId) {
        super(context);
        this.tId = tId;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText(R.string.story_vote_title);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voteButton = new Button(context);
        voteButton.setText(R.string.story_vote);
        voteButton.setOnClickListener(this);
        addView(voteButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (v == voteButton) {
            // The button stays disabled until the request answers, so repeated taps cannot send
            // more requests in the meantime.
            voteButton.setEnabled(false);
            ApiRequests.votePost(getContext(), tId, 1, new ModelCallback<LzyResponse<String>>() {
                @Override
                public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                    ToastUtil.show(getContext().getString(R.string.story_vote_done));
                    // The whole panel leaves the layout, not just the button, so no further vote
                    // can be made from it.
                    setVisibility(View.GONE);
                }

                @Override
                public void onFailure(LzyResponse<String> response, Call call, Response rawResponse, Exception e) {
                    // Re-enabling the button allows another try after a failure.
                    voteButton.setEnabled(true);
                    // response can be null here. The stock failure string covers both a null
                    // response and a null desc.
                    ToastUtil.show(response != null && response.getDesc() != null ? response.getDesc()
                            : getContext().getString(R.string.story_vote_failed));
                }
            });
        }
    }

}
