/*
 * Builds a horizontally scrolling row of badge items. A single horizontal LinearLayout is added as
 * the scroll view's only child, and setData fills it with one vertical cell per badge, holding a
 * round icon and a name. Each cell carries its Badge as the view tag and a shared id. onClick uses
 * that id to recognise cells and passes them to the listener set through setBadgeOnClickListener,
 * which can read the badge back from the tag.
 */
package com.zallarix.ccplayer.servicemodules.badge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class BadgeHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener{

    private LinearLayout container;

    // a quarter of the screen width minus 56dp
    private static final int itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(56)) / 4;
    private OnClickListener badgeClickListener;

    public BadgeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer();
    }

    public BadgeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer();
    }

    /**
     * HorizontalScrollView accepts only one direct child, so all badge cells go into this
     * container rather than straight into the scroll view.
     */
    protected void initContainer() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(params);
        addView(container);
    }

    public void setData(List<Badge> badgeList) {
        // A null or empty list returns before removeAllViews, so the cells from the previous call
        // stay on screen. A non-empty list replaces all of them.
        if (null == badgeList || badgeList.isEmpty()) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < badgeList.size(); i++) {
            final Badge badge = badgeList.get(i);
            LinearLayout badgeLayout = new LinearLayout(getContext());
            badgeLayout.setOrientation(LinearLayout.VERTICAL);
            badgeLayout.setGravity(Gravity.CENTER);
            RoundedImageView badgeIconView = new RoundedImageView(getContext());
            badgeIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            badgeLayout.addView(badgeIconView);
            // Reading the params only works after addView, because the parent then assigns default
            // LinearLayout params; before that, getLayoutParams would be null.
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) badgeIconView.getLayoutParams();
            // Cell width is the static itemWidth, computed once at class load as (screen width −
            // 56dp) / 4. With a 1080px screen where 56dp is 168px, that is 228px. The icon is 26dp
            // narrower: 228 − 78 = 150px when 26dp is 78px.
            iconLp.width = iconLp.height = (itemWidth - DisplayUtil.dpToPx(26));
            badgeIconView.setLayoutParams(iconLp);
            ImageUrlBuilder.loadImage(badgeIconView, badge.getBadgeIconPicUrl(), badge.getBadgeIconUrl(),
                    R.drawable.badge_default,
                    itemWidth,
                    itemWidth);
            TextView badgeNameView = new TextView(getContext());
            badgeNameView.setTextColor(ResourceUtil.getColor(R.color.cl_66));
            badgeNameView.setTextSize(12f);
            badgeNameView.setText(badge.getBadgeName());
            badgeNameView.setGravity(Gravity.CENTER);
            badgeLayout.addView(badgeNameView);
            LinearLayout.LayoutParams naveLp = (LinearLayout.LayoutParams) badgeNameView.getLayoutParams();
            naveLp.width = itemWidth;
            naveLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            naveLp.topMargin = DisplayUtil.dpToPx(8);
            badgeNameView.setLayoutParams(naveLp);

            container.addView(badgeLayout);
            badgeIconView.setOval(true);
            badgeLayout.setBackgroundResource(R.drawable.community_item_press_bg);
            badgeLayout.setTag(badge);
            // All cells share this id, which onClick checks before forwarding the click.
            badgeLayout.setId(R.id.badgeIv);
            badgeLayout.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.badgeIv) {
            if (badgeClickListener != null) {
                badgeClickListener.onClick(v);
            }
        }
    }

    public void setBadgeOnClickListener(OnClickListener onClickListener) {
        this.badgeClickListener = onClickListener;
    }
}
