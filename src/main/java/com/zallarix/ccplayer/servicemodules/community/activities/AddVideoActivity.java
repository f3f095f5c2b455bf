/*
 * Lets the user pick one local video and then either start publishing it or hand it back for
 * editing. On bind, the title bar gets a disabled "complete" button and storage permission is
 * requested. If it is granted, loader 0 is restarted with the picker fragment as its callbacks. If
 * it is denied, the whole process is killed. The fragment created in createFragment is shared by
 * the permission callback, the complete button and result forwarding. The static bundle helpers
 * write the selected item under the key "attachImageItem".
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.localalbum.ImageBucketModel;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.LocalVideoFragment;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;
import com.umeng.analytics.MobclickAgent;

public class AddVideoActivity extends BaseTitleBarActivityFragment {

    private BaseGame mBaseGame;

    private Bundle mExtBundle;
    LocalVideoFragment mLocalVideoFragment;

    /**
     * If the permission is granted, the video list loads. If it is denied, the screen finishes,
     * analytics is told the process is ending, and then the process is killed and the VM exits
     * with status 1.
     */
    private PermissionCallback mPermissionListener = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HomeActivity", getClassSimpleName() + " onPermissionGranted");
            }
            // restartLoader drops any existing loader with id 0 and starts a fresh one, so the
            // list is queried again after access is granted.
            getSupportLoaderManager().restartLoader(0, null, mLocalVideoFragment);
        }

        @Override
        public void onPermissionDenied() {
            finish();
            // Any Throwable from the analytics call is caught so that it cannot stop the process
            // kill that follows.
            try {
                MobclickAgent.onKillProcess(getContext());
            } catch (Throwable e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable("MobClickAgent", e);
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    };

    public static void startToMe(Context context, BaseGame baseGame) {
        // Passes a request code of 0, so the screen is opened with a plain startActivity and no
        // result is expected.
        startToMe(context, baseGame, null, 0);
    }

    public static void startToMe(Context context, BaseGame baseGame, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AddVideoActivity.class);
        intent.putExtra("game", baseGame);
        intent.putExtra("ext",bundle);
        // Only a positive request code uses startActivityForResult, and that path casts context to
        // Activity. For example, requestCode 5 with an application context would throw
        // ClassCastException, while 0 or a negative code falls through to startActivity.
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mBaseGame = (BaseGame) intent.getSerializableExtra("game");
        // This is null when startToMe was given no bundle. insertLocalVideo uses that null to
        // choose publishing over returning an edit result.
        mExtBundle = getIntent().getBundleExtra("ext");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The total count is left unbounded, and the number of selected videos is capped at 1.
        LocalAlbumConfig config = new LocalAlbumConfig.Builder()
                .setMaxCount(Integer.MAX_VALUE)
                .setMediaType(1).setCutPhotoClass(PhotoCutActivity.class)
                .setMaxCountOfSelectedVideo(1).build();
        ImageBucketModel model = new ImageBucketModel();
        model.setName("所有视频");
        // The reference is kept for the permission callback, insertLocalVideo and
        // handleOnActivityResult. Until this runs, those paths have no fragment.
        mLocalVideoFragment = LocalVideoFragment.newInstance(config, model, mBaseGame);
        return mLocalVideoFragment;
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.select_video));
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.complete));
        // The button stays disabled until something calls setCompleteBtnEnable(true).
        setCompleteBtnEnable(false);
        checkPermissions();
    }

    @Override
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTitleBar.setRightTextButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleTitleRightTextButtonClicked();
            }
        });
    }

    public void handleTitleRightTextButtonClicked() {
        // finish runs right after this returns, even when the fragment is null and nothing was
        // done.
        insertLocalVideo();
        finish();
    }



    public void setCompleteBtnEnable(boolean enable) {
        // The enabled state and the theme color come from the same flag, so the text looks
        // inactive exactly when it cannot be clicked.
        mTitleBar.getRightTv().setEnabled(enable);
        mTitleBar.getRightTv().setTextColor(AppInfoUtil.getThemeColor(enable));
    }


    public void insertLocalVideo() {
        if (mLocalVideoFragment != null) {
            // A null bundle means a new post, so publishing starts. Otherwise the bundle and its
            // "editVideoKey" go back to the editor. The key is null if the bundle lacks it.
            if (null == mExtBundle) {
                mLocalVideoFragment.startPublish();
            } else {
                String editVideoKey = mExtBundle.getString("editVideoKey");
                mLocalVideoFragment.returnEditVideoResult(editVideoKey,mExtBundle);
            }
        }
    }

    private void checkPermissions() {
        // The checker is built once and reused. start runs on every call.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this).setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setRationaleIds(new int[]{R.string.rationale_msg_of_storage})
                    .setPermissionListener(mPermissionListener);
        }
        mPermissionHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground.
        VideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared image selection is cleared only when leaving by the back key, not when
        // leaving through the complete button.
        NetworkManager.getInstance().clearSelectedImages();
    }

    /**
     * 跳转 edit 页面 参数打包
     */
    public static Bundle packAgeIntentParams(AttachImageItem currentSelectedImageItem) {
        Bundle params = new Bundle();
        params.putSerializable("attachImageItem", currentSelectedImageItem);
        return params;
    }

    public static void updateIntentParams(Bundle params, AttachImageItem attachImageItem) {
        if (params != null) {
            // A null bundle is ignored. Otherwise any earlier "attachImageItem" entry is
            // overwritten.
            params.putSerializable("attachImageItem", attachImageItem);
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then the result is passed to the picker fragment if it
        // exists.
        if (mLocalVideoFragment != null) {
            mLocalVideoFragment.handleOnActivityResult(requestCode, resultCode, data);
        }
    }
}
