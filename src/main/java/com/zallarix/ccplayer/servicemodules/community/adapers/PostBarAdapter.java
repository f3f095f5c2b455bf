/*
 * Binds Post objects to the rows of a LoadMoreListView in one of two layouts, a detail layout with
 * avatar, content, pictures and vote chart, or a simple layout with only a title and a bottom bar
 * of nickname, like and comment counts. getView inflates or recycles a row, caches its widgets in
 * a ViewHolder, then lets the holder fill them according to the adapter-wide swiftMode and attach
 * click listeners. After a like, comment, elite or send-status change, updateView rewrites only
 * the affected widgets of a visible row instead of rebinding the whole list. setListView must be
 * called first, or updateView does nothing.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseItemAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.ImageFlowLayoutHandle;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.PostTitleFormatter;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.util.ContentTextUtil;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.VoteProgressChart;
import com.zallarix.widget.util.SexIconUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.List;

public class PostBarAdapter extends BaseItemAdapter<Post> {
    /**
     * ListView更新的项
     */
    public static final int UPDATE_ZAN = 0;
    /**
     * Type codes for updateView; each one selects which cached widgets of the row are rewritten
     * from the current post data.
     */
    public static final int UPDATE_COMMENT = 1;
    public static final int UPDATE_ELITE = 2;
    public static final int UPDATE_STATUS = 3;

    /**
     * Forwarded to every row's ViewHolder.setListener; while it is null, clicks on avatar,
     * nickname and send-state views are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = null;
    /**
     * Needed only by updateView to find the row view on screen; if it was never set, partial
     * updates are skipped entirely.
     */
    private LoadMoreListView listView;

    private int swiftMode = 0;//0是详情模式，其他是简洁模式

    private LayoutInflater layoutInflater;
    Resources resources;

    /**
     * 昵称的最大宽度
     */
    private final static int USER_NICK_NAME_WIDTH = DensityUtil.getScreenWidth() - DensityUtil.dipToPx(180);
    /**
     * Both widths are computed once at class load from the screen width; for example a 1080 px
     * screen at density 3 gives 1080 - 540 = 540 px and 1080 - 600 = 480 px.
     */
    private final static int USER_NICK_NAME_WIDTH_2 = DensityUtil.getScreenWidth() - DensityUtil.dipToPx(200);

    /**
     * 初始化控件
     */
    public PostBarAdapter(Context context, List<Post> posts, int mode) {
        // The base class keeps the post list and context that the holder methods and updateView
        // read.
        super(context, posts);
        this.layoutInflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.swiftMode = mode;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setListView(LoadMoreListView listView) {
        this.listView = listView;
    }

    /**
     * 帖子例表更新，更新ListView的某一部分，点赞、评论数的增加
     */
    public void updateView(int position, int type) {
        // Without the list view there is no way to reach the row's widgets.
        if (listView == null)
            return;

        if (position < 0 || position >= getCount())
            return;

        int firstVisiablePosition = listView.getFirstVisiblePosition();
        // Converts the data position into a child index of the list, counting header views; for
        // example position 12 with first visible position 10 and one header gives child 3.
        int visiablePosition = position - firstVisiablePosition + listView.getHeaderViewsCount();

        // Rows scrolled off screen have no child view; they get fresh data the next time getView
        // binds them.
        if (visiablePosition < 0 || visiablePosition >= listView.getChildCount())
            return;

        View view = listView.getChildAt(visiablePosition);
        ViewHolder holder = (ViewHolder) view.getTag();

        // A child without a holder cannot be patched in place, so the whole list is rebound
        // instead.
        if (holder == null) {
            this.notifyDataSetChanged();
            return;
        }

        Post post = list.get(position);
        // Both the top and the bottom count widgets are written, so the row stays correct
        // whichever layout mode is currently showing.
        switch (type) {
            case UPDATE_ZAN:
                String zanStr = String.valueOf(post.getFavourNum());
                holder.zanNumTv.setText(zanStr);
                holder.zanIv.setImageResource(post.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);
                holder.zanNumTvBottom.setText(zanStr);
                holder.zanIvBottom.setImageResource(post.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);
                break;
            case UPDATE_COMMENT:
                String commentStr = String.valueOf(post.getCommentNum());
                holder.commentNumTv.setText(commentStr);
                holder.commentIv.setImageResource(post.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
                holder.commentNumTvBottom.setText(commentStr);
                holder.commentIvBottom.setImageResource(post.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
                break;
            case UPDATE_ELITE:
                // Uses the same flag as getView would (simple mode when swiftMode is non-zero), so
                // the title looks the same as after a full rebind.
                holder.titleTv.setText(PostTitleFormatter.formatTitle(context, post, swiftMode != 0));
                break;
            case UPDATE_STATUS:
                // Only has a visible effect if the row's send-state stub was already inflated by
                // setSendStateVs during binding.
                holder.updateSendStateVs(post.getStatus());
                break;
            default:
                break;
        }
    }

    public void changeMode(int mode) {
        // A full rebind is needed because each row picks its layout from swiftMode inside getView.
        this.swiftMode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets its widgets looked up once and stored as the view's tag; recycled rows
        // reuse the stored holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tieba_item_layout, parent, false);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Post post = getItem(position);

        // Content must be set before listeners, because binding may inflate the send-state stub
        // whose views setListener then wires up.
        holder.setViewsContent(post, convertView, position);
        holder.setListener(parent, position, onItemClickListener);
        return convertView;
    }

    /**
     * 帖子项View持有者
     */
    public class ViewHolder {
        public View headerView;
        public ScaleImageView headPortraitIv;
        public ImageView davIv;
        public TextView userNicknameTv;
        public TextView userNicknameTvBottom;
        public TextView timeTv;
        public TextView titleTv;
        public TextView contentTv;
        public FlowLayout imageLayout;
        public VoteProgressChart voteProgressChart;

        public ImageView eyeIv;
        public TextView eyeNumTv;
        public View zanCommentView;
        public TextView zanNumTv;
        public TextView commentNumTv;
        public TextView zanNumTvBottom;
        public TextView commentNumTvBottom;
        public ImageView commentIv;
        public ImageView commentIvBottom;
        public ImageView zanIv;
        public ImageView zanIvBottom;
        public View itemDivider;
        public View nameZanCommentView;
        public View nameZanCommentViewBottom;
        public ImageFlowLayoutHandle imageFlowLayoutHandle = null;
        public View sendStateLy;
        private TextView sendStateTv = null;
        private ImageView repeatSendIv = null;
        private ProgressBar sendProgressBar = null;

        /**
         * 初始化View
         */
        public void findViews(View view) {
            headerView = view.findViewById(R.id.item_header);
            headPortraitIv = (ScaleImageView) view.findViewById(R.id.head_portrait_iv);
            // Set once per row, so every avatar later loaded into this view is drawn as a circle.
            headPortraitIv.setCircle(true);
            davIv = (ImageView) view.findViewById(R.id.dav_iv);
            userNicknameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            contentTv = (TextView) view.findViewById(R.id.tiezi_content);
            imageLayout = (FlowLayout) view.findViewById(R.id.image_flowlayout);
            voteProgressChart = (VoteProgressChart) view.findViewById(R.id.vote_progress_chat);
            eyeIv = (ImageView) view.findViewById(R.id.view_iv);
            eyeNumTv = (TextView) view.findViewById(R.id.view_num);
            zanCommentView = view.findViewById(R.id.zan_comment_layout);
            zanNumTv = (TextView) view.findViewById(R.id.zan_num);
            commentNumTv = (TextView) view.findViewById(R.id.comment_num);
            zanIv = (ImageView) view.findViewById(R.id.zan_iv);
            commentIv = (ImageView) view.findViewById(R.id.comment_iv);
            itemDivider = view.findViewById(R.id.item_divider);

            //图片区域高度设为ImageFlowLayoutHandle.SIDE
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
            params.height = ImageFlowLayoutHandle.SIDE;
            imageLayout.setLayoutParams(params);

            nameZanCommentView = view.findViewById(R.id.nickname_zan_comment_status_layout);
            nameZanCommentViewBottom = view.findViewById(R.id.nickname_zan_comment_status_layout_bottom);
            userNicknameTvBottom = (TextView) view.findViewById(R.id.user_nickname_tv_bottom);
            zanNumTvBottom = (TextView) view.findViewById(R.id.zan_num_bottom);
            commentNumTvBottom = (TextView) view.findViewById(R.id.comment_num_bottom);
            zanIvBottom = (ImageView) view.findViewById(R.id.zan_iv_bottom);
            commentIvBottom = (ImageView) view.findViewById(R.id.comment_iv_bottom);

            sendStateLy = view.findViewById(R.id.send_state_ly);
        }

        public void setViewsContent(Post post, View convertView, int position) {
            // The mode is read at bind time, so one recycled row can switch between layouts across
            // rebinds.
            if (PostBarAdapter.this.swiftMode == 0) {
                doDetailMode(post, convertView, position);
            } else {
                doSimpleMode(post, position);
            }
        }

        protected void doDetailMode(Post post, View convertView, int position) {
            // Visibility is reset explicitly because the row may have last been bound in simple
            // mode, which hides these views.
            nameZanCommentViewBottom.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);

            // 用户头像
            PicUrl headPic = post.getAuthorAvatarPicUrl();
            // Without an avatar URL the default avatar is set directly, so a recycled row never
            // keeps another author's picture.
            if (headPic != null) {
                ImageUrlBuilder.loadImage(headPortraitIv, headPic, post.initUrlHead, R.drawable.icon_default_avatar_110, ImageUrlBuilder.DEFAULT_OPTION);
            } else {
                headPortraitIv.setImageResource(R.drawable.icon_default_avatar_110);
            }
            //是否为加V用户
            davIv.setVisibility(post.getIsPlusV() == 1 ? View.VISIBLE : View.GONE);
            // Author id 10001 gets its own nickname colour; every other author uses the normal
            // user-name colour.
            if (post.getAuthorUid() == 10001) {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.tieba_helper_name_color));
            } else {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.user_name_text));
            }
            userNicknameTv.setText(post.getAuthorNickname());
            SexIconUtil.setSexIcon(post.getAuthorSex(), userNicknameTv);
            timeTv.setText(TimeFormatter.formatTime(post.getCreateTime()));

            eyeNumTv.setText(String.valueOf(post.getPvs()));//帖子浏览数

            // A recycled row may still show the send-state widgets of a previous post, so the
            // POSTED branch hides them again; like and comment counts appear only for posted
            // posts.
            if (post.getStatus() != Post.Status.POSTED) {//未发表状态
                setSendStateVs(post.getStatus(), convertView);
                zanCommentView.setVisibility(View.GONE);
            } else {
                updateSendStateVs(Post.Status.POSTED);
                zanCommentView.setVisibility(View.VISIBLE);
            }

            titleTv.setText(PostTitleFormatter.formatTitle(context, post, false));
            // Read posts get grey titles and unread posts black, resetting whatever colour the
            // recycled row had.
            if (post.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // Clears any pressed state left on the recycled content view.
            contentTv.setPressed(false);
            // Emptiness is judged on the filtered text, but the displayed text is the post's
            // prepared span, so content that filters to nothing hides the view entirely.
            if (TextUtils.isEmpty(ContentTextUtil.filterContent(post.getContent()))) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(post.getContentSpan());
                contentTv.setSelected(post.isRead());//设置已读
            }

            // The chart is filled only for vote posts and hidden otherwise, so stale vote data
            // never shows on a recycled row.
            if (post.isVote()) {
                voteProgressChart.setData(post.getVote());
                voteProgressChart.setVisibility(View.VISIBLE);
            } else {
                voteProgressChart.setVisibility(View.GONE);
            }

            zanNumTv.setText(String.valueOf(post.getFavourNum()));
            commentNumTv.setText(String.valueOf(post.getCommentNum()));
            zanIv.setImageResource(post.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);
            commentIv.setImageResource(post.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);



            // The picture handle is created lazily on the first post with pictures and then reused
            // by this row; 4 is passed on to setFlowLayoutViewContent along with the picture list
            // and author id.
            if (post.getPictures().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                if (this.imageFlowLayoutHandle == null) {
                    imageFlowLayoutHandle = new ImageFlowLayoutHandle(context);
                }
                imageFlowLayoutHandle.setFlowLayoutViewContent(imageLayout, post.getPictures(), 4, post.getAuthorUid());
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            //列表首项时分隔线View不显示
            if (position == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }

            // Creation time and view count are shown only when the current account is a super
            // admin.
            if (AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                timeTv.setVisibility(View.VISIBLE);
                eyeNumTv.setVisibility(View.VISIBLE);
                eyeIv.setVisibility(View.VISIBLE);
            } else {
                timeTv.setVisibility(View.GONE);
                eyeNumTv.setVisibility(View.GONE);
                eyeIv.setVisibility(View.GONE);
            }

            // Must run after zanCommentView's visibility is decided above: a visible like/comment
            // block gives the 180 dp-based limit, a hidden one the 200 dp-based limit.
            userNicknameTv.setMaxWidth(zanCommentView.getVisibility() == View.VISIBLE ? USER_NICK_NAME_WIDTH : USER_NICK_NAME_WIDTH_2);
        }

        protected void doSimpleMode(Post post, int position) {
            // Mirrors doDetailMode: hides the header, content and picture area, and shows the
            // bottom bar that carries nickname and counts.
            nameZanCommentViewBottom.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);

            // Simple mode passes true, the same flag that updateView uses for UPDATE_ELITE in simple mode.
            titleTv.setText(PostTitleFormatter.formatTitle(context, post, true));
            if (post.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // Same author-id colour rule as in detail mode, but other authors get cl_99 instead of
            // user_name_text.
            if (post.getAuthorUid() == 10001) {
                userNicknameTvBottom.setTextColor(ContextCompat.getColor(context, R.color.tieba_helper_name_color));
            } else {
                userNicknameTvBottom.setTextColor(ContextCompat.getColor(context, R.color.cl_99));
            }
            userNicknameTvBottom.setText(post.getAuthorNickname());
            SexIconUtil.setSexIcon(post.getAuthorSex(), userNicknameTvBottom);
            zanNumTvBottom.setText(String.valueOf(post.getFavourNum()));
            commentNumTvBottom.setText(String.valueOf(post.getCommentNum()));
            zanIvBottom.setImageResource(post.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);
            commentIvBottom.setImageResource(post.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);

            //列表首项时分隔线View不显示
            if (position == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 设置Listener
         */
        public void setListener(final ViewGroup parent, final int position, final AdapterView.OnItemClickListener onItemClickListener) {
            // One listener is shared by all clickable parts of the row; it reports the adapter
            // position as both position and id.
            View.OnClickListener imageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick((AdapterView) parent, view, position, position);
                }
            };

            // Listeners are attached again on every bind because the captured position changes
            // when a row is recycled.
            userNicknameTv.setOnClickListener(imageClickListener);
            headPortraitIv.setOnClickListener(imageClickListener);
            // The send-state views exist only after the stub was inflated, so rows that never
            // showed a non-posted post skip them.
            if (sendStateTv != null && repeatSendIv != null) {
                sendStateTv.setOnClickListener(imageClickListener);
                repeatSendIv.setOnClickListener(imageClickListener);
            }
        }

        /**
         * 设置发送状态
         */
        public void setSendStateVs(Post.Status status, View convertView) {
            // With no status nothing is inflated or changed.
            if (status == null)
                return;

            // A ViewStub can be inflated only once, so the null check on sendStateTv makes
            // inflation happen at most once per row, and only for a non-posted status.
            if (status != Post.Status.POSTED && sendStateTv == null) {
                ViewStub sendStateVs = (ViewStub) convertView.findViewById(R.id.send_state_vs);
                View view = sendStateVs.inflate();
                view.setVisibility(View.VISIBLE);
                sendStateTv = (TextView) view.findViewById(R.id.send_state_tv);
                repeatSendIv = (ImageView) view.findViewById(R.id.repeat_send_iv);
                sendProgressBar = (ProgressBar) view.findViewById(R.id.send_progressbar);
                // Gives the progress bar the rotating drawable once, at inflation time.
                sendProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_rotate));
            }
            // Applies the state right away, both for a freshly inflated stub and for one inflated
            // earlier.
            updateSendStateVs(status);
        }

        /**
         * 更新帖子发送状态
         */
        public void updateSendStateVs(Post.Status status) {
            // Returns silently until setSendStateVs has inflated the stub, so callers such as
            // updateView cannot show state on rows that never inflated it.
            if (status == null || sendStateTv == null || repeatSendIv == null || sendProgressBar == null)
                return;

            switch (status) {
                // Posted hides all three send-state views; posting shows only the spinner.
                case POSTED:
                    sendStateTv.setVisibility(View.GONE);
                    repeatSendIv.setVisibility(View.GONE);
                    sendProgressBar.setVisibility(View.GONE);
                    break;
                case POSTING:
                    sendStateTv.setVisibility(View.GONE);
                    repeatSendIv.setVisibility(View.GONE);
                    sendProgressBar.setVisibility(View.VISIBLE);
                    break;
                // Sensitive content shows its text and an image; failure shows a repost text,
                // clears the image drawable and uses a background resource instead.
                case SENSITIVE:
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(ResourceStringUtil.getString(R.string.sensitive_content_re_edit));
                    repeatSendIv.setImageResource(R.drawable.network_remind);
                    break;
                case FAILED:
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(ResourceStringUtil.getString(R.string.click_repost));
                    repeatSendIv.setImageDrawable(null);
                    repeatSendIv.setBackgroundResource(R.drawable.chat_send_failed);
                    break;
            }
        }
    }
}
