/*
 * Lets the user pick a community for a new post and optionally attach tags. It then either returns
 * the chosen game to the caller or, when a story JSON was passed in, creates the story on the
 * server and queues it as a local post. Launch arguments arrive as the extras written by startToMe
 * and are read in getIntentData. They are saved and restored across recreation together with the
 * tag list. The community list is loaded and shown by the follow-game view and
 * SelectCommunityPresenter, which share mModel, and the activity reads the current selection back
 * from that view. Tag picking is handed to AddTagActivity under request code 5, and its result
 * replaces mPostLabelList.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;
import com.zallarix.ccplayer.servicemodules.community.models.PostLabel;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.SelectCommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.ISelectCommunityPresenter;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.SelectCommunityPresenter;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.FollowGameListViewImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.IHome;
import com.zallarix.ccplayer.servicemodules.community.widget.EditPostOptionView;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.story.event.StoryPostEvent;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCreatedResult;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.file.FileOps;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 发动态-选择圈子页
 */
public class SelectCommunityActivity extends BaseTitleBarActivity implements IHome {

    /**选择的游戏*/
    protected BaseGame mSelectGame;
    /**
     * Post text received from the caller; it is only forwarded to AddTagActivity and kept across
     * recreation, never edited here.
     */
    private String mContent;
    private ISelectCommunityPresenter mPresenter;
    protected EditPostOptionView mEditPostOptionView;
    /**
     * Tags currently chosen; replaced whole by AddTagActivity's result or by restored state, and
     * copied into the story post's tag list.
     */
    private ArrayList<PostLabel> mPostLabelList = new ArrayList<>();//标签数据集

    private boolean mIsShowAddTagView = false;//是否显示添加标签按钮
    /**
     * Story payload; when non-empty, the confirm button creates a story instead of returning the
     * selected game.
     */
    private String mStoryJson;

    /**
     * Owns the community list UI and the current selection; the activity asks it for
     * getSelectedGame instead of tracking taps itself.
     */
    protected IFollowGame.IFollowGameView<CommunityList,ISelectCommunityPresenter> mFollowGameView
            = new FollowGameListViewImpl();
    protected SelectCommunityListModel mModel = new SelectCommunityListModel();

    @Override
    public void changeArrowView(boolean isUp) {

    }

    /**
     * Any game tab update enables confirm without checking the game id, while bindData also
     * requires a non-zero id.
     */
    @Override
    public void updateGameTabBar(BaseGame game, boolean isUp) {
        setTitleBarRightTextBtnEnable(true);
    }

    public static void startToMe(Context context, BaseGame game,
                                 String content, boolean isShowAddTagView, int requestCode) {
        // Passes a null story JSON, so on confirm this screen returns a game rather than creating
        // a story.
        startToMe(context, game, content, isShowAddTagView, null, requestCode);
    }

