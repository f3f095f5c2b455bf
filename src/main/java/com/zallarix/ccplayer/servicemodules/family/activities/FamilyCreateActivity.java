/*
 * Builds the form for creating a family or editing one passed in, sends only the fields the user
 * changed with the cover and avatar images, and closes on success. Rows come from the cached draft
 * for a new family, or are built from the original detail. Row clicks route by row id to the image
 * picker, the name input screen or an option popup, and their results return through
 * handleOnActivityResult or applyOption. Changes end in onItemsRestored, which enables Done only
 * when isFormValid passes, while changeCount feeds the leave-confirmation dialog.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailHolder;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.setting.activities.InputActivity;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImagePicker;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.dialog.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建/更新家族
 */

public class FamilyCreateActivity extends BaseCreateActivity {

    private String apiUrl;
    /**
     * Label tables keyed by the stored type value; optionsByType maps row id 4 to join types and
     * row id 5 to feed visibility, so buildOptions and optionLabel serve both rows.
     */
    private SparseArray<String> joinTypeNames = new SparseArray<>();
    private SparseArray<String> showTypeNames = new SparseArray<>();
    private SparseArray<SparseArray<String>> optionsByType = new SparseArray<>();
    /**
     * Popups are created once per row id and reused on later clicks.
     */
    private SparseArray<ActionDialog> popupMenus = new SparseArray<>();//加入方式和动态权限弹窗
    /**
     * Starts empty with id 0, which marks create mode; getIntentData replaces it when a model
     * extra is passed, and an id above 0 means edit mode.
     */
    private FamilyDetail originalDetail = new FamilyDetail();
    /**
     * Net edit count: plus one for each value set, minus one for each empty image or name;
     * onBackPressed asks for confirmation in create mode when it is above zero.
     */
    private int changeCount;

    protected PermissionCallback galleryPermissionListener;
    protected PermissionCallback cameraPermissionListener;
    private CreateItem.TextChangeListener inputListener;

    /**
     * Fills the label tables and listener objects at construction so they exist before loadItems
     * and bindData run.
     */
    public FamilyCreateActivity() {
        joinTypeNames.append(0, "管理员审核");
        joinTypeNames.append(1, "公开加入");
        joinTypeNames.append(2, "禁止加入");

        showTypeNames.append(0, "公开展示");
        showTypeNames.append(1, "查看最近3条");
        showTypeNames.append(2, "查看最近10条");
        showTypeNames.append(3, "仅限家族");

        optionsByType.append(4, joinTypeNames);
        optionsByType.append(5, showTypeNames);

        galleryPermissionListener = new AlbumPermissionListener(this);
        cameraPermissionListener = new CameraPermissionListener(this);
        inputListener = new EmptyInputListener(this);
    }

    /**
     * Opens the form for creating a family; the api string travels as an extra.
     */
    public static void startWithApi(Context context, String api) {
        Intent intent = new Intent(context, FamilyCreateActivity.class);
        intent.putExtra("api", api);
        context.startActivity(intent);
    }

