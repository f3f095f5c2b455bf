/*
 * Collects the visitor's avatar, nickname and sex, and submits them as a registration.
 * showAvatarChooser opens a source dialog, and AvatarSourceListener asks for the matching
 * permission through requestPermission. The granted callback starts the camera or album pick, and
 * handleOnActivityResult stores the resulting image path in avatarPath. updateSubmitState keeps
 * the save button in step with the form, and submit uploads the avatar with a VisitorRegisterInfo
 * through SendManager. An account delivered by a LoginResultEvent on EventBus is passed to the
 * OnAccountListener, and setRegisterInfo must supply the phone, password and code before submit
 * runs.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.LoginResultEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.VisitorRegisterInfo;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.sendsystem.SendCallback;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客完善资料
 */

public class RegisterImproveDataFragment extends BaseFragment {

    View nickClearView;
    EditText nicknameEdit;
    InputMethodManager inputMethodManager;
    private ImageView avatarView;
    private Button saveButton;
    private RadioGroup sexGroup;

    /**
     * Package-private because AvatarSourceListener passes it to requestPermission as the camera
     * callback.
     */
    PermissionCallback cameraPermission = new CameraPermissionListener(this);

    /**
     * Package-private so AvatarSourceListener can pass it to requestPermission, or call it
     * directly below API 16.
     */
    PermissionCallback albumPermission = new AlbumPermissionListener(this);

