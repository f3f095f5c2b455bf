/*
 * Adapts a list of comments for display. Each row shows the comment, an optional reply text, the
 * source article's title and picture, the time, and the like count. The comment body is capped at
 * five lines, with an "all" link that expands it. The expansion is stored on the comment model
 * through setSeeAll, so a row bound again stays expanded. Clicks and long clicks on the row's
 * parts go to one OnClickCallBack, which tells them apart by the view.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.CommentList;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TextViewUtils;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.text.MTextView;
import com.cyrovel.youxin.R;

import java.util.List;

public class ArticleCommentAdapter extends BaseListAdapter<CommentList.Comment> {
    private LayoutInflater mLayoutInflater;
    OnClickCallBack mCallBack;
    /**
     * Line cap for the collapsed comment body and for the reply text.
     */
    private static final int MAX_SHOW_LINE = 5;

    public ArticleCommentAdapter(Context context, List<CommentList.Comment> list) {
        super(context, list);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A holder is built only when a view is inflated; recycled views reuse the one stored in
        // their tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_artical_comment, parent, false);
            holder = new Holder();
            holder.findView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bindData(position);
        holder.setListener(position);
        return convertView;
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    class Holder {
        TextView mCommentTv;
        private MTextView mToCommentTv;
        private View mArticalView;
        private TextView mArtTv;
        private ImageView mArtIv;
        private TextView mTimeTv;
        private TextView mZanTv;
        private ImageView mZanIv;
        TextView mAllTv;

        private View mZanView;

        public void findView(View v) {
            mCommentTv = (TextView) v.findViewById(R.id.comment_tv);
            mToCommentTv = (MTextView) v.findViewById(R.id.to_comment_tv);
            mArticalView = v.findViewById(R.id.arical_ly);
            mArtTv = (TextView) v.findViewById(R.id.artical_tv);
            mArtIv = (ImageView) v.findViewById(R.id.artical_iv);
            mTimeTv = (TextView) v.findViewById(R.id.time_tv);
            mZanTv = (TextView) v.findViewById(R.id.zan_tv);
            mZanIv = (ImageView) v.findViewById(R.id.zan_iv);
            mAllTv = (TextView) v.findViewById(R.id.all_tv);
            mZanView = v.findViewById(R.id.zan_view);

            // Style, background and line cap are applied once per inflated view, since they do not
            // depend on the item.
            TextViewUtils.applyStyle(mToCommentTv,mToCommentTv.styleConfig);
            mToCommentTv.setBgId(R.drawable.bg_article_comment);

            mToCommentTv.setMaxLines(MAX_SHOW_LINE);
            mToCommentTv.setEllipsize(true);
        }

        public void bindData(int postion) {
            CommentList.Comment comment = getItem(postion);
            // A null item returns early, so a recycled row keeps whatever it showed before.
            if (comment == null) {
                return;
            }
            mCommentTv.setText(comment.getSpannableString());

            long toUid = comment.getToUid();
            // A toUid of 0 hides the reply text.
            if (toUid == 0) {
                mToCommentTv.setVisibility(View.GONE);
            } else {
                mToCommentTv.setVisibility(View.VISIBLE);
                mToCommentTv.setMText(comment.getToSpannableString(mLayoutInflater.getContext()));
            }


            mArtTv.setText(comment.getSourceTitle());

            // With no picture the thumbnail is hidden. The url passed to loadImage comes from the
            // same non-null object.
            if (comment.getSourcePicUrl() == null) {
                mArtIv.setVisibility(View.GONE);
            } else {
                mArtIv.setVisibility(View.VISIBLE);
                ImageUrlBuilder.loadImage(mArtIv, comment.getSourcePicUrl(), comment.getSourcePicUrl().getUrl(),R.drawable.img_default, ScreenUtils.dp2px(84), ScreenUtils.dp2px(56));
            }

            mTimeTv.setText(TimeFormatter.formatTime(comment.getCreateTime()));
            mZanTv.setText(String.valueOf(comment.getFavorCount()));
            mZanIv.setImageResource(comment.isFavor() ? R.drawable.icon_zan_p : R.drawable.icon_zan);

            // An expanded comment shows all lines and has no link; otherwise the cap is restored,
            // because the view may have been expanded for another comment.
            if (comment.isSeeAll()) {
                mAllTv.setVisibility(View.GONE);
                mCommentTv.setMaxLines(Integer.MAX_VALUE);
            } else {
                mCommentTv.setMaxLines(MAX_SHOW_LINE);
                // Line count and layout are read in a posted runnable so that the new text has
                // been laid out first.
                mCommentTv.post(new Runnable() {

                    @Override
                    public void run() {
                        boolean isEllipsized = false;
                        // Example: a body that fits in three lines gives lastLine 2 and no
                        // ellipsis, so the link is hidden. Any ellipsis on the last line shows it.
                        int lastLine = mCommentTv.getLineCount() - 1;
                        if (lastLine >= 0 && mCommentTv.getLayout().getEllipsisCount(lastLine) > 0) {
                            isEllipsized = true;
                        }
                        if (!isEllipsized && lastLine <= MAX_SHOW_LINE) {
                            mAllTv.setVisibility(View.GONE);
                        } else {
                            mAllTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // This runs after the picture block so that a deleted source overrides both the title
            // and the thumbnail.
            if (comment.getSourceDelete() == 1) {
                mArtTv.setText(AppInfoUtil.getStringSafe(R.string.article_deleted));
                mArtIv.setVisibility(View.GONE);
            } else if (comment.getSourcePicUrl() != null) {
                mArtIv.setVisibility(View.VISIBLE);
            }

        }


        public void setListener(int position) {
            final CommentList.Comment comment = getItem(position);
            if (comment == null) {
                return;
            }
            mAllTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.all_tv:
                            // Storing seeAll on the model keeps the comment expanded when its row
                            // is bound again.
                            comment.setSeeAll(true);
                            mAllTv.setVisibility(View.GONE);
                            mCommentTv.setMaxLines(Integer.MAX_VALUE);
                            break;
                        default:
                            break;
                    }
                }
            });
            // One listener is shared by four views. The callback receives the clicked view to tell
            // them apart.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onClick(v, comment);
                    }
                }
            };
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    if (mCallBack != null) {

                        // A long press on the comment body uses the sender's uid and content; a
                        // long press on the reply view uses the reply target's uid and reply
                        // content.
                        int uid = v.getId() == R.id.comment_tv ? comment.getFromUid() : comment.getToUid();

                        String content = v.getId() == R.id.comment_tv ? comment.getContent() : comment.getToContent();

                        mCallBack.onLongClick(v, comment, content, uid);
                    }
                    // Returning true consumes the long press, so no click follows it, even when no
                    // callback is set.
                    return true;
                }
            };
            mCommentTv.setOnClickListener(onClickListener);
            mToCommentTv.setOnClickListener(onClickListener);
            mArticalView.setOnClickListener(onClickListener);
            mZanView.setOnClickListener(onClickListener);
            mToCommentTv.setOnLongClickListener(onLongClickListener);
            mCommentTv.setOnLongClickListener(onLongClickListener);
        }
    }

    public interface OnClickCallBack {
        public void onClick(View v, CommentList.Comment comment);

        public void onLongClick(View v, CommentList.Comment comment, String content, int uid);
    }
}
