/*
 * Shows one badge in one of two modes inside a RelativeLayout: either a detail panel with icon,
 * background, name, condition and progress, or a round ad image. setBadgeData switches to the
 * detail panel and fills it, and showAdView switches back to the ad. The two modes are toggled
 * purely through the visibility of adView and detailView.
 */
package com.zallarix.ccplayer.servicemodules.badge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

public class BadgePlayView extends RelativeLayout {

    private View detailView;
    private RoundedImageView adView;
    private RoundedImageView badgeIconView;
    private RoundedImageView badgeBgView;
    private TextView nameView;
    private TextView conditionView;
    private TextView progressLabelView;
    private ProgressBar progressBar;
    private TextView progressNumView;

    public BadgePlayView(Context context) {
        super(context);
        initViews(context);
    }

    public BadgePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BadgePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.badge_play_view_layout, this);
        adView = (RoundedImageView) findViewById(R.id.badgeAdIv);
        adView.setOval(true);
        detailView = findViewById(R.id.detailView);
        badgeIconView = (RoundedImageView) findViewById(R.id.badgeIv);
        badgeBgView = (RoundedImageView) findViewById(R.id.badgeBgIv);
        nameView = (TextView) findViewById(R.id.badgeNameTv);
        conditionView = (TextView) findViewById(R.id.badgeAchieveConditionTv);
        progressLabelView = (TextView) findViewById(R.id.currentProgressTv);
        progressBar = (ProgressBar) findViewById(R.id.currentProgressBar);
        progressNumView = (TextView) findViewById(R.id.currentProgressNumTv);
    }

    public void setBadgeData(Badge badge) {
        // A null badge returns without touching visibility, so whichever mode was showing stays.
        if (badge == null) {
            return;
        }
        adView.setVisibility(GONE);
        detailView.setVisibility(VISIBLE);
        // The icon is loaded at 87x89dp and the background at the full screen width by 115dp, each
        // with a fresh PicUrl built from the raw URL.
        ImageUrlBuilder.loadImage(badgeIconView, new PicUrl(badge.getBadgeIconUrl()), badge.getBadgeIconUrl(),
                R.drawable.badge_default,
                DisplayUtil.dpToPx(87.f), DisplayUtil.dpToPx(89.f));

        ImageUrlBuilder.loadImage(badgeBgView, new PicUrl(badge.getBadgeBgUrl()), badge.getBadgeBgUrl(),
                R.drawable.badge_bg,
                DisplayUtil.getScreenWidth(), DisplayUtil.dpToPx(115.f));

        nameView.setText(badge.getBadgeName());
        conditionView.setText(badge.getAchieveConditionText());
        // A won badge shows its tips text in the progress label and hides the bar and the count.
        // An unwon badge shows a fixed progress label with the bar and the count. Each branch sets
        // both visibilities so that it undoes the other branch.
        if (badge.isWinBadge()) {
            progressLabelView.setText(badge.getTips());
            progressBar.setVisibility(GONE);
            progressNumView.setVisibility(GONE);
        } else {
            progressLabelView.setText("当前进度：");
            // Multiplying by 1d makes the division floating point: current 3 and target 10 give
            // 0.3 × 100 = 30, where integer division would give 0. The cast drops any fraction, so
            // 2 of 3 gives 66.
            progressBar.setProgress((int)(badge.getCurrentCount() * 1d / badge.getTargetCount() * 100));
            progressNumView.setText(String.valueOf(badge.getCurrentCount() + "/" + badge.getTargetCount()));
            progressBar.setVisibility(VISIBLE);
            progressNumView.setVisibility(VISIBLE);
        }
    }

    public void showAdView() {
        adView.setVisibility(VISIBLE);
        detailView.setVisibility(GONE);
    }

    public void setBadgeAdListener(OnClickListener listener) {
        adView.setOnClickListener(listener);
    }
}
