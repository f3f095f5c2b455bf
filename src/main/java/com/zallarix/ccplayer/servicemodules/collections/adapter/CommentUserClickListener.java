package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

/**
 * Click handler for a comment's author area that opens that author's detail screen using the
 * owning adapter's context. PwCommentAdapter makes one per bound row, so each handler holds its
 * own comment.
 */
class CommentUserClickListener implements View.OnClickListener {
    final PwCommentAdapter adapter;

    final PwComment comment;

    CommentUserClickListener(PwCommentAdapter pwCommentAdapter, PwComment pwComment) {
        adapter = pwCommentAdapter;
        comment = pwComment;
    }

    @Override
    public void onClick(View v) {
        VisitUserDetailActivity.start(adapter.getContext(), comment.getUserInfo());
    }
}
