/*
 * Shows one game community's profile: icon, name, intro, active-member avatars, member count and
 * audit text, plus rows to edit the community, invite friends or leave it. bindData first draws
 * the Game carried in the launching intent, then getData requests the community and redraws from
 * each cached or network result. A GameStrategyDetailPresenter built from the game id and
 * community URL supplies the share filters and the base share message, which getShareMsg rewrites
 * as an invitation. EventBus handlers patch the screen when the community is edited or a member
 * leaves. Registration happens in setListener and is undone in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.IGameStrategyDetailView;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.widget.UserAvatarHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityInfoActivity extends BaseTitleBarActivity implements IGameStrategyDetailView {

    private RoundedImageView mCommunityHeadIv;
    private TextView mCommunityNameTv;
    private TextView mCommunityIntroTv;
    private View mActiveMemberView;
    private TextView mCommunityMemberCountTv;
    private UserAvatarHorizontalScrollView mUserAvatarHorizontalScrollView;
    private View mEditCommunityView;
    private View mInviteFriendViewDivider;
    private View mInviteFriendView;
    private Button mExitCommunityBtn;
    private TextView mVerifyFailTv;

    /**
     * Keys the community URL, both requests and the event filters; 0 when the extra is missing.
     */
    protected int gId;//游戏id
    /**
     * Starts as the intent's copy, is replaced whole by each successful fetch, and is patched in
     * place by the two event handlers.
     */
    protected Game mGame;
    /**
     * Derived once from gId and handed to the presenter as both of its URL arguments.
     */
    private String mCommunityUrl;
    private GameStrategyDetailPresenter mGameStrategyDetailPresenter;

    /**
     * Both extras are read back by getIntentData under these same keys, so the key strings must
     * stay in step.
     */
    public static void startToMe(Context context, int gId, Game game) {
        Intent intent = new Intent(context, CommunityInfoActivity.class);
        intent.putExtra("gId", gId);
        intent.putExtra("game", game);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        gId = intent.getIntExtra("gId", 0);
        mGame = (Game) intent.getSerializableExtra("game");

        // Must run after gId is read, since the URL is built from it.
        mCommunityUrl = ApiUrls.getCommunityUrl(gId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_info);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mCommunityHeadIv = (RoundedImageView) findViewById(R.id.communityIconIv);
        mCommunityNameTv = (TextView) findViewById(R.id.communityNameTv);
        mCommunityIntroTv = (TextView) findViewById(R.id.communityIntroTv);
        mActiveMemberView = findViewById(R.id.activeMemberLy);
        mCommunityMemberCountTv = (TextView) findViewById(R.id.communityMemberCountTv);
        mUserAvatarHorizontalScrollView = (UserAvatarHorizontalScrollView) findViewById(R.id.userAvatarHsv);
        mEditCommunityView = findViewById(R.id.editCommunityInfoRl);
        mInviteFriendViewDivider = findViewById(R.id.inviteFriendViewDivider);
        mInviteFriendView = findViewById(R.id.inviteFriendView);
        mVerifyFailTv = (TextView) findViewById(R.id.verifyFailTv);
        mExitCommunityBtn = (Button) findViewById(R.id.exitCommunityBtn);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Drawing before fetching shows the intent's game at once; the fetch result then redraws
        // over it.
        updateView();
        getData(0);
    }

    /**
     * Does nothing while mGame is null. The presenter is created only on the first non-null game,
     * so later redraws reuse it with the first game's icon.
     */
    protected void updateView() {
        if (null != mGame) {
            if (null == mGameStrategyDetailPresenter)
                mGameStrategyDetailPresenter = new GameStrategyDetailPresenter(gId, 0, 0, "", mGame.getGIcon(), mCommunityUrl,
                        mCommunityUrl, "", 0, 0, this);
            ImageUrlBuilder.loadImage(mCommunityHeadIv, mGame.getGIconPicUrl(),
                    mGame.getGIcon(), R.drawable.img_default, ScreenUtils.dp2px(70), ScreenUtils.dp2px(70));
            mCommunityNameTv.setText(mGame.getGName());
            mCommunityIntroTv.setText(mGame.getGIntro());
            // Hiding this row also removes the only way into the member list, because the click
            // listener sits on this view.
            mActiveMemberView.setVisibility(mGame.getActiveMemberList().isEmpty() ? View.GONE : View.VISIBLE);
            mCommunityMemberCountTv.setText(String.valueOf(mGame.getMemberCount()));
            mUserAvatarHorizontalScrollView.setData(mGame, ScreenUtils.dp2px(40));

            mExitCommunityBtn.setText(AppInfoUtil.getStringSafe(R.string.exit_channel));
            // The exit button appears only for a followed community that is neither awaiting
            // creation audit nor failed audit.
            mExitCommunityBtn.setVisibility(!mGame.isCreateAuditing() && !mGame.isAuditFail() && mGame.isFollowed() ? View.VISIBLE : View.GONE);
            mEditCommunityView.setVisibility(mGame.isMaster() ? View.VISIBLE : View.GONE);
            // Invites need a passed audit or a pending edit audit, and joining must be enabled;
            // the divider is toggled together with the row.
            if ((mGame.isAudit() || mGame.isEditAuditing()) && mGame.isJoinEnable()) {
                mInviteFriendViewDivider.setVisibility(View.VISIBLE);
                mInviteFriendView.setVisibility(View.VISIBLE);
            } else {
                mInviteFriendViewDivider.setVisibility(View.GONE);
                mInviteFriendView.setVisibility(View.GONE);
            }

            mVerifyFailTv.setText(mGame.getAuditStateText());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Paired with the unregister in onDestroy so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        mEditCommunityView.setOnClickListener(this);
        mActiveMemberView.setOnClickListener(this);
        mInviteFriendView.setOnClickListener(this);
        mExitCommunityBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.exitCommunityBtn:
                // Leaving is confirmed first; exitCommunity runs only from the dialog's confirm
                // listener.
                showCommonDialog(AppInfoUtil.getStringSafe(R.string.exit_channel_tips), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitCommunity();
                    }
                });
                break;
            case R.id.activeMemberLy:
                CommunityMemberActivity.startToMe(getContext(), gId);
                break;
            case R.id.editCommunityInfoRl:
                EditCommunityActivity.startToMe(getContext(),mGame);
                break;
            case R.id.inviteFriendView:
                // The invite row is made visible only in updateView's non-null branch, which has
                // already created the presenter.
                showShareDialog(mGameStrategyDetailPresenter.getFilterStr());
                break;
            default:
                break;
        }
    }

    /**
     * Both the cached and the network success route to handleGetDataSuccess, so the screen can
     * redraw twice for one call; bindData passes type 0.
     */
    protected void getData(int type){
        ApiRequests.getCommunityList(CommunityInfoActivity.this, type, gId, 0L, 0, 1, 0, null, 
                new ModelCallback<LzyResponse<Community>>() {

                    @Override
                    public void onCacheSuccess(LzyResponse<Community> response, Call call) {
                        handleGetDataSuccess(response.getData().getGame());
                    }

                    @Override
                    public void onSuccess(LzyResponse<Community> response, Call call, Response res) {
                        handleGetDataSuccess(response.getData().getGame());
                    }

                    @Override
                    public void onFailure(LzyResponse<Community> response, Call call, Response res, Exception e) {

                    }
                });
    }
    
    /**
     * Swaps in the whole fetched game and redraws; the existing presenter is kept.
     */
    protected void handleGetDataSuccess(Game game) {
        mGame = game;
        updateView();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void showDict() {

    }

    @Override
    public void refreshCommentNumView(int commentBottomNum) {

    }

    @Override
    public void onGetCommentNumSuccess() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void updateTitle(int titleRes) {

    }

    @Override
    public void setImage(String viceImage, String mainImage) {

    }

    @Override
    public String getAnalyticsTitle() {
        return "社区信息";
    }
    
    public void exitCommunity() {
        // Removes the signed-in account from this community. On success it shows the server
        // message, posts EBExitCommunity so subscribers such as the member list can drop the user,
        // then closes the screen.
        ApiRequests.removeGameUser(this, gId, AppContext.getInstance().getAccountUid(), new ModelCallback<LzyResponse<SimpleResponse>>() {
            @Override
            public void onFailure(LzyResponse<SimpleResponse> response, Call call, Response res, Exception e) {
                ToastUtil.show(response.getDesc());
            }

            @Override
            public void onSuccess(LzyResponse<SimpleResponse> response, Call call, Response res) {
                ToastUtil.show(response.getDesc());
                EventBus.getDefault().post(new EBExitCommunity(gId, AppContext.getInstance().getAccountUid()));
                finish();
            }
        });
    }

    /**
     * The update flag is a bit set: 1 name, 2 icon, 4 intro, 0x80 type. For example flag 5 (1 | 4)
     * copies and redraws the name and intro only, leaving icon and type untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommunityUpdate event) {
        Game highGame = event.getGame();
        // Edits to other communities are ignored.
        if (gId != highGame.getGId()) {
            return;
        }

        // name changed
        if((highGame.getUpdateFlag() & 1) > 0) {
            mGame.setGName(highGame.getGName());
            mCommunityNameTv.setText(mGame.getGName());
        }
        // intro changed
        if((highGame.getUpdateFlag() & 4) > 0) {
            mGame.setGIntro(highGame.getGIntro());
            mCommunityIntroTv.setText(mGame.getGIntro());
        }

        // icon changed
        if((highGame.getUpdateFlag() & 2) > 0) {
            mGame.setGIcon(highGame.getGIcon());
            ImageUrlBuilder.loadImage(mCommunityHeadIv, mGame.getGIconPicUrl(),
                    mGame.getGIcon(), R.drawable.img_default, ScreenUtils.dp2px(70), ScreenUtils.dp2px(70));
        }

        // type changed
        if((highGame.getUpdateFlag() & 0x80) > 0) {
            mGame.setGTypeId(highGame.getGTypeId());
        }

        // Audit state is copied on every matching event, whatever the flag bits.
        mGame.setAuditState(highGame.getAuditState());
        mVerifyFailTv.setText(mGame.getAuditStateText());

    }

    /**
     * Removes the leaving user from the active-member list and redraws the avatars only when that
     * user was in it; the member count is lowered by one in either case, e.g. 12 becomes 11.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBExitCommunity event) {
        if(mGame.getGId() != event.getGId()) {
            return;
        }
        List<User> userList = mGame.getActiveMemberList();
        for(User user : userList) {
            if(user.getUid() == event.getUid()){
                // The break right after the removal stops the for-each before its iterator
                // advances over the changed list.
                userList.remove(user);
                mUserAvatarHorizontalScrollView.setData(mGame, ScreenUtils.dp2px(40));
                break;
            }
        }
        mGame.setMemberCount(mGame.getMemberCount() - 1);
        mCommunityMemberCountTv.setText(String.valueOf(mGame.getMemberCount()));
    }

    @Override
    public ShareHelper.ShareListener getOnShareMsg() {
        // The activity itself serves as the share listener.
        return this;
    }

    @Override
    public int getWebScrollY() {
        return 0;
    }

    @Override
    public void setViews(String views) {

    }

    @Override
    public void updateFavor(int id, int isCollection, int favorNum) {

    }

    @Override
    public void videoComment(int commentCount) {

    }

    @Override
    public void updateInformationSpecialCarouselInfo(boolean suggest, int suggestNum) {

    }

    @Override
    public void updatePlayLink(String playLink) {

    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Starts from the presenter's message and, when a game is known, replaces the title with the
     * account's user name plus an invitation to the named community, the content with the intro,
     * and sets type 5.
     */
    @Override
    public ShareMsg getShareMsg(int shareType) {
        ShareMsg shareMsg = mGameStrategyDetailPresenter.getShareMsg(shareType);
        if (null != mGame) {
                shareMsg.title =
                        AppContext.getInstance().getAccount().getUserName() + "邀请你加入社区【" + mGame.getGName() + "】";
                shareMsg.content = mGame.getGIntro();
                shareMsg.type = 5;
            }
            return shareMsg;
    }

    @Override
    public void showShareDialog(String[] filterStr) {
        // Passes this activity as the listener so the share sheet can obtain its message.
        new ShareHelper(this, filterStr, this).show();
    }
}
