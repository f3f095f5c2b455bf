/*
 * Runs the screen for composing a community post inside a WebView editor loaded from a bundled
 * HTML page, with native bars and dialogs around it. The static startToMe overloads put the game
 * and one kind of starting material into the intent: picked images, a saved post, a forwarded
 * item, a grabbed link or a story. getIntentData reads these back, and webOnPageFinished uses one
 * of them to fill the editor. Native controls and activity results push changes into the page
 * through exeJavaScript, and page events come back as messages to handleEditMessage. Requests for
 * the page's content set mGetJSResultType first, and the JSON then arrives in send or
 * handleMessage. Sending caches a Recommend and posts EBPostSend on EventBus; leaving can offer to
 * save a draft keyed by post id or community id.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.community.WebCommunityRunnableHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBInitSendPostFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.FontStyle;
import com.zallarix.ccplayer.servicemodules.community.models.GrabLinkResult;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.community.models.PostLabel;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.widget.PostInputBarView;
import com.zallarix.ccplayer.servicemodules.community.widget.StoryView;
import com.zallarix.ccplayer.servicemodules.community.widget.TransmitView;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.JsEventParser;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCreatedResult;
import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TagView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.dialog.BottomDialog.BottomDialogItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * description 贴吧发帖界面
 */
public class WebCommunityPublishActivity extends BaseCommunityPublishActivity implements View.OnLayoutChangeListener {

    /**
     * Labels returned by AddTagActivity under request 5; each result replaces the whole list,
     * which is shown in the input bar and passed to Recommend.createPost.
     */
    private ArrayList<PostLabel> mPostLabelList = new ArrayList<>();                     //发帖标签

    /**
     * Id of the post being edited, or 0 when there is none; sendPost assigns a generated id when
     * it is not positive, and it selects the draft key in webOnPageFinished and showSaveDraftView.
     */
    int mSId;
    private BaseGame mGame;
    private String gName;
    /**
     * Community id, 0 when no game was passed; sendPost refuses to send while it is not positive,
     * and it keys the community draft when mSId is 0.
     */
    int gId;
    /**
     * Post reopened for editing; saving a draft overwrites its title, content, mentions, media and
     * vote.
     */
    Recommend mSendPost;
    /**
     * Selects the vote fragment of the page URL in getLoadUrl.
     */
    private boolean mIsVote;
    /**
     * Extra bundle from the caller; while non-null it adds an edit-video item to the media dialog,
     * carries editVideoKey to AddVideoActivity and can be replaced by the bundle returned under
     * request 6.
     */
    private Bundle mExtBundle;
    private TransmitModel mTransmitModel;
    private GrabLinkResult mGrabLinkResult;
    private StoryDetail mStoryDetail;
    private String mStoryJson;
    /**
     * Toggled by the original-creation controls and mirrored to both the page and the input bar.
     */
    private boolean mBanRePrint = false;
    /**
     * Toggled on click, and also overwritten by the page's isOnlyFans? event, so the page's value
     * wins after it reports.
     */
    private boolean mFanOnlySee = false;
    /**
     * Character count reported by the page's count? event; send rejects content above 10000.
     */
    protected int mFontCount;
    private TransmitView mTransmitView;
    private StoryView mStoryView;
    /**
     * Flag returned by SelectSendToActivity; 1 shows the family-trends label in updateGame, and
     * the value is copied onto the sent post.
     */
    private int mSendToFamily = 0;
    /**
     * Vote last returned by EditVoteActivity or read from the page; deleting the vote resets it
     * instead of dropping it.
     */
    Vote mVote;
    /**
     * Set when the editor was filled from the community draft for gId, so that sendPost deletes
     * that draft once the post is sent.
     */
    private boolean mEditCommunityDraft = false;

    /**
     * Same as the four-argument overload with no extra bundle.
     */
    public static void startToMe(Context context, BaseGame game, ArrayList<AttachImageItem> selectedImages) {
        startToMe(context, game, selectedImages, null);
    }

