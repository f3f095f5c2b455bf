/*
 * Shows the signed-in user's profile (background image, avatar, nickname, account, sex, area and
 * declaration) and starts edits of it. findView builds a pull-to-zoom header by inflating a head
 * view into the first child of the pager's root view, bindData fills every row from the cached
 * Account, and setListener registers with EventBus and attaches the row click listeners. Picked or
 * captured images come back through handleOnActivityResult, where pickTarget decides between
 * avatar and background upload. Server results arrive as AccountChangeEvent or AccountChangedEvent
 * posts on the main thread, which refresh single rows or rebind everything, and onDestroy
 * unregisters from EventBus.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.ToolbarAlphaHelper;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.ccplayer.servicemodules.session.events.AccountChangedEvent;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.pullzoom.PullToZoomHeaderViewpager;
import com.zallarix.widget.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoNewActivity extends BaseTitleBarActivity {

    HeaderViewPager headerViewPager;

    private View headView;
    private PullToZoomHeaderViewpager pullZoomViewPager;
    private View zoomView;
    private ImageView zoomImage;
    private View darkView;
    private AvatarPendantView avatarView;
    private View nameLayout;
    private TextView nameText, accountText, sexText, areaText, declarationText;
    /**
     * Snapshot of the account taken when the activity is constructed; bindData reads only this
     * field, and the AccountChangedEvent handler replaces it before rebinding.
     */
    Account account = AppContext.getInstance().getAccount();
    private View accountLayout, sexLayout, areaLayout, declarationLayout;
    private Dialog sexDialog;
    // 0: avatar, 1: background
    int pickTarget;

    /**
     * Localized labels resolved once at construction and reused by bindData, the sex row and the
     * area row.
     */
    private final String maleText = AppInfoUtil.getStringSafe(R.string.male);
    private final String femaleText = AppInfoUtil.getStringSafe(R.string.female);
    private final String notSetText = AppInfoUtil.getStringSafe(R.string.not_set);
    /**
     * Permission callbacks created once per activity, each holding this activity, ready to be
     * handed to requestPermission as both listener and host.
     */
    PermissionCallback avatarPermissionCallback = new CameraPermissionListener(this);
    PermissionCallback albumPermissionCallback = new AlbumPermissionListener(this);
    PermissionCallback cameraPermissionCallback = new AreaPermissionListener(this);

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, PersonalInfoNewActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_new);
        // Only API 20 and above get the stable layout flag and a fully transparent status bar with
        // dark icons; findView disables the translucent title bar for the same older versions. Any
        // failure is only logged, so the page still opens.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.0f)
                        .statusBarAlpha(0.0f)
                        .init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }


    }


    @Override
    protected void findView() {
        TranslucentHeadTitleBar headTitleBar = findViewById(R.id.titleBar);
        if (Build.VERSION.SDK_INT <= 19) {
            headTitleBar.disableTranslucent();
        }
        mTitleBar = headTitleBar.getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.getTitleTv().setTextSize(20);

        pullZoomViewPager = findViewById(R.id.header_view_pager);
        // The pull root must be a HeaderViewPager whose first child is a FrameLayout; the head
        // view is inflated without a parent and takes its layout params from that frame when
        // added.
        headerViewPager = (HeaderViewPager) pullZoomViewPager.getPullRootView();
        FrameLayout frameLayout = (FrameLayout) headerViewPager.getChildAt(0);
        headView = LayoutInflater.from(this).inflate(R.layout.view_user_info_detail_head, null);
        frameLayout.addView(headView);
        zoomView = headView.findViewById(R.id.zoom_view);
        zoomImage = zoomView.findViewById(R.id.iv_zoom);
        darkView = zoomView.findViewById(R.id.darkView);
        darkView.setVisibility(View.GONE);
        avatarView = headView.findViewById(R.id.headIv);
        avatarView.setAvatarClickable(true);
        avatarView.setTextOverlay(true, AppInfoUtil.getStringSafe(R.string.click_to_change_avatar));

        // Registering the zoom view lets pulling down scale the background image inside it.
        pullZoomViewPager.setZoomView(zoomView);
        nameLayout = findViewById(R.id.user_name_ly);
        accountLayout = findViewById(R.id.user_account_ly);
        sexLayout = findViewById(R.id.user_sex_ly);
        areaLayout = findViewById(R.id.user_area_ly);
        declarationLayout = findViewById(R.id.game_declaration_ly);
        nameText = findViewById(R.id.user_name);
        accountText = findViewById(R.id.user_account);
        sexText = findViewById(R.id.user_sex);
        areaText = findViewById(R.id.user_area);
        declarationText = findViewById(R.id.game_declaration);
    }

    @Override
    protected void bindData() {
        // Queued on the title bar's message queue, so the update runs after the current layout
        // pass rather than inline.
        mTitleBar.post(new TitleBarUpdater(this));
        pullZoomViewPager.setGravity(Gravity.TOP);
        // 150dp is also the height loadBackground requests for the background image, so the image
        // fits the header.
        pullZoomViewPager.setHeadHeight(ScreenUtils.dp2px(150));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(),
                R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white),
                null,
                null,
                AppInfoUtil.getColor(R.color.text_grey));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getRightImage(),
                R.drawable.top_icon_more,
                AppInfoUtil.getColor(R.color.pure_white),
                null,
                null,
                AppInfoUtil.getColor(R.color.text_grey));
        headerViewPager.setOrientation(LinearLayout.VERTICAL);
        mTitleBar.setLeftImage(R.drawable.top_icon_back);
        mTitleBar.setRightImageShow(View.GONE);
        setTitleBarTitle("编辑信息");
        loadBackground(account.getBgPicUrl());
        avatarView.setAvatarAndPendant(account.getAvatarPicUrl(), account.getPendantPicUrl(), true, account.getPlusV(), true);
        // An empty nickname shows a placeholder; otherwise the name is ellipsized at the end to
        // fit 220dp, measured with the text view's own paint.
        if (TextUtils.isEmpty(account.getNickname())) {
            nameText.setText("未设置昵称");
        } else {
            String mNickName = (String) TextUtils.ellipsize(account.getNickname(), nameText.getPaint(), ScreenUtils.dp2pxPrecise(220), TextUtils.TruncateAt.END);
            CustomUserInfoView.applyTitleStyle(nameText, mNickName, ContextCompat.getColor(this, R.color.text_grey_6), 0, 0, 0);
        }
        // Sex codes: 1 is male, 0 is female, and any other value (for example 2) shows the not-set
        // label.
        sexText.setText(account.getSex() == 1 ? maleText : (account.getSex() == 0 ? femaleText : notSetText));

        // The account row is only ever disabled here, never re-enabled, so once the server reports
        // the account was changed it stays locked even after rebinding.
        if (account.getChangewjacct() == 1) {
            accountLayout.setEnabled(false);
        }
        accountText.setText(!TextUtils.isEmpty(account.getWjacct()) ? account.getWjacct() : notSetText);
        // Province and city are joined with no separator, and only when both are non-empty; if
        // either is missing the whole row shows not set.
        areaText.setText(!TextUtils.isEmpty(account.getProvince()) && !TextUtils.isEmpty(account.getCity()) ? account.getProvince() + account.getCity() : notSetText);
        declarationText.setText(!TextUtils.isEmpty(account.getManifesto()) ? account.getManifesto() : AppInfoUtil.getStringSafe(R.string.unfilled));
    }

    /**
     * Holds the activity weakly so the pager's listener does not keep a finished activity alive,
     * and drives title bar opacity through ToolbarAlphaHelper.
     */
    private static class HeaderScrollListener implements HeaderViewPager.OnScrollListener {

        private WeakReference<PersonalInfoNewActivity> activityRef;
        private ToolbarAlphaHelper titleBarHelper;

        HeaderScrollListener(PersonalInfoNewActivity activity) {
            activityRef = new WeakReference<>(activity);
            titleBarHelper = new ToolbarAlphaHelper(activity.getTitleBar(), R.drawable.top_icon_more, activity);
        }

        @Override
        public void onScroll(int curY, int maxY) {
            PersonalInfoNewActivity activity = activityRef.get();
            if (activity != null) {
                // Scroll distance before the header hides under the bars: head view bottom minus
                // status bar height minus title bar height. Example: bottom 600, status bar 60,
                // title bar 140 gives 400, so curY 200 yields a fraction of 0.5.
                int headerHeight = activity.headView.getBottom() - com.jaeger.library.StatusBarUtil.getStatusBarHeight(AppContext.getInstance()) - activity.mTitleBar.getHeight();
                // Negative scroll values from over-scroll are clamped to 0, so the bar stays fully
                // transparent while pulling down.
                int changeY = Math.max(0, curY);
                if (changeY <= headerHeight) {
                    float ratio = changeY * 1.0f / headerHeight;
                    titleBarHelper.setFraction(ratio);
                    if (ratio == 0) {
                        activity.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                        ((HeadTitleBar) activity.mTitleBar).setHeadImageVisible(View.GONE);
                    } else {
                        activity.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                        ((HeadTitleBar) activity.mTitleBar).setHeadImageVisible(View.GONE);
                    }
                } else {
                    // Once scrolled past the header the bar stays fully opaque, however far the
                    // content scrolls.
                    titleBarHelper.setFraction(1.0F);
                    activity.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                    ((HeadTitleBar) activity.mTitleBar).setHeadImageVisible(View.GONE);
                }
            }
        }

        /**
         * Applies the status bar look once before any scroll happens; setListener calls it right
         * after attaching the listener.
         */
        void start() {
            titleBarHelper.updateStatusBar();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Paired with the unregister in onDestroy; both AccountChangeEvent and AccountChangedEvent
        // handlers depend on this registration.
        EventBus.getDefault().register(this);
        HeaderScrollListener headerScrollListener = new HeaderScrollListener(this);
        headerViewPager.setOnScrollListener(headerScrollListener);
        headerScrollListener.start();
        nameLayout.setOnClickListener(new NameClickListener(this));
        accountLayout.setOnClickListener(new AccountClickListener(this));
        sexLayout.setOnClickListener(new ActionClickListener(this));
        areaLayout.setOnClickListener(new LocationPermissionClickListener(this));
        declarationLayout.setOnClickListener(new ManifestoClickListener(this));
        avatarView.setOnClickListener(new AvatarClearClickListener(this));
        zoomView.setOnClickListener(new GalleryClickListener(this));
    }

    final void showAvatarOptions() {
        // The option labels come from a string array resource, and AvatarOptionItemClickListener
        // receives the chosen item.
        String[] items = getResources().getStringArray(R.array.pendant_camera_photo);
        showBottomDialog(items, new AvatarOptionItemClickListener(this));
    }

    private void initCheckbox(ImageView image) {
        int color = AppConfigManager.getInstance().getThemeColor();
        // The radio drawable is tinted grey by default and gets the configured theme color in the
        // last tint slot.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(this, image, R.drawable.radio_checkbox_selector, ContextCompat.getColor(this, R.color.cl_b3), null, null,
                color);
    }

    //修改性别
    final void showSexDialog() {
        // The dialog is built once and reused. Checkbox selection is taken from the account only
        // at that first build; later openings keep whatever the male and female click listeners
        // last set.
        if (sexDialog == null) {
            sexDialog = new Dialog(this);
            sexDialog.setCanceledOnTouchOutside(true);
            sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sexDialog.setContentView(R.layout.personal_info_set_sex_dialog);
            Window dialogWindow = sexDialog.getWindow();
            if (dialogWindow != null) {
                // An empty ColorDrawable makes the window background transparent. Together with
                // MATCH_PARENT width and 25dp side padding, the dialog spans the screen minus 25dp
                // on each side.
                dialogWindow.setBackgroundDrawable(new ColorDrawable());
                dialogWindow.getDecorView().setPadding(ScreenUtils.dp2px(25), 0, ScreenUtils.dp2px(25), 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            View maleLayout = sexDialog.findViewById(R.id.male_view);
            View femaleLayout = sexDialog.findViewById(R.id.female_view);
            ImageView maleCheckBox = sexDialog.findViewById(R.id.male_select_img);
            ImageView femaleCheckBox = sexDialog.findViewById(R.id.female_select_img);
            initCheckbox(maleCheckBox);
            initCheckbox(femaleCheckBox);

            maleCheckBox.setSelected(account.getSex() == 1);
            femaleCheckBox.setSelected(account.getSex() == 0);
            maleLayout.setOnClickListener(new MaleSexClickListener(this, maleCheckBox, femaleCheckBox));
            femaleLayout.setOnClickListener(new FemaleSexClickListener(this, maleCheckBox, femaleCheckBox));
        }
        setDialog(sexDialog);
        showDialog();
    }

    private void loadBackground(PicUrl backgroundUrl) {
        // A null URL leaves the current image in place. Otherwise the image is requested at screen
        // width by 150dp, with a default drawable as placeholder.
        if (backgroundUrl != null)
            ImageUrlBuilder.loadImage(zoomImage, backgroundUrl, backgroundUrl.getUrl(), R.drawable.img_default, ScreenUtils.getScreenWidth(), ScreenUtils.dp2px(150));
    }

    private void showBackground(String photoUrl) {
        loadBackground(new PicUrl(photoUrl));
    }

    //更新性别
    public void updateSex(final String sex) {
        // The progress dialog stays up until the reply reaches SexUpdateCallback, which is given
        // the requested value.
        showProcessingDialog(AppInfoUtil.getStringSafe(R.string.sending), true);
        UserInfoModify modify = UserInfoModify.createInstance().params("sex", sex);
        ApiRequests.updateUserInfoAsync(this, modify, new SexUpdateCallback(this, sex));
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 8 both return an image path in the portraitPath extra. pickTarget 0
        // uploads it as the avatar and 1 as the background; any other value, a null intent or a
        // result that is not OK is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("portraitPath");
                if (pickTarget == 0) {
                    uploadAvatar(path);
                } else if (pickTarget == 1) {
                    uploadBackground(path);
                }
            }
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("portraitPath");
                if (pickTarget == 0) {
                    uploadAvatar(path);
                } else if (pickTarget == 1) {
                    uploadBackground(path);
                }
            }
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            String path = ImagePicker.getPhotoPath();
            if (!new File(path).exists()) {
                ToastUtil.showToast(this, AppInfoUtil.getStringSafe(R.string.msg_camera_failure));
            } else {
                Intent intent = new Intent(this, PhotoCutActivity.class);
                intent.putExtra("portraitPath", path);
                startActivityForResult(intent, 8);
            }
        }

    }

    /**
     * onUploadSuccess does nothing, so after a successful upload the progress dialog is dismissed
     * only by onAvatarUploaded or onBackgroundUploaded when the matching AccountChangeEvent
     * arrives. A failure goes to showUploadError if the activity is still alive.
     */
    private static class UserInfoUploadCallback implements com.zallarix.util.sendsystem.UploadCallback {

        private WeakReference<PersonalInfoNewActivity> activityRef;

        UserInfoUploadCallback(PersonalInfoNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onUploadSuccess(UserInfoModify userInfoModify, List<UploadImageItem> list, String result, String changeField) {

        }

        public void onUploadFailure(int sendId, UserInfoModify userInfoModify, String msg) {
            if (activityRef.get() != null) {
                activityRef.get().showUploadError(msg);
            }
        }

        @Override
        public void onSuccess(Object o, List list, String result, String changeField) {
            // The generic hooks cast the payload to UserInfoModify; any other payload type would
            // throw ClassCastException.
            onUploadSuccess((UserInfoModify) o, list, result, changeField);
        }

        @Override
        public void onFailure(int sendId, Object o, String msg) {
            onUploadFailure(sendId, (UserInfoModify) o, msg);
        }
    }

    private void uploadAvatar(String path) {

        File file = new File(path);
        // A missing or zero-length file is rejected with a toast before any dialog is shown or
        // anything is sent.
        if (!file.exists() || file.length() == 0) {
            ToastUtil.showToast(this, AppInfoUtil.getStringSafe(R.string.msg_photo_not_exist));
            return;
        }
        showProcessingDialog(AppInfoUtil.getStringSafe(R.string.uploading), true);
        List<UploadImageItem> list = new ArrayList<>(1);
        // One upload item per request; its cache key is set before it is queued.
        UploadImageItem item = new UploadImageItem(0, 0, 0, path);
        item.initCacheKey();
        list.add(item);
        SendManager.sendUserInfo(UserInfoModify.createInstance().params("photo", path), list, new UserInfoUploadCallback(this));

    }


    private void uploadBackground(String path) {

        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            ToastUtil.showToast(this, AppInfoUtil.getStringSafe(R.string.msg_photo_not_exist));
            return;
        }
        showProcessingDialog(AppInfoUtil.getStringSafe(R.string.uploading), true);
        List<UploadImageItem> list = new ArrayList<>(1);
        UploadImageItem item = new UploadImageItem(0, 0, 0, path);
        item.initCacheKey();
        list.add(item);
        // Same as uploadAvatar, but the field is background and the typed send is used with the
        // same type string.
        SendManager.sendUserInfoByType(UserInfoModify.createInstance().params("background", path), list, new UserInfoUploadCallback(this), "background");

    }

    private void showUploadError(String msg) {

        hideProcessingDialog();
        ToastUtil.show(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered while the activity tears
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void onAvatarUploaded(AccountChangeEvent event) {
        hideProcessingDialog();
        ToastUtil.show("上传头像图片成功");
        // The avatar uses the URL carried by the event, and the pendant and badge flag come from
        // the event's own account rather than the cached field.
        avatarView.setAvatarAndPendant(PicUrl.newPicUrl(event.getUrl()), event.getAccount().getPendantPicUrl(), true, event.getAccount().getPlusV(), true);
    }

    private void onBackgroundUploaded(AccountChangeEvent event) {
        hideProcessingDialog();
        ToastUtil.show("上传背景图成功");
        showBackground(event.getUrl());
    }

    final void onSexUpdated() {
        hideProcessingDialog();
        ToastUtil.show("性别修改成功");
        // Reads the account fresh from AppContext instead of the cached field. Only codes 1 and 0
        // change the text, and the event posted afterwards has type sex, which this activity's own
        // handler does not handle.
        Account account = AppContext.getInstance().getAccount();
        if (account.getSex() == 1) {
            sexText.setText(maleText);
        } else if (account.getSex() == 0) {
            sexText.setText(femaleText);
        }
        EventBus.getDefault().post(AccountChangeEvent.create("sex", account));
    }

    final void onSexUpdateFailed() {
        hideProcessingDialog();
        ToastUtil.show("性别修改失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent accountChangedEvent) {
        // Reloads the account and reruns all of bindData, which also queues a new title bar update
        // and reloads both images.
        if (accountChangedEvent != null) {
            account = AppContext.getInstance().getAccount();
            bindData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangeEvent eventAccountChanged) {
        Account account = AppContext.getInstance().getAccount();
        // Only the changed row is refreshed; types not listed, such as sex, are ignored. Avatar
        // and background updates run only when the event carries an account.
        switch (eventAccountChanged.getType()) {
            case "nickname":
                String mNickName = (String) TextUtils.ellipsize(account.getNickname(), nameText.getPaint(), ScreenUtils.dp2pxPrecise(220), TextUtils.TruncateAt.END);
                CustomUserInfoView.applyTitleStyle(nameText, mNickName, ContextCompat.getColor(this, R.color.text_grey_6), 0, 0, 0);
                break;
            case "wjacct":
                accountText.setText(account.getWjacct());
                accountLayout.setEnabled(false);
                break;
            case "province":
                areaText.setText(!TextUtils.isEmpty(account.getProvince()) && !TextUtils.isEmpty(account.getCity()) ? account.getProvince() + account.getCity() : notSetText);
                break;
            case "photo":
            case "pendant":
                if (eventAccountChanged.getAccount() != null) {
                    onAvatarUploaded(eventAccountChanged);
                }
                break;
            case "background":
                if (eventAccountChanged.getAccount() != null) {
                    onBackgroundUploaded(eventAccountChanged);
                }
                break;
            case "manifesto":
                // Only an exactly empty declaration shows the unfilled label; any other value is
                // shown as it is.
                declarationText.setText("".equals(account.getManifesto()) ? AppInfoUtil.getStringSafe(R.string.unfilled) : account.getManifesto());
                break;
        }
    }


    final void requestPermission(String requrePermission, int tip, PermissionCallback permissionCallback) {
        // The checker is created lazily and reused. Each call overwrites the previous permission,
        // rationale and listener with a single entry before starting it.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this);
        }
        mPermissionHelper.setPermissions(new String[]{requrePermission})
                .setRationaleIds(new int[]{tip})
                .setPermissionListener(permissionCallback)
                .setHost((Object) permissionCallback);
        mPermissionHelper.start();
    }

}
