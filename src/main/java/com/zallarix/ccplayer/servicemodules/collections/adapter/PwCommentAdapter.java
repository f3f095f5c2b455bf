/*
 * Binds photo-wall comments into rows, putting the author into a user info view and the text into
 * a search text view. Tapping the author opens that author's detail screen. The row layout id
 * comes from the caller.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.ViewHolder;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 配文评论adapter
 */

public class PwCommentAdapter extends BaseListAdapter {

    @Override
    protected void convert(ViewHolder manager, Object item, int position) {
        bindComment(manager, (PwComment) item, position);
    }

    public PwCommentAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    protected void bindComment(ViewHolder manager, PwComment comment, int position) {
        CustomUserInfoView userInfoView = manager.getView(R.id.customUserInfoView);
        SearchTextView textView = manager.getView(R.id.contentStv);
        userInfoView.bindUser(comment.getUserInfo(),"");
        textView.setText(comment.getContent());
        // A new listener is made on every bind, so a tap on a recycled row opens the author of the
        // comment now shown.
        userInfoView.setOnUserInfoClickListener(new CommentUserClickListener(this,comment));
    }
}
