/*
 * Lets the user build a new group (a "group army") from a head image, a name, a tag, an optional
 * intro and optional invitees, then submits it and opens the group chat. The launcher passes a
 * preset tag and an entry mode, and onBackPressed and handleOnClick use the mode to decide whether
 * the tag can be changed. Each field is edited in a child screen started for a result, and
 * handleOnActivityResult writes the returned value back into both the field and its row text.
 * submitCreate checks the fields, sends the group off and shows a progress dialog. The two
 * EventBus handlers then take over: after a successful create they either finish at once or first
 * invite the chosen contacts and wait for the invite result.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AccountManager;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.session.events.GroupCreateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.contacts.SelectContactsPresenter;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.SelectGameActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.lib.permission.PermissionHelper;
import com.zallarix.lib.permission.PermissionListener;
import com.zallarix.lib.image.ImageLoader;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.CameraPathUtil;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.pullzoom.PullToZoomScrollView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GroupArmyCreateActivity extends TitleBarActivity  {

    /**
     * Puts the tag and entry mode into the extras that getIntentData reads back; a gameId of -1
     * counts as "no tag chosen" in submitCreate.
     */
    public static void launch(Context context, int gameId, int way)
    {
        Intent data = new Intent(context, GroupArmyCreateActivity.class);
        data.putExtra("gTag", gameId);
        data.putExtra("inWay", way);
        context.startActivity(data);
    }

    private ScaleImageView headImage;
    private View headTipView;
    private TextView nameText;
    TextView tagText;
    private TextView introText;
    private View groupTagRow;
    private View armyNameRow;
    private View armyIntroRow;
    private View groupInviteRow;
    private TextView memberText;
    private View zoomView;
    private View headView;
    private View contentView;

    /**
     * Entry mode from the launcher; 0 lets the user pick the tag in handleOnClick, and any other
     * value, including the -1 default, keeps the launcher's tag.
     */
    private int inWay;
    /**
     * Reused across submit attempts, so a retry after a failed create overwrites the same object
     * rather than building a new one.
     */
    private Group groupToCreate;
    /**
     * Set only on a successful create; the invite handler uses it to ignore invite results for
     * other groups.
     */
    private Group createdGroup;
    private String armyName = null;
    private String armyIntro = null;
    /**
     * Holds the most recently built child-screen intent; each row click replaces it.
     */
    Intent pendingIntent;
    /**
     * -1 means no tag; onCreate's restore, getIntentData and the tag picker result all overwrite
     * it.
     */
    int groupTag = -1;
    /**
     * Local path of the chosen head image; null or empty shows the tip view and blocks submitting.
     */
    private String headPath;
    private ArrayList<GoodFriend> contacts;

    /**
     * Permission callbacks kept as fields so the same listener objects can be handed to
     * requestPermission.
     */
    PermissionListener cameraPermissionCallback = new CameraPermissionCallback(this);
    PermissionListener storagePermissionCallback = new StoragePermissionCallback(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists from KITKAT onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.group_army_create);

        // Rebuilds the form after the activity is recreated, using the keys written by
        // handleOnSaveInstanceState; nullToEmpty guards against keys that were never saved, such
        // as a null headPath.
        if (null != savedInstanceState){
            nameText.setText(com.nostra13.universalimageloader.b.StringHelper.nullToEmpty(savedInstanceState.getString("name")));
            introText.setText(com.nostra13.universalimageloader.b.StringHelper.nullToEmpty(savedInstanceState.getString("intro")));
            tagText.setText(com.nostra13.universalimageloader.b.StringHelper.nullToEmpty(savedInstanceState.getString("game")));
            contacts = savedInstanceState.getParcelableArrayList("contact");
            // The member count row stays unchanged when the restored list is missing or empty.
            if (null != contacts && contacts.size() > 0) {
                memberText.setText(String.format(Locale.getDefault(), "%d人", contacts.size()));
            }
            groupTag = savedInstanceState.getInt("tag");
            // Goes through loadHeadImage so that headPath and the tip view are restored along with
            // the picture.
            loadHeadImage(com.nostra13.universalimageloader.b.StringHelper.nullToEmpty(savedInstanceState.getString("head")));
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        // Each view is null-checked because state can be saved before the views have been found.
        if (null != nameText)
            outState.putString("name", nameText.getText().toString());
        if (null != introText)
            outState.putString("intro", introText.getText().toString());
        if (null != tagText)
            outState.putString("game", tagText.getText().toString());
        if (null != contacts)
            outState.putParcelableArrayList("contact", contacts);
        outState.putString("head", headPath);
        outState.putInt("tag", groupTag);
        super.handleOnSaveInstanceState(outState);
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Both extras default to -1 when the activity is started without launch.
        groupTag = intent.getIntExtra("gTag", -1);
        inWay = intent.getIntExtra("inWay", -1);
    }

    private void initTitleBar(){
        mTitleBar = ((TranslucentTitleBar)findViewById(R.id.titlebar)).getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setRightBtnTxt(getString(R.string.complete));
    }

    private void initHeadView () {
        zoomView = View.inflate(this, R.layout.group_army_create_zoom_view, null);
        headView = View.inflate(this, R.layout.group_army_create_head_view, null);
        headImage = (ScaleImageView)headView.findViewById(R.id.group_head_iv);
        headImage.setCornerRadius(DisplayUtil.dp2px(44.0F));
        headTipView = headView.findViewById(R.id.group_head_tip_iv);
    }

    private void initContentView () {
        contentView = View.inflate(this, R.layout.group_army_create_content_view, null);
        groupTagRow = contentView.findViewById(R.id.group_tag_rl);
        nameText = (TextView)contentView.findViewById(R.id.group_name_tv);
        tagText = (TextView)contentView.findViewById(R.id.group_tag_tv);
        introText = (TextView)contentView.findViewById(R.id.group_intro_tv);
        armyNameRow = contentView.findViewById(R.id.army_name_rl);
        armyIntroRow = contentView.findViewById(R.id.army_intro_rl);
        groupInviteRow = contentView.findViewById(R.id.group_invite_rl);
        memberText = (TextView)contentView.findViewById(R.id.group_member_tv);
    }

    @Override
    protected void findView() {
        initTitleBar();
        initHeadView();
        initContentView();
        PullToZoomScrollView scrollView = (PullToZoomScrollView)findViewById(R.id.pull_sv);
        int screenHeight = DisplayUtil.getScreenHeight();
        int screenWidth = DisplayUtil.getScreenWidth();
        // The header takes 9/26.8 of the screen height; for a 1920 px screen that is 9 × 71.64 ≈
        // 644.8, cast down to 644 px.
        int headHeight = (int)(9.0 * (screenHeight / 26.8));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, headHeight);
        // Layout params have to be in place before the header view is attached to the pull-to-zoom
        // scroll view.
        scrollView.setHeaderLayoutParams(lp);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    public void showGameTag(Game game) {
        // Shows the game's name as the tag text; it does not change groupTag.
        tagText.setText(String.format("%s", game.getGName()));
    }

    public void clearGameTag() {
        tagText.setText("");
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Group details are only fetched for a positive preset tag; 0 and -1 skip the request.
        if (groupTag > 0)
            ChatDataManager.getInstance().getGroupDetail(groupTag, new GroupDetailCallback(this));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTitleBar.setBackgroundResource(R.color.transparent);
        // Registers for the create and invite events; onDestroy unregisters, so the two must stay
        // paired.
        EventBus.getDefault().register(this);
        headImage.setOnClickListener(this);
        groupTagRow.setOnClickListener(this);
        armyNameRow.setOnClickListener(this);
        armyIntroRow.setOnClickListener(this);
        groupInviteRow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leave without asking only when nothing has been entered yet
        if (TextUtils.isEmpty(headPath)
                && TextUtils.isEmpty(nameText.getText())
                && (0 != inWay || -1 == groupTag)
                && TextUtils.isEmpty(introText.getText().toString())
                && (null == contacts || 0 >= contacts.size())) {
            super.onBackPressed();
        } else {
            showCommonDialog(getString(R.string.ask_confirm_cancel_create_grouparmy), new CancelCreateConfirmListener(this));
        }
    }

    @Override
    protected void handleLeftButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // The flag is cleared when any create result arrives and is set again only on failure, so
        // after a successful create further taps do nothing.
        if (false == isCanDo()) return;
        submitCreate();
    }

    @Override
    public void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.group_head_iv:
                pickHeadImage();
                break;

            case R.id.group_tag_rl:
            {
                // The tag picker opens only in mode 0; in other modes the launcher's tag cannot be
                // changed.
                if (0 == inWay) {
                    pendingIntent = new Intent(GroupArmyCreateActivity.this, SelectGameActivity.class);
                    pendingIntent.putExtra("isSettingLable", true);
                    // Request code 16 is matched in handleOnActivityResult, which reads back
                    // gameid and gamename.
                    startActivityForResult(pendingIntent, 16);
                    overridePendingTransition(R.anim.slide_bottom_in, 0);
                }
                break;
            }

            case R.id.army_name_rl:
                pendingIntent = new Intent(getContext(), GroupArmyNameActivity.class);
                // The current name is passed in so the editor opens with it; its result comes back
                // under 1001 as gName.
                pendingIntent.putExtra("content", armyName);
                startActivityForResult(pendingIntent, 1001);

                break;

            case R.id.army_intro_rl:
                pendingIntent = new Intent(GroupArmyCreateActivity.this, GroupArmyIntroActivity.class);
                pendingIntent.putExtra("content", armyIntro);
                startActivityForResult(pendingIntent, 1002);
                break;

            case R.id.group_invite_rl:
                // The result comes back under 1003 with the selected contacts in selectContacts.
                SelectContactsActivity.startForResult(this, -2, 1, 1003);
                break;

            default:
                break;
        }

    }

    /**
     * Asks for a single permission; the helper is created lazily once and then reused. The
     * listener is set both as the callback and as the tag.
     */
    void requestPermission(String perm, int requestCode, PermissionListener l) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
        mPermissionHelper.setPermissions(new String[]{perm})
                .setRequestCodes(new int[]{requestCode})
                .setListener(l)
                .setTag(l);
        mPermissionHelper.start();
    }

    private void pickHeadImage() {
        showMediaMiddleDialog(new MediaPickListener(this));
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Results 2 and 8 both carry a cropped image path under protraitPath; 8 is the crop screen
        // this method starts after a camera capture.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                loadHeadImage(data.getStringExtra("protraitPath"));
            }
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            if (data != null) {
                loadHeadImage(data.getStringExtra("protraitPath"));
            }
        } else if (101 == (requestCode)) {
            if (resultCode == RESULT_OK) {
                String imagePath = CameraPathUtil.getCameraImagePath();
                if (!new File(imagePath).exists()) {
                    ToastUtil.show(this, getString(R.string.msg_camera_failure));
                } else {
                    Intent intent = new Intent(this, PhotoCutActivity.class);
                    intent.putExtra("protraitPath", imagePath);
                    startActivityForResult(intent, 8);
                }
            }
        } else if (requestCode == 16 && resultCode == RESULT_OK) {
            // A result without gameid makes groupTag -1 again, and submitCreate then asks for a
            // tag.
            groupTag = data.getIntExtra("gameid", -1);
            String tagName = data.getStringExtra("gamename");
            tagText.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            armyName = data.getStringExtra("gName");
            nameText.setText(armyName);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            armyIntro = data.getStringExtra("gIntro");
            introText.setText(armyIntro);
        } else if (1003 == requestCode && RESULT_OK == resultCode) {
            contacts = data.getParcelableArrayListExtra("selectContacts");
            // An empty selection clears the member count text instead of showing "0人".
            memberText.setText(contacts.size() > 0 ? String.format(Locale.getDefault(), "%d人", contacts.size()) : "");
        }
    }


    /**
     * Empty paths show the tip view again, and the loader falls back to the default army icon,
     * sized at 76 dp square.
     */
    private void loadHeadImage(String path)
    {
        headPath = path;
        headTipView.setVisibility(TextUtils.isEmpty(path) ? View.VISIBLE : View.GONE);
        ImageLoader.with(this).load(headImage, headPath, R.drawable.icon_army, DisplayUtil.dp2px(76.0F), DisplayUtil.dp2px(76.0F));
    }


    private void submitCreate()
    {
        // Checks run in a fixed order (head image, name, tag, network) and only the first failure
        // is shown.
        if (TextUtils.isEmpty(headPath)) {
            ToastUtil.show("请选择帮派头像");
        } else if (TextUtils.isEmpty(nameText.getText())) {
            ToastUtil.show("请填写帮派名称");
        } else if (groupTag == -1) {
            ToastUtil.show("请选择帮派标签");
        } else if (false == NetworkState.isAvailable()) {
            ToastUtil.show(this, getString(R.string.net_error_tips));
        } else {
            if (null == groupToCreate)
                groupToCreate = new Group();
            groupToCreate.tag = groupTag;
            // Every group sent from this screen has type 2. The intro is trimmed and an empty
            // intro becomes "", but the name is sent untrimmed.
            groupToCreate.type = 2;
            groupToCreate.name = nameText.getText().toString();
            String intro = introText.getText().toString();
            groupToCreate.intro = TextUtils.isEmpty(intro) ? "" : intro.trim();
            groupToCreate.iconfile = headPath;
            groupToCreate.stamp = String.valueOf(AccountUtils.stamp);

            // The dialog is created with false, and the GroupCreateEvent handler hides it whatever
            // the result.
            showProcessingDialog(getString(R.string.hint_creating_grouparmy), false);
            // The outcome reaches this screen through the GroupCreateEvent handler below.
            PublishManager.createGroup(groupToCreate, null);
        }
    }

    @Override
    protected void setStatusBar() {}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery once the activity is gone; the toast is cancelled so
        // that it does not outlive the screen.
        EventBus.getDefault().unregister(this);
        ToastUtil.cancel();
    }

    /**
     * Result 0 means success. If there are contacts, the screen stays open until the matching
     * GroupInviteEvent arrives; otherwise it goes straight to the group chat screen.
     */
    public void onEventMainThread(GroupCreateEvent event) {
        hideProcessingDialog();
        setCanDo(false);
        int resultCode = event.getResultCode();
        if (0 == resultCode) {
            createdGroup = event.getGroup();
            AccountManager.getInstance().setChatPage(true);
            if (null != contacts && 0 < contacts.size()) {
                // The pending toast is cleared before the invite is sent; finishing now waits on
                // the invite handler.
                ToastUtil.cancel();
                GroupMemberProtocol.getInstance().inviteMembers(createdGroup.gid, SelectContactsPresenter.getJsonArray2(contacts));
            } else {
                finish();
                startActivity(GroupWhisperActivity.start(this, createdGroup.gid, createdGroup.name, 5, GroupWhisperActivity.class));
            }
        } else {
            // Codes 1 and any other unlisted code show the same failure message; 2 reports that
            // the user has reached the limit on created groups.
            if (1 == resultCode) {
                ToastUtil.showError(this, "创建帮派失败");
            } else if (2 == resultCode) {
                ToastUtil.showError(this, "超过用户能创建的帮派的个数");
            } else {
                ToastUtil.showError(this, "创建帮派失败");
            }
            // Re-enables the complete button so the user can retry with the same form.
            setCanDo(true);
        }
    }

    /**
     * Only type 17 events for the group just created are handled. Every result code leads to the
     * chat screen, and any nonzero code first shows its error toast.
     */
    public void onEventMainThread(GroupInviteEvent event) {
        if (17 == event.getType()) {
            int result = event.getResult();
            if (null != createdGroup && event.getGroupId() == createdGroup.gid) {
                String desc;
                if (0 == result) {
                    desc = "邀请成功";
                } else if (1 == result) {
                    desc = "找不到用户信息";
                } else if (2 == result) {
                    desc = "没有邀请权限";
                } else if (3 == result) {
                    desc = "找不到帮派";
                } else if (4 == result) {
                    desc = "邀请人数已超过上线";
                } else if (5 == result) {
                    desc = "没有有效成员";
                } else if (10 == result) {
                    desc = "邀请失败";
                } else {
                    desc = "未知错误";
                }
                if (0 != result) ToastUtil.showError(this, desc);
                // The screen finishes before the chat is opened, so pressing back from the chat
                // skips this form.
                finish();
                startActivity(GroupWhisperActivity.start(this, createdGroup.gid, createdGroup.name, 5, GroupWhisperActivity.class));
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return getString(R.string.create_group_army_page);
    }
}
