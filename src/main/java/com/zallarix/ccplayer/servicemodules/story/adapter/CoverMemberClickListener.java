package com.zallarix.ccplayer.servicemodules.story.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;

/**
 * A tap on a cover goes to the adapter's listener with the cover's member.
 */
class CoverMemberClickListener implements View.OnClickListener {

    final StoryCoverMemberAdapter adapter;
    final StoryCoverMember member;

    CoverMemberClickListener(StoryCoverMemberAdapter adapter, StoryCoverMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMemberClick(member);
        }
    }

}
