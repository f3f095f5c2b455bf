/*
 * Runs the story vote button on a post page. init finds the button, setVisible shows or hides it
 * and attaches the click listener, and a click opens a ChatStoryVoteView for the host post's TId
 * as a bottom dialog. Clicks do nothing until setVisible has been called, and init must run before
 * setVisible.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.view.Gravity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.story.ChatStoryVoteView;
import com.cyrovel.youxin.R;

public class StoryVoteHandler implements View.OnClickListener {

    private View voteView;

    private ActionHost host;

    public void init(ActionHost host, View parent) {
        this.host = host;
        voteView = parent.findViewById(R.id.storyVoteIv);
    }

    /**
     * The listener is attached even when hiding, so the button responds once it is shown again.
     */
    public void setVisible(boolean visible) {
        voteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        voteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.storyVoteIv) {
            host.showDialog(new ChatStoryVoteView(host.getContext(), host.getHostData().getTId()), Gravity.BOTTOM);
        }
    }
}
