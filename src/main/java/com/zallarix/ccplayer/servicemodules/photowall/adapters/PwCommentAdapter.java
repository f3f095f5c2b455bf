/*
 * Shows a photo's comments as list rows and forwards the user's gestures to a listener the caller
 * sets. getView fills each inflated row with the comment's user and text. A tap hands the row
 * position to onClick, and a long press hands the comment itself to onCommentAction. setComments
 * swaps the list the base adapter holds and redraws, and getComment gives bounds-checked access by
 * position.
 */
package com.zallarix.ccplayer.servicemodules.photowall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a photo wall picture: author and text per row. A tap on a row asks to reply
 * to it, a long press opens its menu.
 */
public class PwCommentAdapter extends BaseListAdapter<PwComment> {

    /** What the photo detail does with a comment. */
    public interface OnCommentActionListener {
        /**
         * This receives a position rather than the comment, so the listener looks the comment up
         * itself, for example through getComment.
         */
        void onClick(int position, View v);

        void onCommentAction(PwComment comment);
    }

    private OnCommentActionListener onCommentActionListener;

    public PwCommentAdapter(Context context, List<PwComment> comments) {
        super(context, R.layout.item_collection_comment, comments);
    }

    /** Shows comments, the wall's own list, so later changes to it show after notifyDataSetChanged. */
    public void setComments(List<PwComment> comments) {
        // A null argument becomes an empty list, so the list.size and list.get calls here always
        // have a list to work on.
        this.list = comments != null ? comments : new ArrayList<PwComment>();
        notifyDataSetChanged();
    }

    public PwComment getComment(int position) {
        // Positions outside the list, such as -1 or a position left over after the list shrank,
        // give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.onCommentActionListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The comment is captured at bind time, so the long press acts on the comment this row was
        // bound with.
        final PwComment comment = list.get(position);
        CustomUserInfoView userInfoView = (CustomUserInfoView) view.findViewById(R.id.customUserInfoView);
        userInfoView.bindUser(comment.getUserInfo(), "");
        ((TextView) view.findViewById(R.id.contentStv)).setText(comment.getContent());
        // Both listeners are set again on every bind, so a recycled row never keeps a handler for
        // a comment it showed earlier.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentActionListener != null) {
                    onCommentActionListener.onClick(position, v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onCommentActionListener != null) {
                    onCommentActionListener.onCommentAction(comment);
                    // Returning true consumes the long press so no tap follows it. With no
                    // listener, false lets the press go on to normal handling.
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
