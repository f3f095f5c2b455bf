/*
 * Binds a list of Post items to rows of a LoadMoreListView in one of two layouts, chosen by
 * swiftMode: 0 gives the detail row with avatar, content, pictures and vote chart, and any other
 * value gives the simple title-and-counters row. getView inflates or reuses a row, and its
 * ViewHolder fills the views and wires click handlers that forward to one shared
 * OnItemClickListener. updateView redraws a single part of one visible row in place, and it does
 * nothing until setListView has been called. A row's overflow icon opens a bottom dialog that is
 * built once and reused; it offers delete to the post's author or a super admin and report to
 * everyone else.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseItemAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.customviews.DynamicGridImageView;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.PostTitleFormatter;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.util.ImageTintLoader;
import com.zallarix.util.ContentTextUtil;
import com.zallarix.widget.HeadImageView;
import com.zallarix.widget.VoteProgressChart;
import com.zallarix.widget.util.SexIconUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.List;
import java.util.Locale;

public class PostBarAdapterNew extends BaseItemAdapter<Post> {

    /**
     * Type codes for updateView, each picking which part of the row is redrawn; values outside 0
     * to 3 match no case and change nothing.
     */
    public static final int UPDATE_ZAN = 0;
    public static final int UPDATE_COMMENT = 1;
    public static final int UPDATE_ELITE = 2;
    public static final int UPDATE_STATUS = 3;

    /**
     * Tint for the like icon when the post is favoured; mNormalColor tints both icons in their
     * unset state and mCommentColor tints the comment icon once the user has commented.
     */
    private int mZanColor = Color.parseColor("#f27357");
    private int mNormalColor = Color.parseColor("#d5d5d5");
    private int mCommentColor = Color.parseColor("#52c84c");
    private static final int USER_NICK_NAME_WIDTH = DensityUtil.getScreenWidth() - DensityUtil.dip2px(180);
    private static final int USER_NICK_NAME_WIDTH_2 = DensityUtil.getScreenWidth() - DensityUtil.dip2px(200);

    private LayoutInflater layoutInflater;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    /**
     * Bottom dialog created lazily by the first showBottomDialog call and kept for the adapter's
     * life; deleteView and reportView point into its content and are rebound on every show.
     */
    private Dialog dialog;
    private View deleteView;
    private View reportView;
    private LoadMoreListView listView;
    /**
     * Layout mode read on each bind: 0 selects the detail layout and any other value the simple
     * one.
     */
    private int swiftMode = 0;

    Resources resources;

    public PostBarAdapterNew(Context context, List<Post> list, int swiftMode) {
        super(context, list);
        layoutInflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.swiftMode = swiftMode;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Must be set before updateView can do anything; while it is null, updateView returns at once.
     */
    public void setListView(LoadMoreListView listView) {
        this.listView = listView;
    }

    /**
     * Redraws one part of a row without rebinding the whole list. The adapter position is turned
     * into a child index by subtracting the first visible position and adding the header count:
     * with one header, first visible 3 and position 5, the index is 5 - 3 + 1 = 3. Positions
     * outside the data and rows not currently on screen are skipped, since getView binds them
     * fresh when they scroll in.
     */
    public void updateView(int position, int type) {
        if (listView == null)
            return;
        if (position < 0 || position >= getCount())
            return;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int index = position - firstVisiblePosition + listView.getHeaderViewsCount();
        if (index < 0 || index >= listView.getChildCount())
            return;
        View view = listView.getChildAt(index);
        ViewHolder holder = (ViewHolder)view.getTag();

        // A child with no holder tag cannot be patched in place, so the full data set is rebound
        // instead.
        if (holder == null) {
            notifyDataSetChanged();
            return;
        }
        // The position was checked against getCount above, so this lookup stays in range.
        Post post = list.get(position);

        switch (type) {
            case UPDATE_ZAN:
                if (post.isFavour()) {
                    ImageTintLoader.setTintedImage(context, holder.zanIvBottom, R.drawable.tieba_zan, mZanColor, null);
                } else {
                    ImageTintLoader.setTintedImage(context, holder.zanIvBottom, R.drawable.tieba_zan, mNormalColor, null);
                }
                holder.zanNumTvBottom.setText(String.valueOf(post.getFavourNum()));
                break;

            case UPDATE_COMMENT:
                holder.commentNumTvBottom.setText(String.valueOf(post.getCommentNum()));
                if (post.isComment()) {
                    ImageTintLoader.setTintedImage(context, holder.commentIvBottom, R.drawable.tieba_pl, mCommentColor, null);
                } else {
                    ImageTintLoader.setTintedImage(context, holder.commentIvBottom, R.drawable.tieba_pl, mNormalColor, null);
                }
                break;

            case UPDATE_ELITE:
                // Simple mode formats with true and detail mode with false, as in the full bind.
                CharSequence title = PostTitleFormatter.formatTitle(context, post, swiftMode != 0);
                holder.titleTv.setText(title);
                break;

            // Has an effect only once this row has inflated its send-state stub; otherwise
            // updateSendStateVs returns without touching anything.
            case UPDATE_STATUS:
                holder.updateSendStateVs(post.getStatus());
                break;
        }
    }

    /**
     * Switches the layout mode and rebinds every visible row so the new layout applies at once.
     */
    public void changeMode(int mode) {
        swiftMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView when the list offers one, reading its holder from the tag set at
     * inflation. The holder is then rebound for this position and its listeners are reset, because
     * a recycled row may last have served another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View returnView = null;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the list can attach it with its own
            // layout params.
            returnView = layoutInflater.inflate(R.layout.tieba_item_layout_new, parent, false);
            holder = new ViewHolder();
            holder.findViews(returnView);
            returnView.setTag(holder);
        } else {
            returnView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setViewsContent(getItem(position), returnView, position);
        holder.setListener(parent, position, onItemClickListener);

        return returnView;
    }

    /**
     * Caches the child views of one row and does the binding; as an inner class it reads the
     * adapter's swiftMode, context and tint colors.
     */
    public class ViewHolder {

        HeadImageView headPortraitIv;
        ImageView davIv;
        TextView userNicknameTv;
        public TextView titleTv;

        TextView timeTv;
        public TextView contentTv;
        DynamicGridImageView imageLayout;
        View itemDivider;
        public VoteProgressChart voteProgressChart;
        View nameZanCommentView;


        public View headerView;
        View nameZanCommentViewBottom;
        TextView zanNumTvBottom;
        TextView commentNumTvBottom;
        ImageView zanIvBottom;
        ImageView commentIvBottom;
        TextView browseTv;

        View sendStateLy, downIv;
        View zanView;


        // 发送状态视图，按需从 ViewStub 加载
        private TextView sendStateTv = null;
        /**
         * These three stay null until setSendStateVs inflates the stub; updateSendStateVs and
         * setListener check for null, so rows that never needed the stub work without it.
         */
        private ImageView repeatSendIv = null;
        private ProgressBar sendProgressBar = null;

        /**
         * Must run once per inflated row before any binding, since every later method uses these
         * fields.
         */
        public void findViews(View returnView) {

            headerView = returnView.findViewById(R.id.item_header);

            headPortraitIv = returnView.findViewById(R.id.head_portrait_iv);
            headPortraitIv.setRounded(true);

            davIv = returnView.findViewById(R.id.dav_iv);
            userNicknameTv = returnView.findViewById(R.id.user_nickname_tv);
            timeTv = returnView.findViewById(R.id.time_tv);
            titleTv = returnView.findViewById(R.id.title_tv);
            contentTv = returnView.findViewById(R.id.tiezi_content);
            imageLayout = returnView.findViewById(R.id.image_flowlayout);
            itemDivider = returnView.findViewById(R.id.item_divider);
            voteProgressChart = returnView.findViewById(R.id.vote_progress_chat);
            nameZanCommentView = returnView.findViewById(R.id.nickname_zan_comment_status_layout);
            nameZanCommentViewBottom = returnView.findViewById(R.id.nickname_zan_comment_status_layout_bottom);
            browseTv = returnView.findViewById(R.id.browse_num_tv);
            zanNumTvBottom = returnView.findViewById(R.id.zan_num_bottom);
            commentNumTvBottom = returnView.findViewById(R.id.comment_num_bottom);
            zanIvBottom = returnView.findViewById(R.id.zan_iv_bottom);
            commentIvBottom = returnView.findViewById(R.id.comment_iv_bottom);
            sendStateLy = returnView.findViewById(R.id.send_state_ly);
            downIv = returnView.findViewById(R.id.more_iv);
            zanView = returnView.findViewById(R.id.zan_ll);
        }

        /**
         * Dispatches on the adapter's current swiftMode, so a recycled row switches layout just by
         * being rebound.
         */
        void setViewsContent(Post post, View holderView, int position) {

            if (swiftMode == 0)
                doDetailMode(post, holderView, position);
            else
                doSimpleMode(post, position);
        }

        /**
         * Full bind. The header, content and picture views are made visible first, because a
         * recycled row may last have been bound in simple mode, which hides them.
         */
        void doDetailMode(Post post, View holderView, int position) {
            headerView.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);

            // Uses the default avatar as a placeholder while loading, and sets it directly when
            // the post has no picture URL, so both branches replace whatever image a recycled row
            // held.
            PicUrl picUrl = post.getAuthorAvatarPicUrl();
            if (picUrl != null) {
                ImageUrlBuilder.loadImage(headPortraitIv, picUrl, post.initUrlHead, R.drawable.icon_default_avatar_110, ImageUrlBuilder.DEFAULT_SIZE);
            } else {
                headPortraitIv.setImageResource(R.drawable.icon_default_avatar_110);
            }

            // The badge shows only when getIsPlusV returns exactly 1; any other value hides it.
            davIv.setVisibility(post.getIsPlusV() == 1 ? View.VISIBLE : View.GONE);

            // 小助手帐号昵称高亮
            final int authorUid = post.getAuthorUid();
            if (authorUid == 10001) {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.tieba_helper_name_color));
            } else {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.user_name_text));
            }

            userNicknameTv.setText(post.getAuthorNickname());
            SexIconUtil.setSexIcon(post.getAuthorSex(), userNicknameTv);
            timeTv.setText(TimeFormatter.formatTime(post.getCreateTime()));


            // Any state other than POSTED inflates the send-state stub if needed and hides the
            // overflow icon, so the delete/report menu cannot be opened for an unsent post. For
            // POSTED, send-state views that this recycled row inflated earlier are hidden again.
            if (post.getStatus() != Post.Status.POSTED) {
                setSendStateVs(post.getStatus(), holderView);
                downIv.setVisibility(View.GONE);
            } else {
                updateSendStateVs(Post.Status.POSTED);
                downIv.setVisibility(View.VISIBLE);
            }

            // Detail mode formats the title with false and simple mode with true; updateView's
            // elite case picks the flag the same way.
            CharSequence title = PostTitleFormatter.formatTitle(context, post, false);

            titleTv.setText(title);
            // Read posts get a grey title and unread posts a black one.
            if (post.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // Clears any pressed state left over on a recycled row.
            contentTv.setPressed(false);
            // Visibility is decided on the plain-text form of the content while the span form is
            // what gets shown, so content whose plain-text form is empty is hidden.
            if (TextUtils.isEmpty(ContentTextUtil.toPlainText(post.getContent()))) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(post.getContentSpan());
                // The selected state carries the read flag over to the content view.
                contentTv.setSelected(post.isRead());

            }

            // Every branch sets the chart's visibility explicitly, so a recycled row never keeps a
            // chart from an earlier post.
            if (post.isVote()) {
                if (post.getVote().getStatus() == 0 && post.getVote().getVoteTotalCount() == 0) {//状态为0且没有人投过票，不显示投票的view
                    voteProgressChart.setVisibility(View.GONE);
                } else {
                    voteProgressChart.setData(post.getVote());
                    voteProgressChart.setVisibility(View.VISIBLE);
                }
            } else {
                voteProgressChart.setVisibility(View.GONE);
            }


            // Counts are written as plain decimal strings, and each icon is tinted from one
            // drawable with either its active color or the normal color.
            zanNumTvBottom.setText(String.valueOf(post.getFavourNum()));
            commentNumTvBottom.setText(String.valueOf(post.getCommentNum()));
            if (post.isFavour()) {
                ImageTintLoader.setTintedImage(context, zanIvBottom, R.drawable.tieba_zan, mZanColor, null);
            } else {
                ImageTintLoader.setTintedImage(context, zanIvBottom, R.drawable.tieba_zan, mNormalColor, null);
            }
            if (post.isComment()) {
                ImageTintLoader.setTintedImage(context, commentIvBottom, R.drawable.tieba_pl, mCommentColor, null);
            } else {
                ImageTintLoader.setTintedImage(context, commentIvBottom, R.drawable.tieba_pl, mNormalColor, null);
            }


            // An empty picture list hides the grid; otherwise the grid receives the whole list.
            if (post.getPictures().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLayout.setData(post.getPictures());
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            //第一项不显示分割线
            if (position == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }

            // Time and view count are shown only to a tieba super admin account; the count is the
            // number followed directly by the tieba_read string, so 42 views gives "42" plus that
            // label.
            if (AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                timeTv.setVisibility(View.VISIBLE);
                browseTv.setVisibility(View.VISIBLE);
                browseTv.setText(String.format(Locale.getDefault(), "%d%s", post.getPvs(), context.getString(R.string.tieba_read)));
            } else {
                timeTv.setVisibility(View.GONE);
                browseTv.setVisibility(View.GONE);
            }
        }

        /**
         * Compact bind that hides the header, content, pictures and vote chart and keeps only the
         * title, the bottom counters and the divider.
         */
        void doSimpleMode(Post post, int position) {
            nameZanCommentViewBottom.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            voteProgressChart.setVisibility(View.GONE);
            CharSequence title = PostTitleFormatter.formatTitle(context, post, true);
            titleTv.setText(title);
            if (post.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // The same admin-only view count as in detail mode.
            if (AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                browseTv.setVisibility(View.VISIBLE);
                browseTv.setText(String.format(Locale.getDefault(), "%d%s", post.getPvs(), context.getString(R.string.tieba_read)));
            } else {
                browseTv.setVisibility(View.GONE);
            }

            zanNumTvBottom.setText(String.valueOf(post.getFavourNum()));
            commentNumTvBottom.setText(String.valueOf(post.getCommentNum()));
            if (post.isFavour()) {
                ImageTintLoader.setTintedImage(context, zanIvBottom, R.drawable.tieba_zan, mZanColor, null);
            } else {
                ImageTintLoader.setTintedImage(context, zanIvBottom, R.drawable.tieba_zan, mNormalColor, null);
            }
            if (post.isComment()) {
                ImageTintLoader.setTintedImage(context, commentIvBottom, R.drawable.tieba_pl, mCommentColor, null);
            } else {
                ImageTintLoader.setTintedImage(context, commentIvBottom, R.drawable.tieba_pl, mNormalColor, null);
            }
            //第一项不显示分割线
            if (position == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rebinds the row's click targets for this position on every getView. The nickname,
         * avatar, like area and, once inflated, the send-state text and retry icon all share one
         * listener. It forwards the clicked view and the position, passed as both position and id,
         * to the adapter's item listener, so the receiver tells actions apart by view id.
         */
        public void setListener(final ViewGroup parent, final int position, final AdapterView.OnItemClickListener onItemClickListener) {
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the like area attaches the scale animation to the like icon before
                    // the click is forwarded.
                    if (view.getId() == R.id.zan_ll) {
                        zanIvBottom.setAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_favor_scale));
                    }
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick((AdapterView<?>) parent, view, position, position);
                }
            };
            userNicknameTv.setOnClickListener(onClickListener);
            headPortraitIv.setOnClickListener(onClickListener);
            // Send-state views exist only after the stub has been inflated; a row that inflates it
            // later gets these listeners on its next bind.
            if (sendStateTv != null && repeatSendIv != null) {
                sendStateTv.setOnClickListener(onClickListener);
                repeatSendIv.setOnClickListener(onClickListener);
            }

            // The overflow icon does not use the shared listener; it opens the bottom dialog for
            // this position.
            downIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(null, position);
                }
            });

            zanView.setOnClickListener(onClickListener);

        }



        /**
         * Inflates the send-state ViewStub the first time a row needs a state other than POSTED,
         * then delegates to updateSendStateVs. A ViewStub can be inflated only once, so the null
         * check on sendStateTv guards it and later calls reuse the cached views. A null status
         * does nothing.
         */
        void setSendStateVs(Post.Status status, View holderView) {
            if (status == null) {
                return;
            }
            if (status != Post.Status.POSTED && sendStateTv == null) {
                ViewStub viewStub = holderView.findViewById(R.id.send_state_vs);
                View inflateView = viewStub.inflate();
                inflateView.setVisibility(View.VISIBLE);
                sendStateTv = inflateView.findViewById(R.id.send_state_tv);
                repeatSendIv = inflateView.findViewById(R.id.repeat_send_iv);
                sendProgressBar = inflateView.findViewById(R.id.send_progressbar);
                // The spinner uses the progress_rotate drawable as its indeterminate animation.
                sendProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_rotate));
            }
            updateSendStateVs(status);
        }

        /**
         * Sets the stub views to match the status: POSTED hides all three, FAILED and SENSITIVE
         * show the text and icon with different messages and images, and POSTING shows only the
         * spinner. Returns unchanged if the stub was never inflated.
         */
        void updateSendStateVs(Post.Status status) {
            if (status == null || sendStateTv == null || repeatSendIv == null || sendProgressBar == null) {
                return;
            }
            switch (status) {
                case POSTED://发表成功
                    sendStateTv.setVisibility(View.GONE);
                    repeatSendIv.setVisibility(View.GONE);
                    sendProgressBar.setVisibility(View.GONE);
                    break;

                case FAILED://发表失败
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(ResourceStringUtil.getString(R.string.click_repost));
                    // The failure icon is drawn as a background, so any foreground image is
                    // cleared first.
                    repeatSendIv.setImageDrawable(null);
                    repeatSendIv.setBackgroundResource(R.drawable.chat_send_failed);
                    break;

                case POSTING://发表中
                    sendStateTv.setVisibility(View.GONE);
                    repeatSendIv.setVisibility(View.GONE);
                    sendProgressBar.setVisibility(View.VISIBLE);
                    break;

                case SENSITIVE://发表失败(敏感内容)
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(ResourceStringUtil.getString(R.string.sensitive_content_re_edit));
                    repeatSendIv.setImageResource(R.drawable.network_remind);
                    break;
            }
        }
    }

    /**
     * On first use, builds the shared bottom dialog: inflates its content, sizes the window to
     * full width and content height at the bottom of the screen, applies the dialog animation
     * style and a transparent background, and wires the cancel row. On every call it then chooses
     * delete or report by ownership or super admin rights and rebinds the handlers to this
     * position, passing the chosen row view and getItemId to the item listener.
     */
    private void showBottomDialog(View parent, final int position) {
        final Post post = getItem(position);
        if (dialog == null) {
            View view = layoutInflater.inflate(R.layout.dialog_super, null);
            deleteView = view.findViewById(R.id.delete_rl);
            reportView = view.findViewById(R.id.jubao_rl);
            view.findViewById(R.id.cancel_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog = new Dialog(context, R.style.common_dialog);
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(R.style.animation_dialog_style);
                window.setBackgroundDrawable(new ColorDrawable());
                window.setAttributes(lp);
            }
            reportView.setVisibility(View.VISIBLE);
        }

        // Authors and super admins get delete and not report; everyone else gets report only. Both
        // views are set on each call because the dialog is reused across posts.
        if (post.isSelf() || AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {

            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    onItemClickListener.onItemClick((AdapterView<?>) parent, deleteView, position, getItemId(position));
                }
            });
            reportView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }

        // Report is rebound on every call, even while hidden, so it always refers to the latest
        // position.
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onItemClickListener.onItemClick((AdapterView<?>) parent, reportView, position, getItemId(position));
            }
        });
        dialog.show();
    }
}