    private View rootView;
    /**
     * Snapshot of the app account taken in bindData; submit reads its uid, token and wjacct.
     */
    private Account account;
    /**
     * Set only by setRegisterInfo and passed as-is into VisitorRegisterInfo, so they stay null if
     * it was never called.
     */
    private String phone, password, authCode;
    /**
     * Local path of the picked or cropped avatar image. While it is empty or null, save stays
     * disabled and submit stops with a toast.
     */
    private String avatarPath;
    /**
     * Created on the first requestPermission call and then reused; each call overwrites its
     * permission, rationale and listener.
     */
    private PermissionChecker permissionHelper;
    private OnAccountListener accountListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so a LoginResultEvent can still be received
        // while a submit is pending; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes unregister run only for a subscriber that is actually registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_improve_data, container, false);
        return rootView;
    }

    @Override
    public void findView(View rootView) {
        avatarView = (ImageView) rootView.findViewById(R.id.register_custom_head_iv);
        nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_et);
        nickClearView = rootView.findViewById(R.id.nick_clear_image);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.register_sex_choice_rg);
        saveButton = (Button) rootView.findViewById(R.id.btn_save_login);
    }

    public void setRegisterInfo(String phone, String password, String authCode) {
        this.phone = phone;
        this.password = password;
        this.authCode = authCode;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Read once here, so submit uses this snapshot even if the app account changes later.
        account = AppContext.getInstance().getAccount();
        // With no attached activity, inputMethodManager stays null.
        if (getActivity() != null)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setListener() {
        avatarView.setOnClickListener(new AvatarClickListener(this));

        //保存按钮
        saveButton.setOnClickListener(new SaveClickListener(this));

        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));

        //清空输入框
        nickClearView.setOnClickListener(new ClearInputClickListener(this));

        rootView.setOnClickListener(new RootViewClickListener(this));

        //性别点击
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
    }

    /**
     * Save is enabled only when the nickname is non-empty and is not blank, an avatar path
     * is set, and one of the two sex buttons is checked. The clear icon follows the same
     * condition, so it stays hidden until the whole form is complete.
     */
    final void updateSubmitState() {
        String nickname = nicknameEdit.getText().toString();
        if (TextUtils.isEmpty(nickname) || com.nostra13.universalimageloader.b.StringHelper.isBlank(nickname)
                || TextUtils.isEmpty(avatarPath) || !(sexGroup.getCheckedRadioButtonId() == R.id.register_sex_male_rb
                || sexGroup.getCheckedRadioButtonId() == R.id.register_sex_female_rb)) {
            nickClearView.setVisibility(View.GONE);
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.text_grey_5));
        } else {
            nickClearView.setVisibility(View.VISIBLE);
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.pure_white));
        }
    }

    final void submit() {
        // Trimming first turns a nickname of only spaces into an empty string, which the length
        // check below catches.
        String nickname = nicknameEdit.getText().toString().trim();
        int length = nickname.length();
        if (length <= 0) {
            ToastUtil.showIconToast(getString(R.string.msg_nickname_is_not_empty), getActivity(), R.drawable.chat_popup_tishi);
            return;
        }
        if (nickname.matches("[ ]+")) {
            ToastUtil.showIconToast(getString(R.string.msg_nickname_is_not_all_white_space), getActivity(), R.drawable.chat_popup_tishi);
            return;
        }
        int sex;    //男1 女0
        if (sexGroup.getCheckedRadioButtonId() == R.id.register_sex_male_rb) {
            sex = 1;
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.register_sex_female_rb) {
            sex = 0;
        } else {
            ToastUtil.showToast(getString(R.string.msg_select_sex));
            return;
        }
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtil.showToast(getString(R.string.msg_avatar_is_not_empty));
            return;
        }

        // This dialog is hidden again by showErrorToast, showErrorDialog or onAccountLoaded.
        showProcessingDialog(true);
        ArrayList<PicUrl> picList = new ArrayList<>();
        picList.add(new PicUrl(avatarPath));
        // Combines the current account's uid, token and wjacct with the phone, password and code
        // from setRegisterInfo, and the trimmed nickname.
        VisitorRegisterInfo visitorRegisterInfo = new VisitorRegisterInfo(account.getUid(), account.getToken(), account.getWjacct(), sex, nickname, authCode,
                null, picList, phone, password);
        //发送用户头像资料
        visitorRegisterInfo.isRegisterAndLogin = true;
        // The avatar is uploaded as one UploadImageItem built from the same path that goes into
        // picList.
        List<UploadImageItem> imagePaths = new ArrayList<>(1);
        UploadImageItem item = new UploadImageItem(0, 0, 0, avatarPath);
        item.initCacheKey();
        imagePaths.add(item);
        // The callback holds this fragment only weakly, so a failure that arrives after the
        // fragment is gone is dropped.
        SendManager.sendVisitorRegister(visitorRegisterInfo, imagePaths, new UploadCallback(this));
    }

    /**
     * Static and holding a WeakReference, so a pending upload does not keep the fragment alive.
     */
    private static class UploadCallback implements SendCallback {

        private WeakReference<RegisterImproveDataFragment> fragmentRef;

        UploadCallback(RegisterImproveDataFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(Object data, List successList, String uuid, String rmId) {
            handleUploadResult((VisitorRegisterInfo) data, successList, uuid, rmId);
        }

        public void handleUploadResult(VisitorRegisterInfo data, List<UploadImageItem> successList, String uuid, String rmId) {
        }


        @Override
        public void onFailure(int errorCode, Object params, String msg) {
            // The params object is cast back to VisitorRegisterInfo, but only the message is used.
            showUploadError(errorCode, (VisitorRegisterInfo) params, msg);

        }


        public void showUploadError(int errorCode, VisitorRegisterInfo params, String msg) {
            // If the fragment has already been collected, no toast is shown and nothing else
            // happens.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showErrorToast(msg);
            }

        }
    }

    private void showErrorToast(String msg) {
        // Closes the dialog opened by submit before showing the message.
        hideProcessingDialog();
        ToastUtil.showToast(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResultEvent event) {
        switch (event.getType()) {
            case "all":
                Account account = event.getAccount();
                // A null account means failure. The event message is shown, or the generic network
                // tip when that message is empty.
                if (account == null) {
                    String errorMsg = event.getMessage();
                    showErrorDialog(TextUtils.isEmpty(errorMsg) ? AppInfoUtil.getStringSafe(R.string.net_error_tips) : errorMsg);
                    return;
                }
                onAccountLoaded(account);
                break;

        }
    }

    private void onAccountLoaded(Account result) {
        hideProcessingDialog();
        // Without a listener the dialog still closes, but the account is not passed anywhere.
        if (accountListener != null) {
            accountListener.onAccount(result);
        }
    }

    private void showErrorDialog(String errorMsg) {
        hideProcessingDialog();
        ToastUtil.showAlert(getActivity(), errorMsg);
    }

    final void showAvatarChooser() {
        // Item clicks in the media dialog go to AvatarSourceListener, which picks camera or album
        // by position.
        showMediaMiddleDialog(new AvatarSourceListener(this));
    }

    void requestPermission(String permission, int rationaleRes, PermissionCallback callback) {
        // Permission handling needs a BaseActivity host; otherwise the request is dropped and no
        // callback runs.
        if (getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        // Created once and also registered on the activity through setPermissionHelper.
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker((BaseActivity) getActivity());
            ((BaseActivity) getActivity()).setPermissionHelper(permissionHelper);
        }
        // The same callback is given as both the listener and the host.
        permissionHelper.setPermissions(new String[]{permission})
                .setRationaleIds(new int[]{rationaleRes})
                .setPermissionListener(callback)
                .setHost(callback);
        permissionHelper.start();
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 2, the value AlbumPermissionListener passes to show, and request 8, the crop
            // result, both carry the image path in the portraitPath extra.
            case 2:
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    // avatarPath is set before decoding, so it stays set even when decodeFile
                    // returns null. That early return also skips updateSubmitState.
                    avatarPath = data.getStringExtra("portraitPath");
                    Bitmap bitmap = BitmapFactory.decodeFile(
                            avatarPath);
                    if (bitmap == null)
                        return;
                    avatarView.setImageBitmap(bitmap);
                }
                break;
            // Camera result: the raw photo path comes from ImagePicker and, if the file exists, is
            // sent to PhotoCutActivity, whose result comes back as request 8 above.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Until the crop returns, avatarPath holds the uncropped photo, so
                    // updateSubmitState below can already enable save.
                    avatarPath = ImagePicker.getPhotoPath();
                    if (avatarPath != null && new File(avatarPath).exists()) {
                        Intent intent = new Intent(getActivity(), PhotoCutActivity.class);
                        intent.putExtra("portraitPath", avatarPath);
                        startActivityForResult(intent, 8);
                    }
                }
                break;
        }
        // Runs for every request code, known or not, except after the failed-decode return above.
        updateSubmitState();
    }

    /**
     * Receives the account from a LoginResultEvent of type all; it is set through
     * setAccountListener.
     */
    public interface OnAccountListener {
        void onAccount(Account account);
    }

    public void setAccountListener(OnAccountListener accountListener) {
        this.accountListener = accountListener;
    }

}