    /**
     * The context is cast to Activity to start for a result, so it must be one; the extra keys
     * match those read in getIntentData.
     */
    public static void startToMe(Context context, BaseGame game,
                                 String content, boolean isShowAddTagView, String storyJson, int requestCode) {
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("content", content);
        intent.putExtra("isShowAddTagView", isShowAddTagView);
        intent.putExtra("storyJson", storyJson);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mSelectGame = (BaseGame) intent.getSerializableExtra("game");
        mContent = intent.getStringExtra("content");
        mIsShowAddTagView = intent.getBooleanExtra("isShowAddTagView", false);
        mStoryJson = intent.getStringExtra("storyJson");
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        // Restored values override the intent values read earlier, so a selection made on screen
        // survives recreation.
        if (savedInstanceState != null) {
            mSelectGame = (BaseGame) savedInstanceState.getSerializable("game");
            mContent = savedInstanceState.getString("content");
            mStoryJson = savedInstanceState.getString("storyJson");
            // Pushes the restored game into the list view so its highlight matches the saved
            // choice.
            mFollowGameView.updateSelectedGame(mSelectGame);

            //标签数据集
            ArrayList<PostLabel> postLabelList = (ArrayList<PostLabel>) savedInstanceState.getSerializable("postLabelList");
            if (postLabelList != null) {
                mPostLabelList = postLabelList;
                // An empty list leaves the tag text as it is; otherwise the names are joined with
                // commas.
                if (!mPostLabelList.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (PostLabel label : mPostLabelList) {
                        builder.append(label.getName()).append(",");
                    }
                    // Drops the trailing comma, e.g. tags A and B build "A,B," and become "A,B";
                    // there is at least one name here, so a comma exists.
                    builder.deleteCharAt(builder.length() - 1);
                    mEditPostOptionView.setAddTagText(builder.toString());
                }
            }
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (outState != null) {
            // Takes the live selection from the list view rather than the launch argument, so an
            // on-screen choice is what gets saved.
            mSelectGame = mFollowGameView.getSelectedGame();
            outState.putString("content", mContent);
            outState.putString("storyJson", mStoryJson);
            outState.putSerializable("game", mSelectGame);
            outState.putSerializable("postLabelList", mPostLabelList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the presenter and the list view to each other around the shared model before the
        // layout is inflated.
        mPresenter = new SelectCommunityPresenter(mFollowGameView, mModel);
        mFollowGameView.setPresenter(mPresenter);
        setContentView(R.layout.activity_select_community);
    }

    @Override
    protected void findView() {
        super.findView();
        // Prepares the list view against the root layout, then highlights the game passed in at
        // launch or restored.
        mFollowGameView.attach(this);
        mFollowGameView.create();
        mFollowGameView.findViews(findViewById(R.id.rootView));
        mFollowGameView.updateSelectedGame(mSelectGame);
        mEditPostOptionView = (EditPostOptionView) findViewById(R.id.editPostOptionView);
        setAddTagReadPoint();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The tag button only shows when the caller asked for it.
        mEditPostOptionView.setAddTagViewVisible(mIsShowAddTagView ? View.VISIBLE : View.GONE);
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.send_community));
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.confirm));

        // Requests the community list starting at 0; the presenter delivers results to the list
        // view.
        mPresenter.getCommunityList(this, 0);

