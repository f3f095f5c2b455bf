package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;

/**
 * A tap on the comment of a community helper message opens the post it is about, as a tap on
 * the message does.
 */
class HelperContentClickListener implements View.OnClickListener {
    final MsgSystemHelperItemView itemView;

    HelperContentClickListener(MsgSystemHelperItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.whisper != null) {
            TiebaControlUtil.dispatchToTiebaActivity(itemView.getContext(), itemView.whisper.getTiebaMessage(), 1);
        }
    }
}
