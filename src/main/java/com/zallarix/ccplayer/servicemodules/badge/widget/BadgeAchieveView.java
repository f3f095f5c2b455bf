/*
 * Shows the badge-won popup content. The layout is inflated into this LinearLayout on
 * construction; bindAchieveData then fills the icon, the background, a fixed emoticon tip and the
 * optional reward line, and setConfirmBtnListener wires the confirm button. Each constructor runs
 * initViews, so the child fields are set before any binding call.
 */
package com.zallarix.ccplayer.servicemodules.badge.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.emptyview.EmotionHelper;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

public class BadgeAchieveView extends LinearLayout {

    private RoundedImageView badgeIconView;
    private RoundedImageView badgeBgView;
    private TextView tipsView;
    private TextView rewardView;
    private Button confirmButton;

    public BadgeAchieveView(Context context) {
        super(context);
        initViews(context);
    }

    public BadgeAchieveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BadgeAchieveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is why the findViewById calls below can resolve them.
        inflate(context, R.layout.achieve_badge_dialog, this);
        badgeIconView = (RoundedImageView) findViewById(R.id.badgeIv);
        badgeBgView = (RoundedImageView) findViewById(R.id.winBadgeBgIv);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        tipsView = (TextView) findViewById(R.id.achieveTipsEmotionTv);
        rewardView = (TextView) findViewById(R.id.winBadgeRewardTv);
    }

    public void bindAchieveData(String badgeIconUrl, String badgeBgUrl, String rewardText) {
        // The icon is requested at 120x120dp and the background at 314x210dp, each with its own
        // placeholder drawable. A new PicUrl is built from the raw URL on every bind.
        ImageUrlBuilder.loadImage(badgeIconView, new PicUrl(badgeIconUrl), badgeIconUrl, R.drawable.badge_default, DisplayUtil.dpToPx(120.f), DisplayUtil.dpToPx(120f));
        ImageUrlBuilder.loadImage(badgeBgView, new PicUrl(badgeBgUrl), badgeBgUrl, R.drawable.badge_achieve_default_bg, DisplayUtil.dpToPx(314.f), DisplayUtil.dpToPx(210f));
        tipsView.setText(EmotionHelper.parseEmotion("ヾ(o◕∀◕)ﾉヾ"));
        // The reward line is hidden for a null or empty reward text and shown otherwise.
        rewardView.setVisibility(TextUtils.isEmpty(rewardText) ? View.GONE : View.VISIBLE);
        rewardView.setText(rewardText);
    }

    public void setConfirmBtnListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
