/*
 * Base screen for one group ("army"): shows its avatar, id, name, tag, intro and a few members
 * inside a pull-to-zoom scroll view, and lets permitted users change them. The content view comes
 * from the subclass's createContentView, and findView wires it under the header and zoom views.
 * bindData shows the intent's id and name at once, then ChatDataManager callbacks and EventBus
 * events fill in the group, its members and their status. Avatar changes go through activity
 * results: pick a source, request permission, capture or pick, crop, upload. finish() reports an
 * edited intro back to the caller.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserArmyHeadActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.ccplayer.servicemodules.session.events.ChatRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberLoadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMembersChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.util.MemberComparator;
import com.zallarix.ccplayer.servicemodules.session.fragments.SessionFragment;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupListProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupSettingProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupUpdateProtocol;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.permission.PermissionHelper;
import com.zallarix.lib.permission.PermissionListener;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.util.CameraPathUtil;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.GroupMemberLayout;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.pullzoom.PullToZoomScrollView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class BaseArmyDetailActivity extends TitleBarActivity implements AppSwitchButton.OnCheckedChangeListener {

    /**
     * Uses GroupArmyDetailActivity's simple name, not this class's, in log output.
     */
    static final String TAG = GroupArmyDetailActivity.class.getSimpleName();

    private View zoomView;
    private View headView;
    protected View contentView;

    protected int groupId;
    protected int gameId;
    protected String gameName;
    protected int role = -1;
    protected String groupName;
    protected Group group;

    /**
     * members holds the sorted GroupMember list; memberItems is the same list object handed to
     * memberLayout in bindData, so changing it in place changes what the grid shows.
     */
    protected ArrayList<GroupMember> members = new ArrayList<GroupMember>();
    protected ArrayList<ArrayMap<String, Object>> memberItems = new ArrayList<ArrayMap<String, Object>>();

    protected boolean isAdmin = false;
    protected boolean isOwner = false;

    private TranslucentTitleBar translucentTitleBar;
    protected ScaleImageView avatarView;
    protected View gidRow;
    private View introRow;
    protected View nameRow;
    private View reportRow;
    protected TextView gidText;
    protected TextView nameText;
    protected TextView numText;
    protected TextView tagText;
    private View memberRow;
    protected GroupMemberLayout memberLayout;

    /**
     * Placeholder member whose key "add" marks the grid cell that opens contact selection;
     * requestMemberStatus and the item click handler both test for that key.
     */
    private GroupMember addMember = new GroupMember("add");
    protected TextView introText;
    /**
     * Cleared before each member status request.
     */
    private SparseIntArray memberIndex = new SparseIntArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and above the status bar turns translucent so the zoom header can draw behind
        // it; setStatusBar is left empty for the same layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        groupId = intent.getIntExtra("gId", 0);
        groupName = intent.getStringExtra("gName");
        // A missing name becomes "" so nameText shows nothing until the group loads.
        if (groupName == null) {
            groupName = "";
        }
    }

    private void inflateHeader() {
        zoomView = View.inflate(BaseArmyDetailActivity.this, R.layout.group_army_detail_zoom_view, null);
        headView = View.inflate(BaseArmyDetailActivity.this, R.layout.group_army_detail_head_view, null);

        avatarView = (ScaleImageView) headView.findViewById(R.id.gavatar_iv);
        avatarView.setCornerRadius(DisplayUtil.dip2px(2.5f));
    }

    /**
     * bindViews calls findViewById on this result right away, so a subclass must return a view
     * that holds every id read there.
     */
    protected View createContentView() {
        return null;
    }

    protected void bindViews() {
        contentView = createContentView();
        gidRow = contentView.findViewById(R.id.army_gid_rl);
        introRow = contentView.findViewById(R.id.army_intro_rl);
        nameRow = contentView.findViewById(R.id.army_name_rl);
        gidText = (TextView) contentView.findViewById(R.id.army_gid_tv);
        nameText = (TextView) contentView.findViewById(R.id.army_name_tv);
        numText = (TextView) contentView.findViewById(R.id.army_num_tv);
        memberLayout = (GroupMemberLayout) contentView.findViewById(R.id.member_gv);
        reportRow = contentView.findViewById(R.id.report_rl);
        memberRow = contentView.findViewById(R.id.group_member_rl);
        tagText=(TextView)contentView.findViewById(R.id.army_tag_tv);
        introText = (TextView) contentView.findViewById(R.id.group_intro_tv);
    }

    @Override
    protected void findView() {
        inflateHeader();
        initTitleBar();
        bindViews();
        PullToZoomScrollView mScrollView = (PullToZoomScrollView) findViewById(R.id.pull_sv);

        int mScrHeight = DisplayUtil.getScreenHeight();
        int mScrWidth = DisplayUtil.getScreenWidth();

        // The header takes 9/26.8 of the screen height; because 26.8 is a double the division is
        // not truncated. For a 1920 px tall screen, 1920 / 26.8 ≈ 71.64, times 9 ≈ 644.8, so 644
        // px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScrWidth, (int) (9.0 * (mScrHeight / 26.8)));
        mScrollView.setHeaderLayoutParams(headerParams);
        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        mScrollView.setTitleBarBottom(translucentTitleBar.getTitleBarBottom());
    }

    private void initTitleBar() {
        translucentTitleBar = (TranslucentTitleBar) findViewById(R.id.titlebar);
        // The title bar used by the base class is replaced by the one inside the translucent bar,
        // so later calls such as the transparent background in setListener act on it.
        mTitleBar = translucentTitleBar.getTitleBar();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
    }

    @Override
    protected void bindData() {
        super.bindData();
        gidText.setText(String.format(Locale.getDefault(), "%d", groupId));
        nameText.setText(groupName);
        memberLayout.setData(memberItems);
        loadGroup();
    }

    /**
     * The result arrives through ArmyGroupInfoCallback; the group field stays null until it is
     * set.
     */
    protected void loadGroup() {
        ChatDataManager.getInstance().loadGroupInfo(groupId, new ArmyGroupInfoCallback(this));
    }

    /**
     * Reads group.name without a null check, so group must already be set, as it is in the
     * GroupInfoResultEvent handler. The settings load starts only after the visible fields are
     * filled.
     */
    protected void refreshGroup() {

        gidText.setText(String.format(Locale.getDefault(), "%d", groupId));
        nameText.setText(group.name);
        showGroupInfo();
        loadGroupIcon();
        ChatDataManager.getInstance().loadGroupSettings(this.groupId, new ArmyGroupSettingsCallback(this));
    }

    protected ImageInfo imageInfo = new ImageInfo();

    /**
     * Needs a non-null group. The avatar loads at 80 dp with the army icon as fallback. imageInfo
     * keeps both the full URL and that sized URL for the full-screen viewer opened on avatar
     * click.
     */
    public void loadGroupIcon() {

        PicUrl picUrl = PicUrl.newPicUrl(group.iconfile);
        ImageUrlBuilder.loadImage(avatarView,
                picUrl, picUrl.getUrlBySize(DisplayUtil.dip2px(80f), ImageUrlBuilder.PicType.HEADER), R.drawable.icon_army,
                DisplayUtil.dip2px(80f), DisplayUtil.dip2px(76f), DisplayUtil.dip2px(44f));

        imageInfo.setUrl(picUrl.getUrl());
        imageInfo.setCacheUrl(picUrl.getUrlBySize(DisplayUtil.dip2px(80f), ImageUrlBuilder.PicType.HEADER));
    }

    private void showGroupInfo() {
        if (group != null) {
            nameText.setText(group.name);
            introText.setText(
                    TextUtils.isEmpty(group.intro) ? getString(R.string.no_introduction) : group.intro);

            // The tag is resolved as a game asynchronously; showGameTag and showNoTag are the
            // public entry points that write the tag text.
            ChatDataManager.getInstance().loadGameByTag(group.tag, new ArmyGameTagCallback(this));
        }
    }

    public void showGameTag(Game game){
        tagText.setText(String.valueOf(game.getGName()));
    }

    public void showNoTag(){
        tagText.setText("无");
    }

    protected void loadMembers() {
        updateMemberViews(ChatDataManager.getInstance().getGroupMembers(groupId));
    }

    protected void updateMemberViews(ArrayList<GroupMember> list) {
        if (Logger2.isLogEnabled()) {
            Logger2.log("HomeActivity", TAG + " updateMemberViews ");
        }

        // A null list leaves every view untouched. An empty list still resets members and requests
        // rights, but the count is not shown.
        if (list != null) {
            if (list != null && list.size() > 0) {
                numText.setVisibility(View.VISIBLE);
                numText.setText(String.format(Locale.getDefault(), "%d", list.size()));
            }

            reportRow.setVisibility(isAdmin ? View.GONE : View.VISIBLE);

            // Sorts the passed list in place before it is copied into members.
            Collections.sort(list, new MemberComparator());

            memberItems.clear();
            members.clear();
            members.addAll(list);
            // memberItems is emptied here and not refilled in this method; the grid stays empty
            // until later code adds to it, such as addAddMemberItem.
            ChatDataManager.getInstance().loadMemberRights(this.groupId, new ArmyMemberRightsCallback(this));
        }
    }

    protected void onIntroUpdated(String intro) {

    }


    @Override
    protected void setListener() {
        super.setListener();
        mTitleBar.setBackgroundResource(R.color.transparent);
        // Registration happens here and is undone in onDestroy; the onEventMainThread methods
        // receive events only between the two.
        EventBus.getDefault().register(this);
        avatarView.setOnClickListener(this);
        introRow.setOnClickListener(this);
        reportRow.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        memberRow.setOnClickListener(this);
        gidRow.setOnLongClickListener(this);
        memberLayout.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls this class's finish() directly, so the isChanged result is still set.
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            case R.id.group_member_rl:
                GroupArmyMemberActivity.start(this, groupId, isAdmin, role);

                break;
            case R.id.report_rl:
                ReportActivity.start(this, 2, groupId, null);
                break;
            case R.id.gavatar_iv:
                // Inside GroupArmyApplyActivity the viewer always opens without admin rights,
                // whatever isAdmin holds.
                if(this instanceof GroupArmyApplyActivity)
                    BrowserArmyHeadActivity.start(this, groupId, false, groupName, imageInfo);
                else
                    BrowserArmyHeadActivity.start(this, groupId, isAdmin, groupName, imageInfo);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleOnLongClickListener(View view) {
        boolean flag = false;
        super.handleOnLongClickListener(view);
        switch (view.getId()) {
            case R.id.army_gid_rl:
                // Copies the id text as displayed, and only once the group has loaded. Returning
                // true only in that case consumes the long press.
                if (group != null) {
                    String gid = gidText.getText().toString();
                    ClipboardUtil.copyText(this, gid);
                    flag = true;
                }
                break;
        }
        return flag;
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Grid positions past memberItems are ignored. The "add" cell opens contact selection; any
        // member cell opens the full member list.
        if (position < memberItems.size()) {
            GroupMember member = (GroupMember) memberItems.get(position).get("groupMember");
            if (member.key.equals("add")) {
                SelectContactsActivity.start(this, groupId, 4);
            } else {
                GroupArmyMemberActivity.start(this, groupId, isAdmin, role);
            }
        }
    }

    public void onEventMainThread(GroupInfoEvent event) {
        Group group = event.getGroup();
        // Events for other groups are ignored. When the icon changed, only the avatar and
        // imageInfo update, using iconfile directly as the image URL; otherwise the text fields
        // and tag are refreshed.
        if (group != null && groupId == group.gid) { //检查是否是需要更新的群
            this.group = group;
            if (event.isIconChanged()) {
                if (!TextUtils.isEmpty(group.iconfile)) {
                    ImageUrlBuilder.loadImage(avatarView, new PicUrl(group.iconfile), group.iconfile, 0,
                            DisplayUtil.dip2px(76f), DisplayUtil.dip2px(76f), DisplayUtil.dip2px(44f));
                    imageInfo.setUrl(group.iconfile);
                    imageInfo.setCacheUrl(group.iconfile);
                }
            } else {
                showGroupInfo();
            }
        }
    }

    public void onEventMainThread(ChatRefreshEvent event) {
        int result = event.getType();
        switch (result) {
            // Only this one refresh type reloads members from the cache; every other type is
            // ignored.
            case 10003:
                loadMembers();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(GroupChangedEvent event) {
        onGroupChanged();
    }

    public void onEventMainThread(GroupMembersChangedEvent event) {
        // The local variable shadows the field, so the comparison must use this.groupId.
        int groupId = event.getGroupId();
        if (groupId == this.groupId) {
            loadMembers();
        }
    }

    public void onEventMainThread(GroupMemberLoadEvent event) {
        int groupId = event.getGroupId();
        int resultCode = event.getResultCode();
        if (groupId == this.groupId) {
            // A non-zero result code means the load failed; only a zero code reloads the member
            // list.
            if (resultCode != 0) {
                ToastUtil.show(BaseArmyDetailActivity.this, getString(R.string.msg_get_member_failure));
            } else {
                loadMembers();
            }
        }
    }

    public void onEventMainThread(GroupInfoResultEvent event) {
        // The event's group is taken only when it is this screen's group; otherwise only a
        // failure toast is shown.
        if (event.getGroup() != null && event.getGroup().gid == groupId) {
            group = event.getGroup();
            refreshGroup();
        } else {
            ToastUtil.showGlobal("获取帮派信息失败");
        }
    }

    public void onEventMainThread(GroupInviteEvent event) {
        int groupId = event.getGroupId();
        // A failed event, an unloaded group or another group's event only hides the progress
        // dialog. The matching cases below leave the dialog as it is.
        if (!event.isSuccess() || group == null || groupId != group.gid) {
            hideProcessingDialog();
            return;
        }
        switch (event.getFunction()) {
            case 3:
            case 4:
                // When the affected uid is the signed-in account, this screen closes. Otherwise
                // the member list reloads. onMembersChanged runs in both cases.
                if (AppContext.getInstance().getAccount().getUid() == event.getUid()) {
                    quitGroup(groupId);
                } else {
                    loadMembers();
                }
                onMembersChanged();
                break;
            case 16:
                loadMembers();
                break;
            default:
                break;
        }
    }

    public void onGroupChanged() {

    }

    /**
     * 自己被踢或自己主动离开时关闭退出
     */
    private void quitGroup(final int groupId) {
        // The cached group list is refreshed before the screen closes. finish() then replaces
        // result 20002 with RESULT_OK if isChanged is set.
        GroupListProtocol.getInstance().refresh();
        Intent intent = new Intent();
        intent.putExtra("gId", groupId);
        setResult(20002, intent);
        finish();
    }

    public void onEventMainThread(GroupMemberEvent event) {
        if (event.isSuccess() && groupId == event.getGroupId()) {
            // Only function 7 reloads members; every other function is ignored.
            if (event.getFunction() == 7) {
                loadMembers();
                onMembersChanged();
            }
        }
    }

    protected void onMembersChanged() {

    }

    /**
     * Set only when an intro edit comes back; finish() then returns RESULT_OK with the "isChanged"
     * extra.
     */
    boolean isChanged = false;

    @Override
    public void finish() {
        if(isChanged){
            Intent intent=new Intent();
            intent.putExtra("isChanged",isChanged);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void refreshMemberList() {
        int size = members.size();
        int max;
        // The admin limit of 3 applies only when the runtime class is exactly
        // GroupArmyDetailActivity; subclasses always get 4. For example, an admin with 6 members
        // keeps 3, and the add cell makes a fourth slot.
        if (getClass() == GroupArmyDetailActivity.class) {
            max = isAdmin ? 3 : 4;
        } else {
            max = 4;
        }

        if (size > max) {
            // Trims members in place by dropping the tail, so the members after the sort order's
            // cut-off are discarded from the list, not just hidden.
            while (members.size() > max) {
                members.remove(members.size() - 1);
            }
        }
        addAddMemberItem();

        refreshMembers();
    }

    protected void addAddMemberItem() {
        // Read as isOwner || isAdmin || (group != null && group.type == 1); the add cell is
        // inserted at the front so it shows first.
        if (isOwner || isAdmin ||group!=null&& group.type==1) {
            ArrayMap<String, Object> temp = new ArrayMap<String, Object>(2);
            temp.put("groupMember", addMember);
            memberItems.add(0, temp);
        }
    }

    public void refreshMembers() {
        requestMemberStatus();
    }

    private void requestMemberStatus() {
        memberIndex.clear();
        ArrayList<Integer> uids = new ArrayList<Integer>();
        // Walks backwards, so the uids are sent in reverse member order. The add placeholder is
        // skipped because it has no real uid.
        for (int i = members.size() - 1; i >= 0; i--) {
            GroupMember member = members.get(i);
            if ("add".equals(member.key)) {
                continue;
            } else {
                uids.add(member.uid);
            }
        }
        ChatDataManager.getInstance().loadUsersStatus(uids, new ArmyMemberStatusCallback(this));
    }

    private void requestPermission(String permission, int resId, PermissionListener listener) {
        // The helper is created lazily and reused; each call replaces its permission, rationale
        // and listener with a single new entry.
        if (mPermissionHelper == null) {
            mPermissionHelper =
                    new PermissionHelper(this);
        }
        mPermissionHelper.setPermissions(new String[]{permission}).setRationales(new int[]{resId}).setListener(listener).setTarget((Object) listener);
        mPermissionHelper.request();
    }

    private PermissionListener cameraPermissionListener =
            new ArmyCameraPermissionListener(this);

    private PermissionListener galleryPermissionListener = new ArmyGalleryPermissionListener(this);

    String protraitPath = null;

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Request 10 returns the chosen avatar source in "flag": 0 is the camera and 1 is the
        // gallery. Any other flag does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            int mFlag = data.getIntExtra("flag", -1);
            if (mFlag == 0) {
                requestPermission(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera,
                        cameraPermissionListener);
            } else if (mFlag == 1) {
                // Below Jelly Bean the storage read permission is not requested, so the gallery
                // listener is invoked as if permission were granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            R.string.rationale_msg_of_gallery, galleryPermissionListener);
                } else {
                    galleryPermissionListener.onPermissionGranted();
                }
            }
        } else if (requestCode == 16 && resultCode == RESULT_OK) {
            // A chosen game becomes the group tag. The label updates at once, and {"tag": gameId}
            // is sent to the server. gameId is -1 when the extra is missing.
            if (group != null) {
                gameId=data.getIntExtra("gameid",-1);
                gameName=data.getStringExtra("gamename");
                tagText.setText(TextUtils.isEmpty(gameName)?"":gameName);
                group.tag=gameId;
                try {
                    JSONObject json = new JSONObject();
                    json.put("tag", gameId);
                    Logger2.logDetail("群管理", json.toString());
                    GroupUpdateProtocol.getInstance().updateGroup(groupId, group.getUpdateTag(), json.toString());
                } catch (JSONException e) {
                    if (Logger2.isDetailLogEnabled()) {
                        Logger2.logException("HomeActivity", e);
                    }
                }
            }
        } else if (requestCode == 20003 && resultCode == RESULT_OK) {
            if (group != null) {
                String intro = data.getStringExtra("gIntro");
                introText.setText(intro);
                group.intro = intro;
                isChanged=true;
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The gallery result path is kept in protraitPath before the upload; the cropped
            // result from request 8 is uploaded without being stored.
            if (data != null) {
                protraitPath = data.getStringExtra("protraitPath");
                updateAvatar(protraitPath);
            }

        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            if (data != null) {
                updateAvatar(data.getStringExtra("protraitPath"));
            }
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            // The camera writes to CameraPathUtil's photo path. If that file exists it goes to the
            // cropper with request 8, so it ends up in updateAvatar.
            String path = CameraPathUtil.getPhotoPath();
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.show(BaseArmyDetailActivity.this, getString(R.string.msg_camera_failure));
            } else {
                Intent intent = new Intent(this, PhotoCutActivity.class);
                intent.putExtra("protraitPath", path);
                startActivityForResult(intent, 8);
            }
        }
    }

    private void updateAvatar(String path) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(BaseArmyDetailActivity.this, getString(R.string.msg_photo_not_exist));
        } else {
            // The local image shows right away, before any upload.
            ImageUrlBuilder.loadImage(avatarView, new PicUrl(path), path, 0,
                    DisplayUtil.dip2px(76f), DisplayUtil.dip2px(76f), DisplayUtil.dip2px(44f));

            // Without a loaded group there is nothing to upload to, so only the no-network tip
            // appears.
            if (group == null) {
                ToastUtil.show(BaseArmyDetailActivity.this, noNetWorkTips);
            } else {
                // Both icon fields point at the local file, and the empty cache URL makes the
                // viewer use that path.
                group.icon = path;
                group.iconfile = path;
                imageInfo.setCacheUrl("");
                imageInfo.setUrl(path);
                PublishManager.uploadGroupIcon(group, new ArmyAvatarUploadCallback(this));
            }
        }
    }

    @Override
    public void onCheckedChanged(AppSwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.message_asb:
                if (group != null) {
                    // The chat flag is saved locally and pushed to the session list before the
                    // disturb setting is sent to the server, so local state changes even if that
                    // request fails.
                    group.chat = isChecked ? AccountUtils.CHAT_ON : AccountUtils.CHAT_OFF;
                    SessionDao.saveChatSetting(group.gid, group.chat);
                    SessionFragment.refreshChatSetting(group.chat, group.gid);
                    GroupSettingProtocol.getInstance().updateSetting(groupId,
                            AccountUtils.SETTING_DISTURB, group.getDisturbJsonString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * No body, so the base class's status bar handling is skipped and onCreate's translucent flag
     * applies.
     */
    @Override
    protected void setStatusBar() {

    }
}
