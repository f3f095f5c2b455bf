/*
 * Renders a list of posts (Tiezi) in one of two layouts and can refresh a single visible row
 * without rebinding the whole list. getView inflates or recycles a row, and its ViewHolder fills
 * the row in detail mode (swiftMode 0) or compact title mode (any other value). The holder then
 * routes clicks on the avatar, nickname and send-state views to one shared item click listener.
 * updateView uses the list view given through setListener's sibling setListView to find an
 * on-screen row and patch only the part named by an UPDATE_* code. The holder's send-state views
 * come from a ViewStub that is inflated at most once per holder, the first time a row it binds is
 * not yet posted.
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

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.ImageFlowLayoutHandle;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.TitleSpanBuilder;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.ContentFormatter;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.List;

public class TiebaAdapter extends BaseListAdapter<Tiezi> {
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnItemClickListener is called; click handlers check for null, so clicks
     * are ignored until then.
     */
    private AdapterView.OnItemClickListener onItemClickListener = null;
    /**
     * Needed only by updateView; while null, every partial update is skipped.
     */
    private LoadMoreListView listView;
    Resources resources;
    /**
     * Any non-zero value selects the compact layout, because only 0 is tested as detail mode.
     */
    private int swiftMode = 0;// 0：详细 1：标题 上下切换
    // 更新点赞数据
    public static final int UPDATE_ZAN = 0;
    // 更新评论数
    public static final int UPDATE_COMMENT = 1;
    /**
     * Each UPDATE_* value is a "what" code for updateView; any other value matches no case and
     * changes nothing.
     */
    public static final int UPDATE_ELITE = 2;
    public static final int UPDATE_STATUS = 3;

    public TiebaAdapter(Context context, List<Tiezi> list, int swiftMode) {
        super(context, list);
        layoutInflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.swiftMode = swiftMode;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setListView(LoadMoreListView listView) {
        this.listView = listView;
    }

    /**
     * 局部更新数据
     *
     * @param postion  要更新的位置
     * @param what     要更新的数据
     */
    public void updateView(int postion, int what) {
        // Out-of-range positions and a missing list view end the call with no change and no full
        // refresh.
        if (listView == null || postion < 0 || postion >= getCount()) {
            return;
        }

        int visiblePosition = listView.getFirstVisiblePosition();
        // Maps the data index to a child index of the list view. For example, item 12 with first
        // visible position 10 and 1 header gives child 3; a result outside 0 to childCount-1 means
        // the row is off screen and is simply skipped.
        int lvPosition = postion - visiblePosition + listView.getHeaderViewsCount();
        if (lvPosition < 0 || lvPosition >= listView.getChildCount()) {
            return;
        }

        View view;
        Object obj;
        ViewHolder holder;
        view = listView.getChildAt(lvPosition);
        obj = view.getTag();
        // A child without a tag was not built by getView, so a full notifyDataSetChanged is used
        // instead of a patch.
        if (obj == null) {
            notifyDataSetChanged();
            return;
        }

        holder = (ViewHolder) obj;
        Tiezi tiezi = list.get(postion);
        switch (what) {
            // Both the detail-mode and the bottom compact-mode count views are set, so the row is
            // right whichever set is visible.
            case UPDATE_ZAN:
                holder.zanNumTv.setText(String.valueOf(tiezi.getFavourNum()));
                holder.zanIv.setImageResource(tiezi.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);

                holder.zanNumTvBottom.setText(String.valueOf(tiezi.getFavourNum()));
                holder.zanIvBottom.setImageResource(tiezi.isFavour() ? R.drawable.tieba_zan_ : R.drawable.tieba_zan);
                break;
            case UPDATE_COMMENT:
                holder.commentNumTv.setText(String.valueOf(tiezi.getCommentNum()));
                holder.commentIv.setImageResource(tiezi.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
                holder.commentNumTvBottom.setText(String.valueOf(tiezi.getCommentNum()));
                holder.commentIvBottom.setImageResource(tiezi.isComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
                break;
            case UPDATE_ELITE:
                // Rebuilds the title with the same compact flag that the current mode uses in
                // setViewsContent.
                holder.titleTv.setText(TitleSpanBuilder.buildTitle(context, tiezi, swiftMode != 0));
                break;
            case UPDATE_STATUS:
                // This does nothing if this holder has never inflated its send-state stub.
                holder.updateSendStateVs(tiezi.getStatus());
                // In compact mode the like/comment block is not part of the row, so only detail
                // mode toggles it.
                if (swiftMode == 0) {
                    holder.zanCommentView.setVisibility(tiezi.getStatus() == Tiezi.Status.POSTED ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    /**
     * Rebinds every visible row, since each holder reads swiftMode when its content is set.
     */
    public void changeMode(int swiftMode) {
        this.swiftMode = swiftMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a fresh holder stored as its tag; a recycled row reuses the holder, so
        // every bind must overwrite all state left by an earlier item or mode.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tieba_item_layout, parent, false);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setViewsContent(getItem(position), convertView, position);
        // The listeners are rebound on each call because the captured position changes when a row
        // is recycled. This runs after setViewsContent so that a send-state stub inflated during
        // this bind also gets the listener.
        holder.setListener(parent, position, onItemClickListener);
        return convertView;
    }

    /**
     * Non-static so it can read the adapter's mode, context and resources. Its three send-state
     * fields stay null until setSendStateVs inflates the stub.
     */
    public class ViewHolder {
        public ImageFlowLayoutHandle imageFlowLayoutHandle = null;
        public View itemDivider;
        public View headerView;
        public ScaleImageView headPortraitIv;
        public ImageView davIv;
        public TextView contentTv;
        public FlowLayout imageLayout;
        public TextView userNicknameTv;
        public TextView timeTv;
        public TextView titleTv;
        public ImageView zanIv;// 点赞图标
        public TextView zanNumTv;// 点赞的数量
        public ImageView commentIv;// 评论图标
        public TextView commentNumTv;// 评论的数量
        public View zanCommentView;

        private TextView sendStateTv = null;
        private ImageView repeatSendIv = null;
        private ProgressBar sendProgressBar = null;

        public View nameZanCommentViewBottom;
        public TextView userNicknameTvBottom;
        public TextView zanNumTvBottom;
        public TextView commentNumTvBottom;
        public ImageView zanIvBottom;
        public ImageView commentIvBottom;

        public void findViews(View rootView) {
            headerView = rootView.findViewById(R.id.item_header);
            headPortraitIv = (ScaleImageView) rootView
                    .findViewById(R.id.head_portrait_iv);
            headPortraitIv.setCircle(true);
            davIv = (ImageView) rootView.findViewById(R.id.dav_iv);
            userNicknameTv = (TextView) rootView
                    .findViewById(R.id.user_nickname_tv);
            timeTv = (TextView) rootView.findViewById(R.id.time_tv);
            titleTv = (TextView) rootView.findViewById(R.id.title_tv);
            contentTv = (TextView) rootView.findViewById(R.id.tiezi_content);
            imageLayout = (FlowLayout) rootView.findViewById(R.id.image_flowlayout);
            zanCommentView = rootView.findViewById(R.id.zan_comment_layout);
            zanNumTv = (TextView) rootView.findViewById(R.id.zan_num);
            commentNumTv = (TextView) rootView.findViewById(R.id.comment_num);
            zanIv = (ImageView) rootView.findViewById(R.id.zan_iv);
            commentIv = (ImageView) rootView.findViewById(R.id.comment_iv);
            itemDivider = rootView.findViewById(R.id.item_divider);
            // The cast assumes the image flow layout sits in a RelativeLayout. Its height is fixed
            // once per row to ImageFlowLayoutHandle.SIDE.
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) imageLayout
                    .getLayoutParams();
            layoutParams.height = ImageFlowLayoutHandle.SIDE;
            imageLayout.setLayoutParams(layoutParams);

            nameZanCommentViewBottom = rootView.findViewById(R.id.nickname_zan_comment_status_layout_bottom);
            userNicknameTvBottom = (TextView) rootView.findViewById(R.id.user_nickname_tv_bottom);
            zanNumTvBottom = (TextView) rootView.findViewById(R.id.zan_num_bottom);
            commentNumTvBottom = (TextView) rootView.findViewById(R.id.comment_num_bottom);
            zanIvBottom = (ImageView) rootView.findViewById(R.id.zan_iv_bottom);
            commentIvBottom = (ImageView) rootView.findViewById(R.id.comment_iv_bottom);
        }

        public void setViewsContent(Tiezi tiezi, View convertView, int postion) {
            // Each mode sets the visibility of the blocks it hides or shows, so a recycled row
            // coming from the other mode is reset.
            if(swiftMode == 0) doDetailMode(tiezi, convertView, postion);
            else doSimpleMode(tiezi, convertView, postion);
        }

        protected void doDetailMode(Tiezi tiezi, View convertView, int postion) {
            nameZanCommentViewBottom.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
            // 头像
            PicUrl authorAvatarPicUrl = tiezi.getAuthorAvatarPicUrl();
            if (authorAvatarPicUrl != null) {
                // Uses the default avatar both as a placeholder during load and when the post has
                // no avatar URL.
                ImageUrlBuilder.loadImage(headPortraitIv, authorAvatarPicUrl, tiezi.initUrlHead, R.drawable.icon_default_avatar_110,
                        ImageUrlBuilder.DEFAULT_IMAGE_SIZE);
            } else {
                headPortraitIv.setImageResource(R.drawable.icon_default_avatar_110);
            }

            davIv.setVisibility(tiezi.getIsplusv() == 1 ? View.VISIBLE
                    : View.GONE);

            // Author uid 10001 gets the helper name colour; every other author gets the normal
            // user name colour.
            if (tiezi.getAuthorUid() == 10001) {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.tieba_helper_name_color));
            } else {
                userNicknameTv.setTextColor(ContextCompat.getColor(context, R.color.user_name_text));
            }
            userNicknameTv.setText(tiezi.getAuthorNickname());

            // 发表的时间
            timeTv.setText(TimeFormatter.formatPostTime(tiezi.getUpdateTime()));
            // A post that is not yet posted lazily inflates the status views and hides likes and
            // comments. A posted one calls updateSendStateVs, which hides status views left over
            // from an earlier item on a recycled row; before any inflation it does nothing.
            if (tiezi.getStatus() != Tiezi.Status.POSTED) {
                setSendStateVs(tiezi.getStatus(), convertView);
                zanCommentView.setVisibility(View.GONE);
            } else {
                updateSendStateVs(Tiezi.Status.POSTED);
                zanCommentView.setVisibility(View.VISIBLE);
            }

            titleTv.setText(TitleSpanBuilder
                    .buildTitle(context, tiezi, false));
            // 是否被阅读
            if (tiezi.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context,
                        R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context,
                        R.color.black));
            }

            // Content is hidden when its plain-text form is empty, even if the raw content is not.
            // Otherwise the span form is shown, and the selected state follows the read flag.
            contentTv.setPressed(false);
            if(TextUtils.isEmpty(ContentFormatter.getPlainText(tiezi.getContent()))){
                contentTv.setVisibility(View.GONE);
            }else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(tiezi.getContentSpan());
                contentTv.setSelected(tiezi.isRead());
            }

            zanNumTv.setText(String.valueOf(tiezi.getFavourNum()));
            commentNumTv.setText(String.valueOf(tiezi.getCommentNum()));

            zanIv.setImageResource(tiezi.isFavour() ? R.drawable.tieba_zan_
                    : R.drawable.tieba_zan);
            commentIv.setImageResource(tiezi.isComment() ? R.drawable.tieba_pl_
                    : R.drawable.tieba_pl);

            // The image handle is created once per holder and reused across rebinds; rows with no
            // pictures hide the image area.
            if (tiezi.getPictures().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                if (imageFlowLayoutHandle == null) {
                    imageFlowLayoutHandle = new ImageFlowLayoutHandle(context);
                }
                imageFlowLayoutHandle.setFlowLayoutViewContent(imageLayout,
                        tiezi.getPictures(), 4,
                        tiezi.getAuthorUid());
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            // Only the first item has no divider above it.
            if (postion == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Compact mode shows only the title and the bottom strip with nickname and counts; header,
         * content and images are hidden.
         */
        protected void doSimpleMode(Tiezi tiezi, View convertView, int postion) {
            nameZanCommentViewBottom.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);

            titleTv.setText(TitleSpanBuilder.buildTitle(context, tiezi, true));
            // 是否被阅读
            if (tiezi.isRead()) {
                titleTv.setTextColor(ContextCompat.getColor(context,
                        R.color.text_grey));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context,
                        R.color.black));
            }

            // Same uid 10001 rule as detail mode, but non-helper names use a different colour
            // here.
            if (tiezi.getAuthorUid() == 10001) {
                userNicknameTvBottom.setTextColor(ContextCompat.getColor(context, R.color.tieba_helper_name_color));
            } else {
                userNicknameTvBottom.setTextColor(ContextCompat.getColor(context, R.color.cl_99));
            }
            userNicknameTvBottom.setText(tiezi.getAuthorNickname());
            zanNumTvBottom.setText(String.valueOf(tiezi.getFavourNum()));
            commentNumTvBottom.setText(String.valueOf(tiezi.getCommentNum()));

            zanIvBottom.setImageResource(tiezi.isFavour() ? R.drawable.tieba_zan_
                    : R.drawable.tieba_zan);
            commentIvBottom.setImageResource(tiezi.isComment() ? R.drawable.tieba_pl_
                    : R.drawable.tieba_pl);

            if (postion == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }
        }

        public void setListener(final ViewGroup parent, final int postion,
                                final AdapterView.OnItemClickListener onItemClick) {
            // One listener serves every clickable part. It passes the clicked view's id as the id
            // argument, so the receiver can tell an avatar click from a resend click for the same
            // position.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick((AdapterView<?>) parent, v, postion, v.getId());
                    }
                }
            };
            userNicknameTv.setOnClickListener(clickListener);
            headPortraitIv.setOnClickListener(clickListener);

            // The send-state views exist only after the stub has been inflated; until then they
            // get no listener.
            if (sendStateTv != null && repeatSendIv != null) {
                sendStateTv.setOnClickListener(clickListener);
                repeatSendIv.setOnClickListener(clickListener);
            }
        }

        /**
         * A null status is ignored. The stub is inflated only while sendStateTv is still null,
         * because a ViewStub can inflate just once and is then gone from the hierarchy.
         */
        public void setSendStateVs(Tiezi.Status status, View convertView) {
            if (status == null) {
                return;
            }
            if (status != Tiezi.Status.POSTED && sendStateTv == null) {
                ViewStub stub = (ViewStub) convertView
                        .findViewById(R.id.send_state_vs);
                View inflated = stub.inflate();
                // The inflated layout is made visible, and the progress bar gets its rotating
                // drawable once at inflation time.
                inflated.setVisibility(View.VISIBLE);
                this.sendStateTv = (TextView) inflated
                        .findViewById(R.id.send_state_tv);
                this.repeatSendIv = (ImageView) inflated
                        .findViewById(R.id.repeat_send_iv);
                this.sendProgressBar = (ProgressBar) inflated
                        .findViewById(R.id.send_progressbar);
                this.sendProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(
                        TiebaAdapter.this.context,
                        R.drawable.progress_rotate));
            }
            updateSendStateVs(status);
        }

        /**
         * Returns early until the stub views exist, so it is safe to call for any holder. Statuses
         * not listed leave the views as they were.
         */
        public void updateSendStateVs(Tiezi.Status status) {
            if (status == null || sendStateTv == null || repeatSendIv == null
                    || sendProgressBar == null) {
                return;
            }
            switch (status) {
                // SENSITIVE uses the image slot and clears the background, while FAILED uses the
                // background and clears the image. Switching between the two on one row therefore
                // leaves no stale icon.
                case SENSITIVE:
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(resources.getString(R.string.sensitive_content_re_edit));
                    repeatSendIv.setImageResource(R.drawable.network_remind);
                    repeatSendIv.setBackgroundResource(0);
                    break;
                case FAILED:
                    sendStateTv.setVisibility(View.VISIBLE);
                    repeatSendIv.setVisibility(View.VISIBLE);
                    sendProgressBar.setVisibility(View.GONE);
                    sendStateTv.setText(resources.getString(R.string.click_repost));
                    repeatSendIv.setBackgroundResource(R.drawable.chat_send_failed);
                    repeatSendIv.setImageDrawable(null);
                    break;
                // Posted hides all three views; posting shows only the progress bar.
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
                default:
                    break;
            }
        }
    }
}