        // Confirm starts enabled only when a real game (non-zero id) was preselected;
        // updateGameTabBar enables it later on selection.
        setTitleBarRightTextBtnEnable(mSelectGame != null && mSelectGame.getGId() != 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mFollowGameView.setListener();
        mEditPostOptionView.setItemOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            // Opening the tag picker needs a selected game with a non-zero id; request code 5 must
            // match the check in handleOnActivityResult.
            case R.id.addTagView:
                BaseGame selectedGame = mFollowGameView.getSelectedGame();
                if (selectedGame != null && selectedGame.getGId() != 0) {
                    AddTagActivity.startToMe(getContext(),
                            selectedGame, mPostLabelList, mContent, 5);
                    // Hides the red point once the picker is opened; the stored flag read in
                    // setAddTagReadPoint is not changed here.
                    mEditPostOptionView.setAddTagRedPointTvVisible(View.GONE);
                } else {
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.no_select_send_community));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // A story payload takes precedence: no game check is made before creating the story.
        if (!TextUtils.isEmpty(mStoryJson)) {
            createStory();
        } else {
            BaseGame selectedGame = mFollowGameView.getSelectedGame();
            // A game id of 0 counts as no selection and only shows a toast.
            if (selectedGame != null && selectedGame.getGId() != 0) {
                Intent intent = new Intent();
                intent.putExtra("game", selectedGame);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.no_select_send_community));
            }
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public BaseGame getGame() {
        return null;
    }

    /**
     * 设置右边按钮是否可用
     */
    public void setTitleBarRightTextBtnEnable(boolean enable) {
        // Besides enabling the button, recolors its text black or gray to show the state.
        mTitleBar.getRightTextBnt().setEnabled(enable);
        mTitleBar.setRightBtnTextColor(AppInfoUtil.getColor(enable ? R.color.black : R.color.gray));
    }

    /**设置添加标签小红点*/
    private void setAddTagReadPoint() {
        // The key is prefixed with the account uid, so each account has its own flag; 0, also the
        // default when unset, shows the red point and any other value hides it.
        int flag = AppSettings.getInt(AppContext.getInstance().getAccountUid() + "POST_ADD_TAG_READ_POINT",0);
        mEditPostOptionView.setAddTagRedPointTvVisible(flag == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);

        // Only the tag picker's successful result is handled; a cancel keeps the current tags.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            //标签处理
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                // A returned list replaces the current one; without a bundle the old list is kept.
                mPostLabelList = (ArrayList<PostLabel>) bundle.getSerializable("tagNameList");
            }
            // No tags resets the label to the default add-tag text.
            if (mPostLabelList == null || mPostLabelList.isEmpty()) {
                mEditPostOptionView.setAddTagText(AppInfoUtil.getStringSafe(R.string.add_tag));
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (PostLabel label : mPostLabelList) {
                builder.append(label.getName()).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            mEditPostOptionView.setAddTagText(builder.toString());
        }
    }

    /**
     * Unlike setTitleBarRightTextBtnEnable, this also toggles clickability and leaves the text
     * color alone; it blocks repeat submits while a story is being created.
     */
    public void setCanCreate(boolean canCreate) {
        mTitleBar.getRightTextBnt().setEnabled(canCreate);
        mTitleBar.getRightTextBnt().setClickable(canCreate);
    }

    /**
     * 讲故事
     */
    protected void createStory() {
        // Shows progress and disables confirm until the request ends; both callbacks undo these.
        showProcessingDialog();
        setCanCreate(false);
        ApiRequests.createStory(this, mStoryJson, new ResponseCallback<LzyResponse<StoryCreatedResult>>() {

            @Override
            public void onFailure(LzyResponse<StoryCreatedResult> storyCreatedResultLzyResponse,
                                  Call call, Response response, Exception e) {
                hideProcessingDialog();
                setCanCreate(true);
                // Shows the server's description, or an empty toast when there is no parsed
                // response.
                ToastUtil.show(storyCreatedResultLzyResponse == null ? "" : storyCreatedResultLzyResponse.getDesc());

                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(getClassSimpleName(), "onFailure");
                }
            }

            @Override
            public void onSuccess(LzyResponse<StoryCreatedResult> objectLzyResponse, Call call, Response response) {
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(getClassSimpleName(), "result = " + objectLzyResponse.getData());
                }

                hideProcessingDialog();
                setCanCreate(true);

                // The created story detail becomes a PicUrl media entry, which is then sent as the
                // post's single attachment.
                StoryDetail storyDetail = objectLzyResponse.getData().getStoryDetail();
                PicUrl picUrl = StoryDetail.createStory(storyDetail);
                sendStoryPost(picUrl);
            }
        });

    }

    /**
     * 发布故事帖子
     */
    protected void sendStoryPost(PicUrl picUrl) {
        // The HTML key is a hash of the media URL; it is embedded in the content as a marker after
        // a line break.
        picUrl.setHtmlKey(FileOps.hashKey(picUrl.getUrl()));

        Recommend recom = new Recommend();
        // A locally generated SId identifies the pending post; it is also set on the send state
        // and used as the cache key below.
        recom.setSId(ApiUrls.generateSId());
        recom.setType(1);
        recom.setGZoneType(1);
        recom.setGame(mFollowGameView.getSelectedGame());
        recom.setUserInfo(AppContext.getInstance().getAccount());
        recom.setTitle(picUrl.getTitle());
        recom.setContent(picUrl.getDesc() + "<br><!-" + picUrl.getHtmlKey() + "->");
        recom.setTime(System.currentTimeMillis());

        List<PicUrl> list = new ArrayList<>();
        list.add(picUrl);
        recom.setMediaList(list);
        recom.setCode(1);
        recom.getSendState().setSId(recom.getSId());
        recom.setSendKey(ApiUrls.generateSendKey());
        recom.setType(1);
        recom.setDocType(1);
        recom.setGZoneType(1);

        recom.getTagList().addAll(mPostLabelList);
        recom.setIsFollow(500);
        recom.setIsPost(1);
        // Red packet sending follows the global integration setting: 1 when enabled, 0 otherwise.
        recom.setRedPacketSendEnable(AppConfigManager.getInstance().isIntegrationEnabled() ? 1 : 0);

        // Clears cached data for this SId and game, stores the new post under its SId, then
        // notifies post-send and story listeners before closing the screen.
        PostCacheCleaner.clean(recom.getSId(), recom.getGId());
        AppCacheStore.saveRecommend(recom.getSId(), recom);
        EventBus.getDefault().post(EBPostSend.getInstance(recom));
        EventBus.getDefault().post(StoryPostEvent.create());
        finish();
    }
}
