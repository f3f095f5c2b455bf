/*
 * Drives the header of a game community page: it binds a Community's game to the icon, name,
 * intro, member and post counts, audit label, join button, member avatars and a row of module
 * shortcuts. The owner calls attach with its community view and presenter, then findViews to look
 * up widgets and wire the module row, then updateHeaderUI whenever a Community arrives. That call
 * stores mCommunity, which every click handler and module launch checks before acting. setListener
 * puts a caller's listener on the join button, member list and audit label, and
 * handleOnClickListener dispatches by those view ids; joining toggles follow state through
 * FollowGameModelImpl and posts an EBFollowGame event on success.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityMemberActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.EditCommunityActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.NewGameStrategyActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.FollowGameModelImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IManagerPresenter;
import com.zallarix.ccplayer.servicemodules.community.widget.ModuleHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.community.widget.UserAvatarHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GameHeadViewProxy {
    private TextView mCommunityNameTv;
    private TextView mCommunityIntroTv;
    private TextView mMemberAndPostCountTv;
    private TextView mVerifyTv;
    StateTextView mJoinCommunityStv;
    /**
     * When false, updateJoinCommunityStv leaves the button alone and getJoinCommunityStv returns
     * null.
     */
    private boolean mJoinCommunityStvEnable = true;
    private View mMemberListView;
    private UserAvatarHorizontalScrollView mUserAvatarHorizontalScrollView;
    private RoundedImageView mCommunityIconIv;
    private ModuleHorizontalScrollView mModuleHorizontalScrollView;
    private IManagerPresenter mPresenter;
    private View headLy;
    /**
     * Stays null until updateHeaderUI; module clicks, activity launches and handleOnClickListener
     * all return early while it is null.
     */
    Community mCommunity;
    private ICommunity.ICommunityView mCommunityView;
    private boolean mEnterChatRoom;
    private FollowGameModelImpl mFollowGameModel = new FollowGameModelImpl();

    public void attach(ICommunity.ICommunityView communityView, IManagerPresenter presenter) {
        mCommunityView = communityView;
        mPresenter = presenter;
    }

    public void findViews(final Context context, View view) {
        headLy = view.findViewById(R.id.head_ly);
        mCommunityIconIv = (RoundedImageView) view.findViewById(R.id.communityIconIv);
        mCommunityNameTv = (TextView) view.findViewById(R.id.communityNameTv);
        mVerifyTv = (TextView) view.findViewById(R.id.verifyTv);

        mMemberAndPostCountTv = (TextView) view.findViewById(R.id.memberCountTv);
        mCommunityIntroTv = (TextView) view.findViewById(R.id.communityIntroTv);
        mJoinCommunityStv = (StateTextView) view.findViewById(R.id.joinCommunityTv);
        mJoinCommunityStv.setTextSize(12);
        // The join button gets 12 text size and 4dp of padding around its progress bar, in pixels
        // via dp2px.
        mJoinCommunityStv.setProgressBarPadding(ScreenUtils.dp2px(4.0F));
        mMemberListView = view.findViewById(R.id.userListLayout);
        mUserAvatarHorizontalScrollView = (UserAvatarHorizontalScrollView) view.findViewById(R.id.userAvatarHsv);
        mModuleHorizontalScrollView = (ModuleHorizontalScrollView) view.findViewById(R.id.module_hsv);

        // Module type picks the destination: 1 web page, 2 game data by gCode and URL, 4 chat
        // room, 6 strategy, 7 game data by gCode, 8 video; any other type is ignored. Types 4, 6
        // and 7 cast the context to Activity, so findViews must receive an Activity for them.
        mModuleHorizontalScrollView.setOnColumnItemClick(new ModuleHorizontalScrollView.OnColumnItemClick() {
            @Override
            public void onClick(ModuleConfig moduleConfig) {
                if (mCommunity != null) {
                    AnalyticsUtil.onEvent(context, "sq_module");
                    switch (moduleConfig.getType()) {
                        case 1:
                            WebActivity.start(context, moduleConfig.getUrl(),
                                    moduleConfig.getTitle(), 0, true, false);
                            break;
                        case 2:
                            GameDataActivity.startWithUrl(context,
                                    mCommunity.getGCode(),
                                    moduleConfig.getUrl(),
                                    moduleConfig.getTitle());
                            break;
                        case 4:
                            enterInChatRoom((Activity) context, mCommunity.getGRoomId(),
                                    moduleConfig.getTitle());
                            break;

                        case 6:
                            switchToGameStrategyActivity((Activity) context, moduleConfig.getTitle());
                            break;

                        case 7:
                            switchToGameDataActivity((Activity) context, moduleConfig.getTitle());
                            break;
                        case 8:
                            VideoActivity.start(context);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // With AppConfig disabled the user info, member list and top line are hidden here, and
        // updateHeaderUI then no longer changes the member list's visibility.
        if (!AppConfig.isEnabled()) {
            view.findViewById(R.id.userInfoLayout).setVisibility(View.GONE);
            view.findViewById(R.id.userListLayout).setVisibility(View.GONE);
            view.findViewById(R.id.topLineView).setVisibility(View.GONE);
        }
    }

    /**
     * Logs "game_strategy" and opens the strategy screen with the community's gId and zoneId; does
     * nothing before a community is bound.
     */
    final void switchToGameStrategyActivity(Activity activity, String title) {
        if (mCommunity != null) {
            AnalyticsUtil.onEvent(activity, "game_strategy");
            NewGameStrategyActivity.startToMe(activity, mCommunity.getGId(),
                    mCommunity.getZoneId(), title);
        }
    }

    final void switchToGameDataActivity(Activity activity, String title) {
        if (mCommunity != null) {
            AnalyticsUtil.onEvent(activity, "game_db");
            GameDataActivity.startToMe(activity, mCommunity.getGCode(), title);
        }
    }

    /**
     * Set from the "gid" extra of a login event, defaulting to 0; enterInChatRoom(Activity) acts
     * only when it is above 0.
     */
    private int gRoomId; // 群id
    private String mChatRoomTitle;

    public void onEventMainThread(EBLogin ebLogin) {
        Intent data = ebLogin.getData();
        gRoomId = data.getIntExtra("gid", 0);
    }

    public void enterInChatRoom(Activity activity) {
        if (gRoomId > 0) {
            enterInChatRoom(activity, gRoomId, mChatRoomTitle);
        }
    }

    final void enterInChatRoom(Activity activity, int gRoomId, String title) {
    }

    private void showApplyAdminDialog(BaseActivity activity) {
    }

    private void applyCommunityAdmin() {
        if (mCommunity == null) {
            return;
        }
    }

    /**
     * The community and its game must be non-null. The icon is shown at 70dp square, and the
     * module row is hidden when there are no configs but still receives the list.
     */
    void updateHeaderUI(Community community) {
        this.mCommunity = community;
        Game game = community.getGame();

        ImageUrlBuilder.displayImage(mCommunityIconIv, game.getGIconPicUrl(), game.getGIcon(), R.drawable.img_default,
                ScreenUtils.dp2px(70.0F), ScreenUtils.dp2px(70.0F));

        mCommunityNameTv.setText(game.getGName());
        mCommunityIntroTv.setText(game.getGIntro());
        mMemberAndPostCountTv.setText(game.getMemberAndPostCountText());
        updateJoinCommunityStv(game);
        // The audit label shows only for an unaudited game whose user is master: isAudit false and
        // isMaster true give VISIBLE, and an audited game gives GONE.
        mVerifyTv.setVisibility(!game.isAudit() && game.isMaster() ? View.VISIBLE : View.GONE);
        mVerifyTv.setText(game.getAuditStateText());

        if (AppConfig.isEnabled()) {
            // The member list needs at least one active member and an audited game; for example,
            // an audited game with an empty list stays GONE.
            mMemberListView.setVisibility(!game.getActiveMemberList().isEmpty() && game.isAudit()
                    ? View.VISIBLE : View.GONE);
        }
        updateCommunityMembers(game);

        mModuleHorizontalScrollView.setVisibility(!mCommunity.isModuleConfigsEmpty()
                ? View.VISIBLE : View.GONE);
        mModuleHorizontalScrollView.setData(mCommunity.getModuleConfigs());
    }

    public void updateVerifyTv(Game game) {
        mVerifyTv.setVisibility(!game.isAudit() && game.isMaster() ? View.VISIBLE : View.GONE);
        mVerifyTv.setText(game.getAuditStateText());
    }

    public void updateCommunityMembers(Game game) {
        mUserAvatarHorizontalScrollView.setData(game, 5, false, ScreenUtils.dp2px(28.0F));
    }

    public void updateMemberCount(Game game) {
        mMemberAndPostCountTv.setText(game.getMemberAndPostCountText());
    }

    /**
     * State 2 marks a followed game and 0 one that is not; the button is hidden for the master.
     */
    public void updateJoinCommunityStv(Game game) {
        if (mJoinCommunityStvEnable) {
            mJoinCommunityStv.setText(game.getFollowedDesc());
            mJoinCommunityStv.setState(game.isFollowed() ? 2 : 0);
            mJoinCommunityStv.setVisibility(game.isMaster() ? View.GONE : View.VISIBLE);
        }
    }

    public void setCommunityName(String name) {
        mCommunityNameTv.setText(name);
    }

    public void setCommunityIntro(String intro) {
        mCommunityIntroTv.setText(intro);
    }

    public void setCommunityIcon(PicUrl picUrl, String icon) {
        ImageUrlBuilder.displayImage(mCommunityIconIv, picUrl, icon, R.drawable.img_default, ScreenUtils.dp2px(70.0F),
                ScreenUtils.dp2px(70.0F));
    }

    void updateGameIconRedPointViewVisibility(boolean visible) {
    }

    public void setListener(View.OnClickListener listener) {
        mJoinCommunityStv.setOnClickListener(listener);
        mMemberListView.setOnClickListener(listener);
        mVerifyTv.setOnClickListener(listener);
    }

    public void bindData(BaseFragment fragment) {

    }

    void updateDividerLineVisible(int visibility) {
    }

    public void handleOnClickListener(View view) {
        if (mCommunity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.joinCommunityTv:
                // State 1 is set before the request, and either callback moves the button off it.
                mJoinCommunityStv.setState(1);
                final Game game = mCommunity.getGame();
                mFollowGameModel.followGame(view.getContext(), game, new IFollowGame.IUpdateFollowGames() {
                    @Override
                    public void onUpdateFollowGameFail(SimpleResponse response, Call call, Response res) {
                        // On failure the follow flag is unchanged, so the earlier state comes
                        // back.
                        mJoinCommunityStv.setState(game.isFollowed() ? 2 : 0);
                    }

                    @Override
                    public void onUpdateFollowGameSuccess(SimpleResponse response, Call call, Response res) {
                        // Flips hasFollow: a followed game is set to 0, otherwise to 1, before the
                        // text and state are updated and the event is posted.
                        game.setHasFollow(game.isFollowed() ? 0 : 1);
                        mJoinCommunityStv.setTextAndState(game.getFollowedDesc(), !game.isFollowed());

                        EventBus.getDefault().post(EBFollowGame.getInstance(game));
                    }
                });
                break;

            case R.id.userListLayout:
                // The member list and audit label open their screens from the community view's
                // activity.
                CommunityMemberActivity.startToMe(mCommunityView.getActivity(), mCommunity.getGId());
                break;

            case R.id.verifyTv:
                // 申请进入游戏部落认证
                EditCommunityActivity.startToMe(mCommunityView.getActivity(), mCommunity.getGame());
                break;
        }
    }

    public View getJoinCommunityStv() {
        return !mJoinCommunityStvEnable ? null : mJoinCommunityStv;
    }

    public void setJoinCommunityStvEnable(boolean enable) {
        mJoinCommunityStvEnable = enable;
        // Disabling hides the button at once; enabling again does not show it, so it stays hidden
        // until updateJoinCommunityStv runs.
        if (!mJoinCommunityStvEnable) {
            mJoinCommunityStv.setVisibility(View.GONE);
        }
    }
}