    /**
     * Opens the form in edit mode; a null detail starts nothing.
     */
    public static void startWithDetail(Context context, FamilyDetail detail) {
        if (detail != null) {
            Intent intent = new Intent(context, FamilyCreateActivity.class);
            intent.putExtra("model", detail);
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        apiUrl = intent.getStringExtra("api");
        if (intent.hasExtra("model")) {
            originalDetail = (FamilyDetail) intent.getSerializableExtra("model");
        }
    }

    @Override
    protected void loadItems() {
        // Only create mode restores a draft from the cache; when one exists it replaces the
        // default rows entirely, and the return skips building them.
        if(originalDetail.getId() == 0){
            List<CreateItem> cachedItems = AppCacheStore.getCreateFamily();
            if(cachedItems != null){
                items.addAll(cachedItems);
                return;
            }
        }

        // 创建项目列表
        items.add(CreateItem.createCoverInstance(0, "背景图", originalDetail.getCover()));
        items.add(CreateItem.createIconButtonInstance(1, "家族头像", originalDetail.getIcon()));
        items.add(CreateItem.createTextButtonInstance(2, "家族名称", originalDetail.getName()));
        items.add(CreateItem.createInputInstance(3, "家族简介", 280, originalDetail.getIntro(), inputListener));
        items.add(CreateItem.createDividerInstance());
        // Row ids 0 to 5 are the keys used by onItemClick2, collectDetail and findItemById. The
        // join and visibility rows keep the raw type as select id and its label as content, e.g.
        // join type 1 shows 公开加入.
        items.add(CreateItem.createTextButtonInstance(4, "加入方式", joinTypeNames.get(originalDetail.getJoinType()), originalDetail.getJoinType()));
        items.add(CreateItem.createTextButtonInstance(5, "动态权限", showTypeNames.get(originalDetail.getShowType()), originalDetail.getShowType()));
    }


    @Override
    protected void onItemClick2(View view, CreateItem data) {
        super.onItemClick2(view, data);

        switch (data.getId()) {
            // Cover (0) and avatar (1) share the picker; the album callback and updateIcon read
            // selectedId to tell them apart.
            case 0:// 选择图片
            case 1:
              pickImage();
                break;
            case 2:// 家族名字
                // handleOnActivityResult treats request code 10 as the name result.
                InputActivity.launch(FamilyCreateActivity.this, "家族名称", data.getContent(), 10, 10);
                break;
            case 4:// 加入方式
            case 5:// 动态展示
                // The row id doubles as the mode key for optionsByType and popupMenus.
                showOptionPopup(view, data.getId());
                break;

        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(originalDetail.getId() > 0 ? "修改家族信息" : "创建家族");
        mTitleBar.setRightBtnTxt("完成");
        // Done starts disabled; the onItemsRestored call below enables it when the form, possibly
        // restored from cache, is already complete.
        mTitleBar.getRightTextBnt().setEnabled(false);

        // Black text while enabled, light gray while disabled.
        ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}}, new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.gray_light)});
        mTitleBar.getRightTextBnt().setTextColor(csl);

        onItemsRestored();
    }

    /**
     * collectDetail blanks every unchanged text and image field, so all four empty means nothing
     * was edited there; the two type values are compared to the original because they are always
     * copied.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        FamilyDetail request = collectDetail();

        boolean noChange = TextUtils.isEmpty(request.getCover()) &&
                TextUtils.isEmpty(request.getIntro()) &&
                TextUtils.isEmpty(request.getIcon()) &&
                TextUtils.isEmpty(request.getName()) &&
                request.getJoinType() == originalDetail.getJoinType() &&
                request.getShowType() == originalDetail.getShowType();

        // With nothing changed the screen closes with a success toast and sends no request.
        if (noChange) {
            ToastUtil.show("成功");
            finish();
            return;
        }

        List<UploadImageItem> uploadImages = new ArrayList<>();
        // 封面
        long coverSize = FileOps.getFileSize(new File(request.getCover()));
        UploadImageItem coverItem = new UploadImageItem(0, 0L, 0L, request.getCover());
        coverItem.setImageType(request.getCoverPicUrl().getImageType());
        coverItem.setOrigin(coverSize <= 1024 * 1024 ? 1 : 0);
        uploadImages.add(coverItem);
        // 家族头像
        long iconSize = FileOps.getFileSize(new File(request.getIcon()));
        UploadImageItem iconItem = new UploadImageItem(0, 0L, 0L, request.getIcon());
        iconItem.setImageType(request.getIconPicUrl().getImageType());
        iconItem.setOrigin(iconSize <= 1024 * 1024 ? 1 : 0);
        uploadImages.add(iconItem);

        // The callback holds the activity weakly, so a pending upload does not keep a closed
        // screen alive.
        SendManager.sendFamily(request, uploadImages, new UploadResultCallback(this));
    }

    /**
     * Builds the request as a diff against the original: text and image fields equal to it become
     * empty strings, e.g. an untouched name yields "" while a renamed one carries the new name.
     * Join and show types are copied as selected.
     */
    private FamilyDetail collectDetail() {
        FamilyDetail request = new FamilyDetail();
        request.setId(originalDetail.getId());
        for (CreateItem item : items) {
            switch (item.getId()) {
                case 0:
                    request.setCover((originalDetail != null && TextUtils.equals(originalDetail.getCover(), item.getIcon())) ? "" : item.getIcon());
                    break;
                case 1:
                    request.setIcon((originalDetail != null && TextUtils.equals(originalDetail.getIcon(), item.getIcon())) ? "" : item.getIcon());
                    break;
                case 2:
                    request.setName((originalDetail != null && TextUtils.equals(originalDetail.getName(), item.getContent())) ? "" : item.getContent());
                    break;
                case 3:
                    request.setIntro((originalDetail != null && TextUtils.equals(originalDetail.getIntro(), item.getInputString())) ? "" : item.getInputString());
                    break;
                case 4:
                    request.setJoinType(item.getSelectId());
                    break;
                case 5:
                    request.setShowType(item.getSelectId());
                    break;
            }
        }
        return request;
    }

    /**
     * Toasts the server message. In edit mode it merges the request into the original detail and
     * posts the result as a FamilyDetailHolder event, then closes in both modes.
     */
    private void finishSubmit(String desc, FamilyDetail request) {
        ToastUtil.show(desc);
        boolean update = originalDetail.getId() > 0;
        if (update) {
            FamilyDetail family = originalDetail.update(request);
            EventBus.getDefault().post(new FamilyDetailHolder(family));
        }
        FamilyCreateActivity.this.finish();
    }


    /**
     * Static nested callback holding the activity through a weak reference; the two interface
     * methods cast the untyped request and list and forward them.
     */
    private static class UploadResultCallback implements UploadCallback {
        private WeakReference<FamilyCreateActivity> activityRef;

        @Override
        public void onFailure(int errcode, Object request, String desc) {
            onUploadFailure(errcode, (FamilyDetail) request, desc);
        }

        @Override
        public void onSuccess(Object request, List imageList, String desc, String url) {
            onUploadSuccess((FamilyDetail) request, imageList, desc, url);
        }

        public UploadResultCallback(FamilyCreateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onUploadSuccess(FamilyDetail request, List<UploadImageItem> imageList, String desc, String url) {
            // The cached draft is cleared on success even when the activity is gone, so the next
            // create starts from the default rows.
            AppCacheStore.saveCreateFamily(null);
            if(activityRef.get() != null){
                activityRef.get().finishSubmit(desc, request);
            }
        }

        /**
         * Failure only toasts, with a fallback text when desc is empty, and only while the
         * activity is alive; the form stays open for another try.
         */
        public void onUploadFailure(int errcode, FamilyDetail request, String desc) {
            if(activityRef.get() != null){
                ToastUtil.show(TextUtils.isEmpty(desc) ? "请求失败" : desc);
            }
        }
    }


    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Name result (code 10): an empty name counts as a removal in changeCount, and the Done
        // state is refreshed either way.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // 家族名称
            String name = data.getStringExtra("content");
            CreateItem item = findItemById(2);
            if (item != null && createAdapter != null) {
                item.setContent(name);
                updateChangeCount(TextUtils.isEmpty(name));
            }
            onItemsRestored();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 图片选择
            if (data != null) {
                // Album result (code 2) carries the cropped file path in portraitPath.
                String filePath = data.getStringExtra("portraitPath");
                updateIcon(filePath);
            }
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            // Code 101 takes the photo path from ImagePicker; when that file does not exist only a
            // toast is shown and the row is left as is.
            String filePath = ImagePicker.getPhotoPath();
            if (!new File(filePath).exists()) {
                ToastUtil.show(this, AppInfoUtil.getStringSafe(R.string.msg_camera_failure));
                return;
            }
            updateIcon(filePath);
        }
    }

    /**
     * Sets the image on the row found by selectedId, so cover and avatar share this path; an empty
     * path counts as a removal.
     */
    private void updateIcon(String icon){
        CreateItem item = findItemById(selectedId);
        if (item != null && createAdapter != null) {
            item.setIcon(icon);
            updateChangeCount(TextUtils.isEmpty(icon));
        }
        onItemsRestored();
    }


    /**
     * Turns the label table for a row id into menu items in key order, e.g. mode 5 gives four
     * items with ids 0 to 3; an unknown mode gives an empty list.
     */
    private List<ActionMenuItem> buildOptions(int mode) {
        List<ActionMenuItem> options = new ArrayList<>();
        SparseArray<String> array = optionsByType.get(mode);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                int id = array.keyAt(i);
                options.add(new ActionMenuItem(id, array.get(id), "", null, 0));
            }
        }
        return options;
    }

    /**
     * The popup for each mode is built on first use, cached in popupMenus, then shown anchored to
     * the clicked row with a 60 dp offset.
     */
    private void showOptionPopup(View view, final int mode) {
        ActionDialog popup = popupMenus.get(mode);
        if (popup == null) {
            List<ActionMenuItem> options = buildOptions(mode);
            popup = new ActionDialog(this, 1);
            popup.setStyle(1);
            popup.setItems(options);
            popup.setItemClickListener(new OptionItemClickListener(this, mode));
            popupMenus.append(mode, popup);
        }
        popup.show(view, ScreenUtils.dp2px(60.0F), 0);
    }

    /**
     * Called by OptionItemClickListener with the popup's mode; it updates the row found by
     * selectedId, storing the label as content and the id as select id, and each call counts as
     * one edit.
     */
    void applyOption(int mode, int id) {
        CreateItem item = findItemById(selectedId);
        if (item != null && createAdapter != null) {
            item.setContent(optionLabel(mode, id));
            item.setSelectId(id);
            updateChangeCount(false);
        }
    }

    /**
     * Returns the label for an option id or an empty string: mode 4 with id 2 gives 禁止加入, and an
     * unknown mode or id gives "".
     */
    private String optionLabel(int mode, int id) {
        SparseArray<String> array = optionsByType.get(mode);
        return (array == null ? "" : array.get(id, ""));
    }

    /**
     * From Jelly Bean on, the album opens through the storage permission check; on older versions
     * the granted callback runs directly.
     */
    protected void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, galleryPermissionListener);
        } else {
            galleryPermissionListener.onPermissionGranted();
        }
    }


    // 所有必填项都已填写时才可提交
    private boolean isFormValid() {
        // Button and cover rows need an icon, plus content unless they show an icon; input rows
        // need text. Other row types are not checked.
        for (CreateItem item : items) {
            if (item.isTypeButton() || item.isTypeCover()) {
                if (TextUtils.isEmpty(item.getContent()) && !item.isShowIcon()) {
                    return false;
                }
                if(TextUtils.isEmpty(item.getIcon())){
                    return false;
                }
            } else if(item.isTypeInput()){
                if(TextUtils.isEmpty(item.getInputString())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs after row changes so the Done button follows isFormValid.
     */
    @Override
    protected void onItemsRestored() {
        super.onItemsRestored();
        mTitleBar.getRightTextBnt().setEnabled(isFormValid());
    }

    /**
     * Reuses one PermissionChecker, created on first need, and reconfigures it on each request
     * with a single permission, its rationale text and the callback to run.
     */
    protected void requestPermission(String permission, int rationaleMsgId, PermissionCallback listener) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this);
        }
        mPermissionHelper.setPermissions(new String[]{permission}).setRationaleIds(new int[]{rationaleMsgId}).setPermissionListener(listener).setHost(listener);
        mPermissionHelper.start();
    }


    @Override
    public void onBackPressed() {
        boolean create = originalDetail.getId() == 0;
        // In create mode the leave dialog appears when changeCount is positive or the intro row
        // has text; edit mode goes straight back.
        boolean showDialog = create && (changeCount > 0 || !TextUtils.isEmpty(findItemById(3).getInputString()));
        if (showDialog) {
            showCommonDialog("你还没有完成创建，确认离开？", null, "取消", new DismissDialogListener(FamilyCreateActivity.this), "确定", new DismissAndFinishListener(FamilyCreateActivity.this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adjusts the edit count and redraws the list; every caller checks createAdapter is non-null
     * first.
     */
    private void updateChangeCount(boolean remove) {
        if (remove) {
            changeCount--;
        } else {
            changeCount++;
        }
        createAdapter.notifyDataSetChanged();
    }


}
