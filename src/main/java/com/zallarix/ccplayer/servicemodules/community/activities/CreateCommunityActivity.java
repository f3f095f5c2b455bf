/*
 * Collects an icon, a name and an introduction, checks them, writes them into a Game and hands it,
 * with any newly picked icon file, to SendManager.sendGame. This activity receives the upload's
 * result as its UploadCallback. The icon comes back from the album and cut screen through
 * handleOnActivityResult, which stores its path and shows a preview. getTitleRes, fillGame and
 * onSent are protected steps a subclass can replace. The icon check also accepts an icon the Game
 * already has.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityCreate;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a community (circle): icon picked from the album and cut, name and introduction, sent
 * with SendManager.sendGame. Success posts EBCommunityCreate and closes the screen.
 */
public class CreateCommunityActivity extends TitleBarActivity implements UploadCallback<Game> {

    /**
     * Matched in handleOnActivityResult to pick out the album's result.
     */
    static final int REQUEST_CODE_ICON = 2;

    protected ImageView mIconIv;
    protected EditText mNameEt;
    protected EditText mIntroEt;
    /** Local path of a newly picked icon, null while none was picked. */
    protected String mIconPath;
    protected Game mGame;

    public static void startToMe(Context context) {
        context.startActivity(new Intent(context, CreateCommunityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_community);
    }

    @Override
    protected void findView() {
        super.findView();
        mIconIv = (ImageView) findViewById(R.id.iconIv);
        mNameEt = (EditText) findViewById(R.id.nameEt);
        mIntroEt = (EditText) findViewById(R.id.introEt);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // A Game is created only when none is set yet, so one already present at bindData is kept.
        if (mGame == null) {
            mGame = new Game();
        }
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(getString(getTitleRes()));
        mTitleBar.setRightBtnTxt(getString(R.string.complete));
    }

    protected int getTitleRes() {
        return R.string.create_community;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mIconIv.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.iconIv) {
            // Set up for a single picture with PhotoCutActivity as the cut screen; the result
            // returns under REQUEST_CODE_ICON.
            new LocalAlbumConfig.Builder()
                    .setCutPhotoClass(PhotoCutActivity.class)
                    .setMultiSelected(false)
                    .setOkCancel(true)
                    .setMaxCount(1)
                    .build()
                    .show(this, REQUEST_CODE_ICON, R.anim.slide_in_from_bottom);
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, so any earlier icon path stays.
        if (requestCode == REQUEST_CODE_ICON && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("portraitPath");
            if (!TextUtils.isEmpty(path)) {
                mIconPath = path;
                ImageUrlBuilder.loadImage(mIconIv, new PicUrl(path), "file://" + path, R.drawable.icon_default_avatar_110, 0, 0);
            }
        }
    }

    /**
     * Checks the form, fills the game and sends it; the name is required, and a new community
     * also needs an icon.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        String name = mNameEt.getText().toString().trim();
        String intro = mIntroEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.community_name_empty));
            return;
        }
        // Passes when a new icon was picked or the Game already has one. For example, a new Game
        // with no picked icon is refused.
        if (TextUtils.isEmpty(mIconPath) && TextUtils.isEmpty(mGame.getGIcon())) {
            ToastUtil.show(getString(R.string.community_icon_empty));
            return;
        }
        // mGame is written only after both checks pass, so a refused form leaves the Game
        // unchanged.
        fillGame(name, intro);
        List<UploadImageItem> images = new ArrayList<UploadImageItem>();
        if (!TextUtils.isEmpty(mIconPath)) {
            File file = new File(mIconPath);
            // The picked file goes as image index 0 with its size and last-modified time. With no
            // new pick the list stays empty.
            images.add(new UploadImageItem(0, file.length(), file.lastModified(), mIconPath));
        }
        showProcessingDialog();
        // The dialog stays up until onSuccess or onFailure hides it.
        SendManager.sendGame(mGame, images, this);
    }

    protected void fillGame(String name, String intro) {
        mGame.setGName(name);
        mGame.setGIntro(intro);
    }

    @Override
    public void onSuccess(Game data, List<UploadImageItem> images, String message) {
        hideProcessingDialog();
        onSent(data);
        finish();
    }

    protected void onSent(Game game) {
        EventBus.getDefault().post(new EBCommunityCreate());
    }

    @Override
    public void onFailure(int code, Game data, String msg) {
        hideProcessingDialog();
        // An empty message falls back to the generic network error text.
        ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.net_error_tips) : msg);
    }
}