    /**
     * The images are not read in getIntentData but in webOnPageFinished, once the page can take
     * them; ext becomes mExtBundle.
     */
    public static void startToMe(Context context, BaseGame game, ArrayList<AttachImageItem> selectedImages, Bundle ext) {
        Intent intent = new Intent(context, WebCommunityPublishActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("selectedImages", selectedImages);
        intent.putExtra("ext", ext);
        context.startActivity(intent);
    }

    /**
     * Reopens a saved post. A type of 1 starts for a result, which casts context to Activity, so
     * callers must pass an Activity then; any other type starts normally and ignores requestCode.
     */
    public static void startToMe(Context context, BaseGame game, Recommend sendPost, boolean isVote, int type, int requestCode) {
        Intent intent = new Intent(context, WebCommunityPublishActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("sendPost", sendPost);
        intent.putExtra("isVote", isVote);

        if (type == 1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens with a forwarded item, shown in TransmitView once the page has loaded.
     */
    public static void startToMe(Context context, BaseGame game, TransmitModel transmitModel) {
        Intent intent = new Intent(context, WebCommunityPublishActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("transmitModel", transmitModel);
        context.startActivity(intent);
    }

    /**
     * Opens with a grabbed link, which handleGrabLinkResult loads into the page after it finishes
     * loading.
     */
    public static void startToMe(Context context, BaseGame game, GrabLinkResult result) {
        Intent intent = new Intent(context, WebCommunityPublishActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("grabLinkResult", result);
        context.startActivity(intent);
    }

    /**
     * Opens in story mode; sendstrings is stored as storyJson and sent to the server by
     * createStory before the post itself goes out.
     */
    public static void startToMe(Context context, BaseGame game, StoryDetail mStoryDetail, String sendstrings){
        Intent intent = new Intent(context, WebCommunityPublishActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("storyDetail", mStoryDetail);
        intent.putExtra("storyJson", sendstrings);
        context.startActivity(intent);
    }

    /**
     * Missing extras leave fields null, false or 0; gId and gName fall back to 0 and an empty
     * string without a game, and mSId to 0 without a post.
     */
    protected void getIntentData() {
        Intent intent = getIntent();
        mGame = (BaseGame) intent.getSerializableExtra("game");
        gId = mGame != null ? mGame.getGId() : 0;
        gName = mGame != null ? mGame.getGName() : "";

        mSendPost = (Recommend) intent.getSerializableExtra("sendPost");
        mSId = mSendPost != null ? mSendPost.getSId() : 0;

        mIsVote = intent.getBooleanExtra("isVote", false);
        mExtBundle = intent.getBundleExtra("ext");
        mTransmitModel = (TransmitModel) intent.getSerializableExtra("transmitModel");
        mGrabLinkResult = (GrabLinkResult) intent.getSerializableExtra("grabLinkResult");
        mStoryDetail = (StoryDetail) intent.getSerializableExtra("storyDetail");
        mStoryJson = intent.getStringExtra("storyJson");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate so the fields are set before any base-class setup
        // inside it reads them.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tieba_publish);
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mInputBarView = (PostInputBarView) findViewById(R.id.inputBarView);
        mInputBarView.hideAll();

        // The WebView is built with the application context and placed as the second child of
        // rootView.
        mWebView = new WebView(AppContext.getInstance());
        LinearLayout rootView = (LinearLayout) findViewById(R.id.rootView);
        rootView.addView(mWebView, 1);

        // addView has to run first, because only then does the view hold LinearLayout.LayoutParams
        // from its parent for this cast; weight 1 with height 0 makes it fill the height left over
        // by the other children.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        params.weight = 1;
        params.height = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(params);

        mTransmitView = (TransmitView) findViewById(R.id.transmitView);
        mStoryView = (StoryView) findViewById(R.id.storyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setRightBtnText("发帖");
        // The mention control is hidden when the game disallows mentions.
        mInputBarView.setAtViewVisible(mGame.isAtDisable() ? View.GONE : View.VISIBLE);
        ((PostInputBarView) mInputBarView).setSendToCommunityName(gName);
    }

    @Override
    protected String getLoadUrl() {
        // Both modes load the same bundled page; the vote fragment tells it to start in vote mode.
        return mIsVote ? "file:///android_asset/h5/input.html#vote" : "file:///android_asset/h5/input.html";
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // Nothing is requested when checkUserPan returns true. Otherwise the send button is
        // disabled against repeated taps and the page is asked for its content with result type 0.
        // Posts with a video on a mobile network ask for confirmation first, and cancelling
        // re-enables the button.
        super.handleRightTextButtonClicked();
        if (!checkUserPan()) {
            if (PicUrl.hasVideo(photoPicUrlList) && NetworkUtil.isMobileNetwork()) {
                showCommonDialog(null, AppInfoUtil.getStringSafe(R.string.send_video_post_mobile_network),
                        AppInfoUtil.getStringSafe(R.string.continue_do), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTitleBar.getRightTv().setEnabled(false);
                                mGetJSResultType = 0;
                                exeJavaScript("javascript:control.setResult(m.result)");
                            }
                        }, AppInfoUtil.getStringSafe(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTitleBar.getRightTv().setEnabled(true);
                            }
                        }
                );
            } else {
                mTitleBar.getRightTv().setEnabled(false);
                mGetJSResultType = 0;
                exeJavaScript("javascript:control.setResult(m.result)");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        super.setListener();
        // Layout changes of the root view drive the keyboard detection in onLayoutChange.
        findViewById(R.id.rootView).addOnLayoutChangeListener(this);
        EventBus.getDefault().post(new EBInitSendPostFragment());
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);

        switch (v.getId()) {
            case R.id.originalCreateTv:
            case R.id.originalCreateSelectIv:
                // The new state is sent to the page and shown in the input bar, so the two stay in
                // step.
                mBanRePrint = !mBanRePrint;
                exeJavaScript(JsCommands.copyright(mBanRePrint));
                ((PostInputBarView)mInputBarView).setOriginalCreateSelectIv(mBanRePrint);
                break;

            case R.id.labelView:
            case R.id.labelIv:
                toAddTag();
                break;

            case R.id.fansOnlySeeView:
                // The page is told to toggle without a value; if it later reports isOnlyFans?,
                // that report sets the flag.
                mFanOnlySee = !mFanOnlySee;
                ((PostInputBarView)mInputBarView).setFansOnlySeeView(mFanOnlySee);
                exeJavaScript("javascript:m.makeOnlyFans()");
                break;

            // Both send-to controls fall through to the same community picker.
            case R.id.sendToView:
                //发到还是不发到游戏的社群
            case R.id.sendToIv:
                toSelectCommunity();
                break;
        }
    }

    @Override
    public void webOnPageFinished(WebView view, String address) {
        // Fills the editor from only the first source that is present: picked images, story,
        // forwarded item, grabbed link, saved post, community draft, and otherwise just focuses
        // the editor. For example, an intent with both images and a saved post id loads only the
        // images.
        super.webOnPageFinished(view, address);
        setJsEmojiPath();
        final ArrayList<AttachImageItem> selectedImages = getIntent().getParcelableArrayListExtra("selectedImages");
        // Picked images are prepared through executeTask, wrapped in WebCommunityRunnableHelper
        // with this activity.
        if (selectedImages != null && !selectedImages.isEmpty()) { 
            //传过来的图片
            AppContext.getInstance().executeTask(new WebCommunityRunnableHelper(WebCommunityPublishActivity.this, new WebCommunityRunnableHelper.RunInterface() {
                @Override
                public void run() {
                    doBeforePublishImage(selectedImages);
                }
            }));
        } else if (mStoryDetail != null) {
            // In story mode the photo entry is hidden and the story card is shown instead.
            mInputBarView.hidePhotoView();
            mStoryView.setVisibility(View.VISIBLE);
            mStoryView.setData(mStoryDetail);
        } else if (mTransmitModel != null) {
            mTransmitView.setVisibility(View.VISIBLE);
            mTransmitView.setData(mTransmitModel);
        } else if (mGrabLinkResult != null) {
            handleGrabLinkResult(mGrabLinkResult);
        } else if (mSId > 0) { 
            //恢复之前的草稿
            readDraft(mSId);

            Recommend recommend = AppCacheStore.getRecommend(mSId);
            if (recommend != null) {
                photoPicUrlList.clear();
                photoPicUrlList.addAll(recommend.getMediaList());
            }

            if (mSendPost != null) {
                // Each sensitive word the post carries is marked in the page by a separate call.
                List<String> sensitiveWords = mSendPost.getSensitiveWords();
                for (String word : sensitiveWords) {
                    exeJavaScript(JsCommands.markSensitiveWords(word));
                }
            }
        } else if (gId > 0) {
            // Restores the community draft kept under gId and replaces the media list from it;
            // mEditCommunityDraft then makes sendPost remove that draft.
            readDraft(gId);
            exeJavaScript("javascript:m.bFocus()");

            HtmlResult result = AppCacheStore.getCommunityDraft(gId);
            if (result != null) {
                photoPicUrlList.clear();
                photoPicUrlList.addAll(result.picUrls);
            }

            mEditCommunityDraft = true;
        } else {
            exeJavaScript("javascript:m.bFocus()");
        }
    }

    private void toAddTag() {
        // Result type 5 marks the requested content for the tag screen.
        mGetJSResultType = 5;
        exeJavaScript("javascript:control.setResult(m.result)");
    }

    /**
     * 选择要发帖到的社群
     */
    private void toSelectCommunity() {
        // The choice comes back under request code 7.
        SelectSendToActivity.startToMe(this, mGame, 7);
    }

    private void setStoryViewVisible(int state) {
        // Only has an effect in story mode, since otherwise the story card is never shown.
        if (mStoryDetail != null) {
            mStoryView.setVisibility(state);
        }
    }

    @Override
    protected void toSelectContacts() {
        // Panels, story card and keyboard are hidden before leaving; on return (request 10003) the
        // story card is kept hidden.
        mInputBarView.hideAll();
        setStoryViewVisible(View.GONE);
        InputMethodUtil.hideSoftInput(this);

        TiebaSelectContactsActivity.startToMeForResult(this, -3, 7, 0, 0, 10003);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code: 4 vote, 5 labels, 6 edited video, 7 community choice, 10003
        // return from contacts.
        super.handleOnActivityResult(requestCode, resultCode, data);

        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                // The vote is inserted into the page and also kept in mVote.
                Vote vote = (Vote) data.getSerializableExtra("vote");
                exeJavaScript(JsCommands.addVote(vote));
                mVote = vote;
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    // The returned labels replace mPostLabelList and are copied into a TagView.Tag
                    // list for the input bar, which compiles only because PostLabel is a
                    // TagView.Tag.
                    ArrayList<PostLabel> tagNameList = (ArrayList<PostLabel>) bundle.getSerializable("tagNameList");
                    if (tagNameList != null) {
                        mPostLabelList.clear();
                        mPostLabelList.addAll(tagNameList);

                        List<TagView.Tag> tmp = new ArrayList<>();
                        tmp.addAll(mPostLabelList);
                        ((PostInputBarView)mInputBarView).setTagView(tmp);
                    }
                }
            }
        } else if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                String editVideoKey = data.getStringExtra("editVideoKey");
                ArrayList<AttachImageItem> selectedVideo = (ArrayList<AttachImageItem>) data.getSerializableExtra("attachImageItems");
                List<PicUrl> picUrls = PicUrl.convert(selectedVideo, false);
                // Only the first converted item is used.
                if (picUrls != null && !picUrls.isEmpty()) {
                    //包含一个视频
                    PicUrl picUrl = picUrls.get(0);
                    int index = -1;
                    //查询当前编辑视频的位置
                    if (!TextUtils.isEmpty(editVideoKey)) {
                        // Finds the slot of the edited video by HTML key. With keys a, b, c and
                        // editVideoKey b, index becomes 1; an empty or unknown key leaves index at
                        // -1 and nothing is replaced.
                        for (int i = 0, size = photoPicUrlList.size(); i < size; i++) {
                            PicUrl url = photoPicUrlList.get(i);
                            if (TextUtils.equals(url.getHtmlKey(), editVideoKey)) {
                                index = i;
                                break;
                            }
                        }
                    }

                    if (index != -1) {
                        photoPicUrlList.set(index, picUrl);
                        //更新H5的视频
                        exeJavaScript(JsCommands.replaceVideo(picUrl));
                        // The returned bundle replaces mExtBundle only when both are non-null.
                        Bundle ext = data.getBundleExtra("ext");
                        if (mExtBundle != null && ext != null) {
                            mExtBundle = ext;
                        }
                    }
                }
            }
        } else if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                BaseGame game = (BaseGame) data.getSerializableExtra("game");
                // sendToFamily is read before updateGame because updateGame picks the label from
                // it.
                mSendToFamily = data.getIntExtra("sendToFamily", 0);
                updateGame(game);
            }
        } else if (requestCode == 10003) {
            setStoryViewVisible(View.GONE);
        }
    }

    @Override
    protected boolean handleEditMessage(String message) {
        boolean forbiddenDeleteCurrentItem = false;
        JsEventParser jsEvent = JsEventParser.parse(message);
        if (jsEvent != null) {
            switch (jsEvent.getPath()) {
                case "focustarget?":
                    //(titile,content)
                    String id = jsEvent.getId();
                    // Focus on the title disables the input bar's content tools, and focus on the
                    // content enables them; both bring up the toolbar and keyboard and hide the
                    // story card.
                    if ("title".equals(id)) {
                        mInputBarView.setInputBarEnable(false);
                        mInputBarView.showToolBarAndSoftKeyBoard();
                        setStoryViewVisible(View.GONE);
                    } else if ("content".equals(id)) {
                        mInputBarView.setInputBarEnable(true);
                        mInputBarView.showToolBarAndSoftKeyBoard();
                        setStoryViewVisible(View.GONE);
                    }
                    break;

                case "imgonclick?":
                    //删除图片或视频
                    InputMethodUtil.hideSoftInput(this);
                    mInputBarView.hideAll();
                    showDelImageVideoBottomDialog(jsEvent.getId());
                    break;

                case "addVote?":
                    //添加新投票
                    mGetJSResultType = 4;
                    exeJavaScript("javascript:control.setResult(m.result)");
                    break;

                case "removeVote?":
                    //删除投票
                    InputMethodUtil.hideSoftInput(this);
                    mInputBarView.hideAll();
                    showDelVoteBottomDialog();
                    break;

                case "count?":
                    //字数
                    mFontCount = jsEvent.getIdValue();
                    setTitleBarTitle(mFontCount + "字");
                    break;

                case "isOnlyFans?":
                    // A value of 1 turns fans-only on, and any other value turns it off.
                    mFanOnlySee = jsEvent.getIdValue() == 1;
                    ((PostInputBarView)mInputBarView).setFansOnlySeeView(mFanOnlySee);
                    break;

                default:
                    break;
            }
            forbiddenDeleteCurrentItem = true;
        }
        return forbiddenDeleteCurrentItem;
    }

    @Override
    protected void addOtherDelImageVideoItem() {
        // Adds the edit item only while mExtBundle exists; it is appended to the dialog items the
        // base class prepares.
        if (mExtBundle != null) {
            BottomDialogItem editVideo = new BottomDialogItem();
            editVideo.text = AppInfoUtil.getStringSafe(R.string.edit);
            editVideo.id = R.id.id_bottom_dialog_item_edit_video;
            mBottomData.add(editVideo);
        }
    }

    @Override
    protected void handleBottomDialogItemClickListener(View v, PicUrl currentPic, String mHtmlKey) {
        super.handleBottomDialogItemClickListener(v, currentPic, mHtmlKey);

        switch (v.getId()) {
            case R.id.id_bottom_dialog_item_edit_video:
                //编辑视频
                if (mExtBundle != null) {
                    // The key of the clicked video is stored so the request 6 result can find
                    // which slot to replace.
                    mExtBundle.putString("editVideoKey", mHtmlKey);
                }

                AddVideoActivity.startToMe(getContext(), mGame, mExtBundle, 6);
                break;
        }
    }

    /**
     * Asks whether to keep a draft before leaving. Declining removes a saved post's cache and
     * posts EBDelPost, or, without a post id, drops the community draft for gId. Saving stores the
     * page draft under the same key; for a post it copies the result into mSendPost, posts it as a
     * sticky event so later subscribers still get it, and caches it. Both choices finish the
     * activity.
     */
    private void showSaveDraftView(final HtmlResult result) {
        showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_save_draft), null,
                AppInfoUtil.getStringSafe(R.string.not_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSId > 0) {
                            AppCacheStore.removeRecommend(mSId);
                            PostCacheCleaner.clearPost(mSId);
                            EventBus.getDefault().post(EBDelPost.getInstance(mSId));
                        } else {
                            removeDraft(WebCommunityPublishActivity.this.gId);
                            AppCacheStore.removeCommunityDraft(WebCommunityPublishActivity.this.gId);
                        }
                        finish();
                    }
                }, AppInfoUtil.getStringSafe(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSId > 0) {
                            saveDraft(mSId);
                            mSendPost.setTitle(result.title);
                            mSendPost.setContent(result.content);
                            mSendPost.setAtUsers(result.atUserList);
                            mSendPost.setMediaList(result.picUrls);
                            mSendPost.setVote(result.mVote);
                            EventBus.getDefault().postSticky(EBUpdateSendPostUI.getInstance(mSendPost));
                            AppCacheStore.saveRecommend(mSendPost.getSId(), mSendPost);
                        } else {
                            saveDraft(gId);
                            AppCacheStore.saveCommunityDraft(gId, result);
                        }
                        finish();
                    }
                });
    }

    private void showDelVoteBottomDialog() {
        // The shared item list is reused and cleared so items from an earlier dialog do not
        // remain.
        if (mBottomData == null) {
            mBottomData = new ArrayList<>(1);
        } else {
            mBottomData.clear();
        }

        BottomDialogItem itemEdit = new BottomDialogItem();
        itemEdit.text = AppInfoUtil.getStringSafe(R.string.edit);
        itemEdit.id = R.id.id_bottom_dialog_item_edit;
        mBottomData.add(itemEdit);

        BottomDialogItem itemDelete = new BottomDialogItem();
        itemDelete.text = AppInfoUtil.getStringSafe(R.string.delete);
        itemDelete.id = R.id.id_bottom_dialog_item_delete;
        itemDelete.textColor = R.color.item_red;
        mBottomData.add(itemDelete);

        showBottomDialog(mBottomData, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.id_bottom_dialog_item_delete) {
                    // Deleting removes the vote from the page and resets the kept vote to id 0,
                    // mode 0 and no items.
                    exeJavaScript("javascript:m.removeVote()");
                    if (mVote != null) {
                        mVote.setVoteId(0);
                        mVote.setVoteMode(0);
                        mVote.getVoteItemList().clear();
                    }
                } else if (view.getId() == R.id.id_bottom_dialog_item_edit) {
                    // Editing asks the page for its content with result type 4.
                    mGetJSResultType = 4;
                    exeJavaScript("javascript:control.setResult(m.result)");
                }
            }
        });
    }

    @Override
    protected void send(String resultJsonString) {
        HtmlResult result = new HtmlResult(resultJsonString);
        if (result.isInValidWithTitle()) {//无效内容
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.not_input_content));
            mTitleBar.getRightTv().setEnabled(true);
        } else if (mFontCount > 10000) {
            ToastUtil.show(String.format(Locale.getDefault(), "发帖字数不能超%d字", 10000));
            mTitleBar.getRightTv().setEnabled(true);
        } else {
            if (mStoryDetail != null) {
                createStory(result);//企划
            } else {
                sendPost(result);//普通发帖
            }
        }
    }

    final void sendPost(HtmlResult result) { //发帖
        // A null result is ignored, and the button is left as it was.
        if(result != null){
            if(gId <= 0){
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.no_select_send_community));
                mTitleBar.getRightTv().setEnabled(true);
                return;
            }

            // A new id is generated only when none exists, so sending a reopened post keeps its
            // id.
            mSId = mSId > 0 ? mSId : ApiUrls.generateSId();
            Recommend sendPost = Recommend.createPost(mSId, mGame, mPostLabelList, result);
            sendPost.setSendToFamily(mSendToFamily);
            if (mTransmitModel != null) {
                sendPost.setTransmitModel(mTransmitModel);
            }

            // Saves the page draft under the post id, clears old sending cache for this post and
            // community, and caches the new post before the send event goes out.
            saveDraft(sendPost.getSId());

            PostCacheCleaner.clearSendingPost(sendPost.getSId(), sendPost.getGId());
            AppCacheStore.saveRecommend(sendPost.getSId(), sendPost);

            // The community draft is removed only when the editor was filled from it.
            if (mEditCommunityDraft) {
                removeDraft(gId);
                AppCacheStore.removeCommunityDraft(gId);
            }

            EventBus.getDefault().post(EBPostSend.getInstance(sendPost));
            mTitleBar.getRightTv().setEnabled(true);
            // mIsPublish is set before onBackPressed is called.
            mIsPublish = true;
            onBackPressed();
        }
    }

    /**
     * Sends mStoryJson to the server under a processing dialog. On success the created story
     * becomes a media item whose HTML key comes from its URL; a line break and a marker with that
     * key are appended to the content, the item is added to picUrls and the post is sent. On
     * failure the button is re-enabled and the server's description is shown, or an empty toast
     * when there is no response.
     */
    private void createStory(final HtmlResult result) {
        showProcessingDialog();
        ApiRequests.createStory(this, mStoryJson, new ModelCallback<LzyResponse<StoryCreatedResult>>() {
            @Override
            public void onSuccess(LzyResponse<StoryCreatedResult> response, Call call, Response resp) {
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(getClassSimpleName(), "result = " + response.getData());
                }
                hideProcessingDialog();
                PicUrl url = StoryDetail.createStory(response.getData().getStoryDetail());
                url.setHtmlKey(FileOps.createKey(url.getUrl()));
                result.content = result.content + "<br><!-" + url.getHtmlKey() + "->";
                result.picUrls.add(url);
                sendPost(result);
            }

            @Override
            public void onFailure(LzyResponse<StoryCreatedResult> response, Call call, Response resp, Exception e) {
                hideProcessingDialog();
                mTitleBar.getRightTv().setEnabled(true);
                ToastUtil.show(response == null ? "" : response.getDesc());
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(getClassSimpleName(), "onFailure");
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            FontStyle fontStyle = (FontStyle) msg.obj;
            // Mentions are flagged as disabled only when a game exists and disallows them.
            boolean at = mGame != null && mGame.isAtDisable();
            mFontStyleDialog.show(fontStyle, 0, at, mInputBarView.isHidePhotoView(), mInputBarView.getTop());

        } else if (msg.what == 4) {
            HtmlResult strings = new HtmlResult((String) msg.obj);
            HtmlResult local = AppCacheStore.getCommunityDraft(gId);
            // Asks to save when there is no community draft and the content is not empty, or when
            // the content differs from the draft; otherwise finishes. For example, no draft and an
            // empty editor finishes at once. The comparison always uses the draft under gId.
            if ((local == null && !strings.isEmpty()) || (local != null && !local.equals(strings))) {
                showSaveDraftView(strings);
            } else {
                finish();
            }

        } else if (msg.what == 8) {
            String result = (String) msg.obj;
            // The vote is read from the page content and kept in mVote before editing; the edited
            // vote returns under request 4.
            mVote = new HtmlResult(result).mVote;
            EditVoteActivity.startToMe(getContext(), mVote, 4);

        } else if (msg.what == 9) {
            String json = (String) msg.obj;
            HtmlResult htmlResult = new HtmlResult(json);
            // Title and content are joined as the text passed to the tag screen.
            String content = htmlResult.title + htmlResult.content;
            AddTagActivity.startToMe(getContext(), mGame, mPostLabelList, content, 5);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight, final int oldBottom) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int h = size.y;
        int minDistance = h / 3;
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > minDistance)) {
            mInputBarView.showToolBarAndSoftKeyBoard();
            setStoryViewVisible(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > minDistance)) {
            mInputBarView.hideAll();
            // A pending face-layout flag is used once: it keeps the story card hidden and is then
            // cleared.
            if (mIsGoToShowFaceLayout) {
                mIsGoToShowFaceLayout = false;
            } else {
                setStoryViewVisible(View.VISIBLE);
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.publish_tie_zi_page);
    }

    /**
     * A null game is ignored. gName always takes the game's name, while the label shows family
     * trends when mSendToFamily is 1.
     */
    public void updateGame(BaseGame game) {
        if (game != null) {
            mGame = game;
            gId = game.getGId();
            gName = game.getGName();

            String name;
            if (mSendToFamily == 1) {
                name = AppInfoUtil.getStringSafe(R.string.family_trends);
            } else {
                name = game.getGName();
            }
            ((PostInputBarView)mInputBarView).setSendToCommunityName(name);
        }
    }

    /**
     * A topic inserts its text and then prepares its images through executeTask; a video prepares
     * its video model the same way; other types and a null result do nothing.
     */
    protected void handleGrabLinkResult(final GrabLinkResult result) {
        if (result != null) {
            if ("topic".equals(result.getType())) {
                exeJavaScript(JsCommands.insertContent(result.getText()));
                AppContext.getInstance().executeTask(new WebCommunityRunnableHelper(this, new WebCommunityRunnableHelper.RunInterface() {
                    @Override
                    public void run() {
                        doBeforePublishImage(result.getAttachImageItems());
                    }
                }));
            } else if ("video".equals(result.getType())) {
                AppContext.getInstance().executeTask(new WebCommunityRunnableHelper(this, new WebCommunityRunnableHelper.RunInterface() {
                    @Override
                    public void run() {
                        doBeforePublishImage(result.getVideoModel());
                    }
                }));
            }
        }
    }
}
