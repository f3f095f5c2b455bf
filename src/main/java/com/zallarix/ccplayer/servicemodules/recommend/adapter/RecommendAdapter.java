/*
 * Adapts a list of Recommend items to a ListView with eight row layouts. getItemViewType maps each
 * item's type code to a layout; getView builds a BaseRecommendView subclass and a matching
 * ViewHolder subclass on first use, keeps the holder in the view's tag, and on every call binds
 * content first and then listeners. The holders are inner classes that read the adapter's list and
 * its settings, and the listener classes reach the adapter through ViewHolder.adapter. Follow and
 * story-selection clicks go through handleClickListener, updateView redraws one visible row in
 * place through the ListView set by setListView, and community actions go through a lazily created
 * CommunityActionHelper released in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaView;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.view.BaseRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.PostRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.StoryRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.TextImageExtRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.TextImageRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.VideoPostRecommendView;
import com.zallarix.ccplayer.servicemodules.recommend.view.VideoRecommendView;
import com.zallarix.ccplayer.servicemodules.story.interfaces.IStoryPostUpdateConfirm;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class RecommendAdapter extends BaseListAdapter<Recommend> {

    /**
     * View-type ids returned by getItemViewType, running 0 to 7; each must stay below
     * TYPE_MAX_COUNT, which getViewTypeCount reports to the ListView.
     */
    public static final int TYPE_TEXT_TYPE = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_STORY_POST = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_AD = 5;
    public static final int TYPE_V_PLUS = 6;
    public static final int TYPE_VIDEO_POST = 7;
    public static final int TYPE_MAX_COUNT = 8;
    /**
     * Flags for updateView; UPDATE_COMMENT and UPDATE_STATUS have no case there, so passing them
     * changes nothing.
     */
    public static final int UPDATE_ZAN = 0;
    public static final int UPDATE_COMMENT = 1;
    public static final int UPDATE_CANDY = 4;
    public static final int UPDATE_STATUS = 3;
    public static final int UPDATE_POST_USER_FOLLOW = 100;// 帖子作者关注状态
    public static final int UPDATE_RECOMMEND_USER_FOLLOW = 101;// 推荐关注用户关注状态
    public static final int UPDATE_COMMUNITY_NAME = 102;// 更新社区名
    /**
     * Needed only by updateView, which returns at once while this is still null.
     */
    private LoadMoreListView listView;

    /**
     * Package-private so the click listeners can read it through ViewHolder.adapter and send it
     * with click analytics.
     */
    int mHomePageId;

    private PanoramaHelper mVRLibManager;// 控制全景图播放的管理类
    private AdapterView.OnItemClickListener onItemClickListener = null;

    private String mSearchKey;// 搜索关键字

    private boolean mIsEditorRecommend;// true 表示是编辑推荐

    private boolean mIsStoryVoteRecommend = false; /// 是否已投票，企划投稿推荐

    /**
     * Used by the author follow button in handleClickListener.
     */
    private FansDataSource mModel = new FansModel();// 关注model

    private IStoryPostUpdateConfirm mIStoryPostUpdateConfirm;// 活动投稿(我的贴)接口

    protected boolean mDisplay = false;// 我的发帖时间显示

    /**
     * Width is the screen's shorter side and height half of it, e.g. 1080 gives 1080 by 540;
     * passed to showPanorama for panorama items.
     */
    private ImageSize mImageSize = new ImageSize(ScreenUtils.getShorterSide(), ScreenUtils.getShorterSide() / 2);
    private boolean mCanNotifyPlayerChanged = true;

    @SuppressWarnings("deprecation")
    public RecommendAdapter(Context context, List<Recommend> recommends, PanoramaHelper vrLibManager) {
        super(context, recommends);
        mVRLibManager = vrLibManager;
    }

    // 我的发帖
    public void setDisplay(boolean display) {
        // In this mode PostViewHolder may show a community name at the bottom, and pictures are
        // fitted only when the item says isPictureFit.
        this.mDisplay = display;
    }

    /**
     * Read only in getRecommendView, so it affects views created after the call; recycled rows
     * keep the value they were built with.
     */
    public void setShowHeader(boolean showHeader) {
        this.mShowHeader = showHeader;
    }

    private boolean mShowHeader = true;

    /**
     * Like mShowHeader, applied only when a TYPE_POST view is created.
     */
    public void setEditorRecommend(boolean isEditorRecommend) {
        this.mIsEditorRecommend = isEditorRecommend;
    }

    /**
     * When true, getItemViewType returns TYPE_STORY_POST for every row whatever its type code.
     */
    public void setStoryVoteRecommend(boolean v) {
        mIsStoryVoteRecommend = v;
    }

    public void setIStoryPostUpdateConfirm(IStoryPostUpdateConfirm IStoryPostUpdateConfirm) {
        mIStoryPostUpdateConfirm = IStoryPostUpdateConfirm;
    }

    public void setCanNotifyPlayerChanged(boolean canNotifyPlayerChanged) {
        mCanNotifyPlayerChanged = canNotifyPlayerChanged;
    }

    /**
     * Maps the item's type code to a view type: 1 to TYPE_POST, 2 to TYPE_ARTICLE, 3 to
     * TYPE_VIDEO, 7 to TYPE_AD, 8 to TYPE_V_PLUS, 10 to TYPE_VIDEO_POST, anything else to
     * TYPE_TEXT_TYPE. For example a type code 8 gives 6. The story-vote flag overrides the switch.
     */
    @Override
    public int getItemViewType(int position) {
        Recommend recommend = list.get(position);
        int ret;
        if (mIsStoryVoteRecommend) {
            ret = TYPE_STORY_POST;
        } else {
            switch (recommend.getType()) {
                case 1:
                    ret = TYPE_POST;
                    break;
                case 2:
                    ret = TYPE_ARTICLE;
                    break;
                case 3:
                    ret = TYPE_VIDEO;
                    break;
                case 7:
                    ret = TYPE_AD;
                    break;
                case 8:
                    ret = TYPE_V_PLUS;
                    break;
                case 10:
                    ret = TYPE_VIDEO_POST;
                    break;
                default:
                    ret = TYPE_TEXT_TYPE;
                    break;
            }
        }
        return ret;
    }

    /**
     * The ListView sizes its recycle pool from this, so every value getItemViewType returns must
     * be less than it.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * Holder and view are created together only when there is nothing to recycle; a recycled view
     * comes from a row of the same view type, so its tagged holder matches. Content is bound
     * before listeners on every call because the same view is reused for different positions.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getRecommendView(getItemViewType(position));
            holder = newTextRecommendHolder(getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindContent(position, convertView, parent);
        holder.bindListeners(position, convertView, parent);
        return convertView;
    }

    /**
     * Articles, posts and unknown types all use PostRecommendView, but only TYPE_POST gets the
     * editor-recommend flag; story, ad, V-plus, video and video-post types each have their own
     * view class.
     */
    protected BaseRecommendView getRecommendView(int type) {
        BaseRecommendView view;
        switch (type) {
            case TYPE_AD:
                view = new TextImageExtRecommendView(context);
                break;
            case TYPE_STORY_POST:
                view = new StoryRecommendView(context);
                break;
            case TYPE_POST:
                view = new PostRecommendView(context);
                ((PostRecommendView) view).setEditorRecommend(mIsEditorRecommend);
                ((PostRecommendView) view).setShowHeader(mShowHeader);
                break;
            case TYPE_V_PLUS:
                view = new VPlusRecommendView(context);
                break;
            case TYPE_ARTICLE:
                view = new PostRecommendView(context);
                ((PostRecommendView) view).setShowHeader(mShowHeader);
                break;
            case TYPE_VIDEO:
                view = new VideoRecommendView(context);
                break;
            case TYPE_VIDEO_POST:
                view = new VideoPostRecommendView(context);
                break;
            default:
                view = new PostRecommendView(context);
                ((PostRecommendView) view).setShowHeader(mShowHeader);
                break;
        }
        return view;
    }

    /**
     * Pairs each view type with a holder for the view getRecommendView builds; TYPE_TEXT_TYPE,
     * TYPE_POST, TYPE_STORY_POST and TYPE_ARTICLE all fall to PostViewHolder. Each holder checks
     * the view with instanceof and skips binding steps whose view class does not match.
     */
    protected ViewHolder newTextRecommendHolder(int itemViewType) {
        ViewHolder holder;
        switch (itemViewType) {
            case TYPE_VIDEO:
                holder = new VideoViewHolder();
                break;
            case TYPE_AD:
                holder = new TextImageExtViewHolder();
                break;
            case TYPE_V_PLUS:
                holder = new VPlusViewHolder();
                break;
            case TYPE_VIDEO_POST:
                holder = new VideoPostViewHolder();
                break;
            default:
                holder = new PostViewHolder();
                break;
        }
        return holder;
    }

    /**
     * Passed to setTitle and setContent for highlighting; it takes effect as rows are bound again.
     */
    public void setSearchKey(String searchKeyword) {
        mSearchKey = searchKeyword;
    }

    /**
     * Base holder that binds the title and content shared by every BaseRecommendView; the adapter
     * field is how the top-level listener classes get the context, home page id and click
     * handling.
     */
    public class ViewHolder {
        // 供点击监听器访问外部适配器
        final RecommendAdapter adapter = RecommendAdapter.this;

        /**
         * Type 1 posts build their title with AgreementUtils from the red-packet flags and hide
         * the title view when the title is empty; other types pass the title and search key to
         * setTitle.
         */
        public void bindContent(final int position, View itemView, final ViewGroup parent) {
            if (itemView instanceof BaseRecommendView) {
                BaseRecommendView baseRecommendView = (BaseRecommendView) itemView;
                final Recommend recommend = list.get(position);
                if (recommend.getType() == 1) { // 帖子
                    if (TextUtils.isEmpty(recommend.getTitle())) {
                        baseRecommendView.getTitleTv().setVisibility(View.GONE);
                    } else {
                        baseRecommendView.getTitleTv().setVisibility(View.VISIBLE);
                        baseRecommendView.getTitleTv().setText(
                                AgreementUtils.buildTitle(context, recommend.getTitle(),
                                        recommend.isHongBaoPost(), recommend.isHongBaoOver()));
                    }
                } else {
                    baseRecommendView.setTitle(recommend.getTitle(), mSearchKey);
                }
                // Type 1 content with a nonzero code is HTML, so it is decoded and then stripped
                // of tags before display; decoding first means encoded tags are stripped too.
                String content = recommend.getContent();
                if (recommend.getType() == 1 && recommend.getCode() != 0) {
                    content = HtmlUtils.stripTags(HtmlUtils.decode(content));
                }
                baseRecommendView.setContent(content, mSearchKey);
            }
        }

        /**
         * New listener objects are made on every bind so each captures the item now at this
         * position, not the one the recycled view showed before.
         */
        public void bindListeners(final int position, View convertView, ViewGroup parent) {
            if (convertView instanceof BaseRecommendView) {
                BaseRecommendView baseRecommendView = (BaseRecommendView) convertView;
                final Recommend recommend = list.get(position);
                if (baseRecommendView.getContentTv() != null) {
                    baseRecommendView.getContentTv().setExpandListener(new ContentUrlClickListener(this, recommend));
                    baseRecommendView.getContentTv().setOnClickListener(new ContentTextClickListener(this, recommend));
                }
                baseRecommendView.setOnItemClickListener(new ItemClickListener(this, recommend, parent, position));
            }
            // Set on every row, even views that are not BaseRecommendView.
            convertView.setOnTouchListener(new ItemTouchListener(this));
        }
    }

    /**
     * Adds picture or panorama display on top of the base title and content binding.
     */
    public class TextImageViewHolder extends ViewHolder {
        private TextImageRecommendView imageView;
        private boolean shouldPlayAnim = true;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void bindContent(int position, View itemView, ViewGroup parent) {
            super.bindContent(position, itemView, parent);
            if (itemView instanceof TextImageRecommendView) {
                imageView = (TextImageRecommendView) itemView;
                Recommend recommend = list.get(position);
                PanoramaView panoramaView = imageView.getPanoramaView();
                // Panorama items hide the picture grid and show the first media entry, so the
                // media list needs at least one entry when hasPanorama is true.
                if (recommend.hasPanorama()) {
                    imageView.setDynamicGridImageViewVisible(View.GONE);
                    imageView.setPanoramaViewVisible(View.VISIBLE);
                    panoramaView.showPanorama(mVRLibManager, shouldPlayAnim, true, 0,
                            recommend.isPlayPhoneAnim(), recommend.getMediaList().get(0), mImageSize,
                            new ShowImageClickListener(this, recommend, panoramaView));
                    // After the first panorama bind the item is marked to play the phone animation
                    // and this holder stops requesting the first animation; with two panorama
                    // items in a row the second bind passes shouldPlayAnim as false.
                    recommend.setPlayPhoneAnim(true);
                    shouldPlayAnim = false;
                } else {
                    imageView.setPanoramaViewVisible(View.GONE);
                    List<PicUrl> pictures;
                    // Picture source is chosen in this order: story pictures, then video cover
                    // pictures, then the plain media list.
                    if (recommend.isStoryRecommend()) {
                        pictures = recommend.getStoryPicUrlList();
                    } else if (recommend.hasVideo()) {
                        pictures = recommend.getVideoPicUrlList();
                    } else {
                        pictures = recommend.getMediaList();
                    }
                    // Reprinting is allowed unless the item bans it, and always for the user's own
                    // item; pictures are fitted unless in my-posts mode, where the item's
                    // isPictureFit decides.
                    imageView.setPictures(pictures, recommend.getUserUid(), !recommend.isBanRePrint() || recommend.isSelf(),
                            recommend.getShowLargeImageOrientation(), !mDisplay || recommend.isPictureFit());
                }
            }
        }

        @Override
        public void bindListeners(int position, View convertView, ViewGroup parent) {
            super.bindListeners(position, convertView, parent);
            if (convertView instanceof TextImageRecommendView) {
                TextImageRecommendView textImageView = (TextImageRecommendView) convertView;
                Recommend recommend = list.get(position);
                // Only ads (type 7) get a picture click listener; others clear it to null so a
                // recycled view does not keep an ad's listener.
                if (recommend.getType() == 7) {
                    textImageView.setPictureOnClickListener(new UrlClickListener(this, recommend));
                } else {
                    textImageView.setPictureOnClickListener(null);
                }
            }
        }
    }

    /**
     * Runs the picture binding first and then the type-specific extra area in setContent.
     */
    public class TextImageExtViewHolder extends TextImageViewHolder {
        @Override
        public void bindContent(int position, View itemView, ViewGroup parent) {
            super.bindContent(position, itemView, parent);
            setContent(position, itemView);
        }
    }

    // 设置活动的评论数
    protected void setContent(int position, View itemView) {
        // Type 2 items show time and comment count with the candy view hidden; type 7 ads show ad
        // text and tags in place of comment and favor counts. Other types leave these views
        // unchanged.
        if (itemView instanceof TextImageExtRecommendView) {
            TextImageExtRecommendView view = (TextImageExtRecommendView) itemView;
            Recommend recommend = list.get(position);
            // 活动
            if (recommend.getType() == 2) {
                view.setBottomTime(recommend.getTime());
                view.setTimeVisible(View.VISIBLE);
                view.setCommentNum(recommend.getCommentNum());
                view.setCandyViewVisible(View.GONE);
                view.setExtRecommendViewVisible(View.VISIBLE);
                view.setCommentFavorViewVisible(View.VISIBLE);
            } else if (recommend.getType() == 7) {// 广告 设置tag
                // An ad with no ad text and no tags hides the whole extra area.
                if (TextUtils.isEmpty(recommend.getAdText()) && recommend.getTagList().isEmpty()) {
                    view.setExtRecommendViewVisible(View.GONE);
                } else {
                    view.setExtRecommendViewVisible(View.VISIBLE);
                    view.setCommentFavorViewVisible(View.GONE);
                    view.setAd(recommend.getAdText());
                    view.setTags(recommend.getTagList(), recommend.getGId());
                }
            }
        }

    }

    /**
     * Fills the author header, counts, vote, tags, bottom line and send state for post-like rows
     * on top of the picture and extra-area binding.
     */
    public class PostViewHolder extends TextImageExtViewHolder {
        @SuppressWarnings("ResourceType")
        @Override
        public void bindContent(int position, View itemView, ViewGroup parent) {
            super.bindContent(position, itemView, parent);
            if (itemView instanceof PostRecommendView) {
                PostRecommendView postView = (PostRecommendView) itemView;
                Recommend recommend = list.get(position);
                // The header row shows only when the author nickname is non-empty.
                postView.setHeadViewVisible(
                        TextUtils.isEmpty(recommend.getAuthorNickname()) ? View.GONE : View.VISIBLE);
                postView.setHeadIv(recommend.getUserInfo());
                postView.setUserInfoTitle(recommend.getUserNickName(), recommend.getUserSex(),
                        recommend.getUserInfo().getPlusV());
                postView.setTags2(recommend.getTagList(), recommend.getGId());
                postView.setCommentNum(recommend.getCommentNum());
                postView.setCandyNum(recommend.getCandyNum());
                postView.setIsMyComment(recommend.getIsMyComment());
                postView.setIsMyCandy(recommend.getIsMyCandy());
                postView.setVote(recommend.getVote());
                postView.setSubTitleWithIcon(recommend.getSubTitleText(), recommend.getUserInfo().isOrganization());
                // In my-posts mode with the new bottom layout the bottom shows a name; otherwise
                // the time is shown only when the user uid is zero or negative, and neither is set
                // in the remaining case.
                if (mDisplay && recommend.isNewBottomView()) {
                    postView.setCommunityName(recommend.getUserNickName());
                } else if (recommend.getUserUid() <= 0) {
                    postView.setBottomTime(recommend.getTime());
                }
                // Page views and candy are shown only for type 1 posts.
                if (recommend.getType() != 1) {
                    postView.setPvsVisible(View.GONE);
                    postView.setCandyViewVisible(View.GONE);
                }
                postView.setHotViewVisible(recommend.getIsHot() == 1 ? View.VISIBLE : View.GONE);
                postView.setFollowVisible(recommend.getIsFollow(), recommend.getAuthorUid());
                // Type 2 items have no send state, so it is hidden; other types show the item's
                // state.
                if (recommend.getType() == 2) {
                    postView.hideSendState();
                } else {
                    postView.setSendState(recommend.getSendState());
                }
                updateSelectImageView(postView, recommend);
            }
        }
    }

    /**
     * Overridable hook called at the end of PostViewHolder binding for the story selection image.
     */
    protected void updateSelectImageView(PostRecommendView postView, Recommend recommend) {
        // 添加到活动选择框
        postView.setSelectStoryIv(recommend);
    }

    /**
     * Binds video rows; resetView runs before the fields are filled so a recycled view starts from
     * its reset state, and likes are shown with candy hidden.
     */
    public class VideoViewHolder extends ViewHolder {

        @SuppressWarnings("ResourceType")
        @Override
        public void bindContent(int position, View convertView, ViewGroup parent) {
            super.bindContent(position, convertView, parent);
            if (convertView instanceof VideoRecommendView) {
                VideoRecommendView videoView = (VideoRecommendView) convertView;
                Recommend recommend = list.get(position);
                videoView.setHeadViewVisible(
                        TextUtils.isEmpty(recommend.getAuthorNickname()) ? View.GONE : View.VISIBLE);
                videoView.resetView();
                videoView.setHeadIv(recommend.getUserInfo());
                videoView.setUserInfoTitle(recommend.getUserNickName(), recommend.getUserSex(),
                        recommend.getUserInfo().getPlusV());
                videoView.setTags2(recommend.getTagList(), recommend.getGId());
                videoView.setDuration(recommend.getDuration());
                videoView.setVideoImage(recommend.getMediaList());
                videoView.setTags(recommend.getTagList(), recommend.getId(), recommend.getGId());
                videoView.setCommentNum(recommend.getCommentNum());
                videoView.setZanNum(recommend.getFavorNum());
                videoView.setCandyViewVisible(View.GONE);
                videoView.setZanViewVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Does not call the base bindContent, so the shared title and content step is skipped; setView
     * binds the whole row from the item, which comes from getItem rather than list.
     */
    public class VideoPostViewHolder extends ViewHolder {
        @Override
        public void bindContent(int position, View itemView, ViewGroup parent) {
            if (itemView instanceof VideoPostRecommendView) {
                VideoPostRecommendView videoView = (VideoPostRecommendView) itemView;
                Recommend recommend = getItem(position);
                videoView.setView(recommend);
            }
        }
    }

    /**
     * Binds the title and horizontal list of recommended users; the follow listener gets the
     * holder only, and the more listener also gets the item.
     */
    public class VPlusViewHolder extends ViewHolder {
        FansDataSource followModel = new FansModel();

        @Override
        public void bindContent(int position, View itemView, ViewGroup parent) {
            super.bindContent(position, itemView, parent);
            if (itemView instanceof VPlusRecommendView) {
                VPlusRecommendView videoView = (VPlusRecommendView) itemView;
                Recommend recommend = list.get(position);
                videoView.setTitle(recommend.getTitle(), mSearchKey);
                videoView.setVPlusHsvData(recommend.getVPlusUserList());
            }
        }

        @Override
        public void bindListeners(final int position, View recommendConvertView, ViewGroup parent) {
            super.bindListeners(position, recommendConvertView, parent);
            Recommend recommend = list.get(position);
            if (recommendConvertView instanceof VPlusRecommendView) {
                VPlusRecommendView videoView = (VPlusRecommendView) recommendConvertView;
                videoView.setVPlusHsvListener(new FollowClickListener(this));
                videoView.setMoreClickListener(new MoreClickListener(this, recommend));
            }
        }
    }

    /**
     * Creates the community helper on first use, casting the context, so the adapter's context
     * must be a BaseActivity; the same helper is shared with onEventMainThread.
     */
    public void handleOnAdapterItemClickListener(Recommend recommend, View mParent, int position, int viewId,
                                                 boolean isCommunity) {
        if (mRecommendCommunityActionHelper == null) {
            mRecommendCommunityActionHelper = new CommunityActionHelper<>((BaseActivity) context);
        }
        mRecommendCommunityActionHelper.handleOnAdapterItemClickListener(recommend, list, this,
                mParent, position, recommend.getBaseGame(), viewId, isCommunity);
    }

    /**
     * Passes a login event and the models to the shared helper, creating it first if no click has
     * done so yet.
     */
    public void onEventMainThread(EBLogin event, List<CommunityActionHelper.ICommunityModel> models) {
        if (mRecommendCommunityActionHelper == null) {
            mRecommendCommunityActionHelper = new CommunityActionHelper<>((BaseActivity) context);
        }
        mRecommendCommunityActionHelper.handleOnEventMainThread(event, models, this);
    }


    /**
     * Branches on the clicked view's id: the author follow button, the story selection image, and
     * any other view, which goes to the listener set by setOnItemClickListener.
     */
    protected void handleClickListener(View v, Recommend recommend, AdapterView<?> parent, int position) {
        switch (v.getId()) {
            case R.id.followPtv:// 帖子作者关注按钮

                // Runs only when startLoginIfNeeded returns false; the button goes to state 1
                // before the request, and FollowClickCallback puts it back to 0 on failure.
                if (!LoginControlActivity.startLoginIfNeeded(context)) {
                    StateTextView stateTextView = (StateTextView) v;
                    stateTextView.setState(1);
                    User user = recommend.getUserInfo();
                    // Copies the item's relation onto the user object before it is sent to follow.
                    user.setRelation(recommend.getRelation());
                    mModel.follow(context, user, new FollowClickCallback(this, stateTextView));
                }
                break;
            case R.id.selectStoryIv:
                // 添加到活动选择框
                boolean isJoinStory = false;
                // Selection is single-choice: the clicked item flips, every other item with a
                // different id is cleared, and the flag passed to the callback is the clicked
                // item's new state.
                for (Recommend sRecommend : list) {
                    if (sRecommend.getId() == recommend.getId()) {
                        recommend.setJoinStory(!recommend.isJoinStory());
                        isJoinStory = recommend.isJoinStory();
                    } else {
                        sRecommend.setJoinStory(false);
                    }
                }
                if (mIStoryPostUpdateConfirm != null) {
                    mIStoryPostUpdateConfirm.onJoinStoryChanged(isJoinStory);
                }
                // A full refresh is needed because rows other than the clicked one may have lost
                // their selection.
                notifyDataSetChanged();
                break;
            default:
                // Does nothing when no item click listener has been set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, v, position, getItemId(position));
                }
                break;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Created lazily by the two community methods above; may still be null when onDestroy runs.
     */
    private CommunityActionHelper<Recommend> mRecommendCommunityActionHelper;

    /**
     * Releases the community helper only if one was created.
     */
    @Override
    public void onDestroy() {
        if (mRecommendCommunityActionHelper != null) {
            mRecommendCommunityActionHelper.onDestroy();
        }
    }

    public void setListView(LoadMoreListView listView) {
        this.listView = listView;
    }

    /**
     * Read by the content click listeners and sent with click analytics.
     */
    public void setHomePageId(int homePageId) {
        this.mHomePageId = homePageId;
    }

    /**
     * 更新指定列表项view的显示, 不刷新整个列表
     *
     * @param position   更新的数据索引
     * @param updateFlag 更新类型
     * @param favor      更新数量
     */
    public void updateView(final int position, int updateFlag, FavorModel favor) {
        // Without a ListView there is no way to find the row's child view.
        if (null == listView) {
            return;
        }
        if (position < 0 || position >= getCount()) {
            return;
        }
        // Converts the data position to a child index: position 12, first visible 10 and one
        // header give child 3. Rows off screen are skipped, since they bind fresh data when they
        // scroll in.
        int visiblePosition = position - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
        if (visiblePosition < 0 || visiblePosition >= listView.getChildCount()) {
            return;
        }
        View view = listView.getChildAt(visiblePosition);
        // If no child is found, the whole list is refreshed.
        if (view == null) {
            notifyDataSetChanged();
            return;
        }
        // Follow and community-name updates re-read the item, so callers must change the model
        // before calling.
        Recommend recommend = ListUtil.get(list, position);
        if (recommend == null) {
            return;
        }
        switch (updateFlag) {
            case UPDATE_ZAN:
                // A null favor leaves the row unchanged; when the user's own favor is 1 the extra
                // view is refreshed as well.
                if (null != favor) {
                    TextImageExtRecommendView postRecommendView = (TextImageExtRecommendView) view;
                    postRecommendView.setFavorNum(favor.getCount());
                    postRecommendView.setIsMyFavor(favor.isMy());
                    if (favor.isMy() == 1) {
                        postRecommendView.refreshExtView();// 刷新动画
                    }
                }
                break;
            // Candy counts are drawn by two view classes, each updated through its own methods;
            // the follow-up reset runs only when the user's own flag is 1.
            case UPDATE_CANDY:
                if (null != favor) {
                    if (view instanceof TextImageExtRecommendView) {
                        TextImageExtRecommendView postRecommendView = (TextImageExtRecommendView) view;
                        postRecommendView.setCandyNum(favor.getCount());
                        postRecommendView.setIsMyCandy(favor.isMy());
                        if (favor.isMy() == 1) {
                            postRecommendView.refreshExtView();// 刷新动画
                        }
                    } else if (view instanceof VideoPostRecommendView) {
                        VideoPostRecommendView videoPostRecommendView = (VideoPostRecommendView) view;
                        videoPostRecommendView.setCandyState(favor.getCount(), favor.isMy());
                        if (favor.isMy() == 1) {
                            videoPostRecommendView.resetExtState();
                        }
                    }
                }
                break;
            // Redraws the follow button from the item's current follow flag and author uid.
            case UPDATE_POST_USER_FOLLOW:// 帖子作者关注状态
                if (view instanceof PostRecommendView) {
                    PostRecommendView postRecommendView = (PostRecommendView) view;
                    postRecommendView.setFollowVisible(recommend.getIsFollow(), recommend.getAuthorUid());
                }
                break;
            // Rebuilds the recommended user list from the item, which carries the latest follow
            // states.
            case UPDATE_RECOMMEND_USER_FOLLOW:// 推荐关注用户关注状态
                if (view instanceof VPlusRecommendView) {
                    VPlusRecommendView vPlusView = (VPlusRecommendView) view;
                    vPlusView.setVPlusHsvData(recommend.getVPlusUserList());
                }
                break;
            case UPDATE_COMMUNITY_NAME:// 更新社区名
                if (view instanceof PostRecommendView) {
                    PostRecommendView postRecommendView = (PostRecommendView) view;
                    postRecommendView.setUserSubTitleTv(recommend.getSubTitleText());
                }
                break;
            // Unknown flags, UPDATE_COMMENT and UPDATE_STATUS leave the row unchanged.
            default:
                break;

        }
    }
}
