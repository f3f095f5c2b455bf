/*
 * Shows one badge's details in a dialog-style activity whose background is a blurred snapshot of
 * the screen that opened it. show captures and blurs the caller's decor view.
 * BadgeDialogLoadCallback then starts this activity through startDialog and posts the blurred
 * image as a sticky BadgeBytes event, which onEventMainThread turns into the root view's
 * background. The badge comes either from the intent or from a fetch by badge id and user id,
 * whose result reaches showBadge through BadgeDetailCallback.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeBytes;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.blur.BlurBuilder;
import com.zallarix.widget.HeadImageView;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 徽章详情弹窗
 */
public class BadgeDetailDialogActivity extends BaseActivity {

    private Badge badge;
    private int badgeId;
    private int userId;

    /**
     * 显示徽章详情弹窗，先截取当前界面作为背景
     */
    public static void show(Context activity, int badgeId, int userId, Badge badge) {
        // The context is used as an Activity, and nothing opens when that activity is null or
        // already finishing.
        Activity activity1 = (Activity) activity;

        if (activity1 == null || activity1.isFinishing()) {
            return;
        }

        Window window = activity1.getWindow();

        // With no window there is nothing to capture, so the dialog opens directly with no blurred
        // background. Otherwise BadgeDialogLoadCallback opens it once the capture is blurred.
        if(window != null){
            final View rootView = window.getDecorView();

            BlurBuilder.with(activity).radius(23).sampling(3.0F).listener(new BadgeDialogLoadCallback(activity,badgeId,userId,badge)).capture(rootView).start();
        }else{
            BadgeDetailDialogActivity.startDialog(activity,badgeId,userId,badge);
        }
    }

    /**
     * Stores badge id, user id and the optional Badge under the keys that getIntentData reads
     * back, then applies the push_bottom_in and disappear transitions to the calling activity.
     */
    public static void startDialog(Context context,int badgeId,int userId,Badge badge) {
        Intent intent = new Intent(context, BadgeDetailDialogActivity.class);
        intent.putExtra("id",badgeId);
        intent.putExtra("uid",userId);
        intent.putExtra("badge",badge);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.disappear);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        // badge may be null, and missing ids default to 0; bindData then chooses between showing
        // the passed badge and fetching one.
        badge = (Badge) intent.getSerializableExtra("badge");
        badgeId = intent.getIntExtra("id",0);
        userId = intent.getIntExtra("uid",0);
    }

    private View rootView;
    private HeadImageView badgeIconView;
    private TextView obtainUserCountView;
    private TextView badgeNameView;
    private TextView achieveConditionView;
    private TextView progressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_badge_detail_dialog);

        setImmersiveStatusBar();
    }

    protected void setImmersiveStatusBar() {
        // Runs only above KitKat: stable layout, status bar alpha 0 with dark font. Any failure is
        // swallowed and logged only in debug builds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true  ,0f).statusBarAlpha(0f).init();
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    protected void findView() {
        super.findView();
        rootView = findViewById(R.id.rootView);
        badgeIconView = (HeadImageView) findViewById(R.id.badgeIv);
        obtainUserCountView = (TextView) findViewById(R.id.obtainUserCountTv);
        badgeNameView = (TextView) findViewById(R.id.badgeNameTv);
        achieveConditionView = (TextView) findViewById(R.id.badgeAchieveConditionTv);
        progressView = (TextView) findViewById(R.id.currentProgressTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Registering delivers a sticky BadgeBytes that is already posted, so the blurred
        // background appears even if the event was sent before this activity existed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if(badge != null) {
            showBadge(badge);
        }else{
            loadBadge(badgeId,userId);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The activity itself is the listener; handleOnClick closes the dialog when rootView is
        // tapped.
        rootView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);

        if(v.getId() == R.id.rootView){
            finish();
        }
    }

    private void loadBadge(int badgeId, int userId) {
        ApiRequests.fetchUserBadge(this,badgeId,userId,new BadgeDetailCallback(this));
    }


    /**
     * Reached from bindData and from BadgeDetailCallback; a null badge leaves the views unchanged.
     * The count label is the finish-user count followed by a fixed suffix, so 12 gives "12" plus
     * that suffix.
     */
    final void showBadge(Badge badge) {
        if(badge != null) {
            ImageUrlBuilder.loadImage(badgeIconView, new PicUrl(badge.getBadgeIconUrl()), badge.getBadgeIconUrl(), R.drawable.badge_default,
                    ScreenUtils.dp2px(200.0F), ScreenUtils.dp2px(201.0F));
            badgeNameView.setText(badge.getBadgeName());
            obtainUserCountView.setText(String.valueOf(badge.getFinishUserCount() + "人已获得"));
            achieveConditionView.setText(badge.getAchieveConditionText());
            progressView.setText(badge.getTips());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(BadgeBytes payload){
        // The sticky event is removed on receipt so that a later dialog does not reuse this
        // background.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(payload);
        byte[] bytes = payload.getData();

        // Empty or undecodable bytes leave the layout's own background in place.
        if(bytes != null && bytes.length > 0){
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            if(bitmap != null){
                rootView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    @Override
    public void finish() {
        // The root-view tap and any other call to finish get the same exit transitions.
        super.finish();
        overridePendingTransition(R.anim.anim_send_post_show,R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because registration happens only in bindData.
        if(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
