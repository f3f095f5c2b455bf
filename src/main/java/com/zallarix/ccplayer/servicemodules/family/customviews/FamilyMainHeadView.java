/*
 * Header block for a family page: a cover image, a round icon, a name, an optional level, a
 * clock-in button and a bottom row of tab counts. Every constructor inflates the layout into this
 * frame and caches the child views, so the setters can be called right after construction. setData
 * spreads one FamilyDetail across the individual setters. The clock-in click listener is attached
 * separately through setViewOnClickListener.
 */
package com.zallarix.ccplayer.servicemodules.family.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.CircleImageView;
import com.cyrovel.youxin.R;

public class FamilyMainHeadView extends FrameLayout {

    private ImageView coverView;
    private CircleImageView familyIconView;
    private TextView familyNameView;
    private TextView familyLevelView;
    private FamilyDetailHeaderBottomView bottomTabView;
    private TextView clockInView;

    public FamilyMainHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public FamilyMainHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FamilyMainHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated layout to the frame, so the returned view is
        // this frame and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_family_main_head, this);
        coverView = (ImageView) view.findViewById(R.id.iv_zoom);
        familyIconView = (CircleImageView) view.findViewById(R.id.familyIconIv);
        familyNameView = (TextView) view.findViewById(R.id.familyNameTv);
        familyLevelView = (TextView) view.findViewById(R.id.familyLevelTv);
        bottomTabView = (FamilyDetailHeaderBottomView) view.findViewById(R.id.bottomTabView);
        clockInView = (TextView) view.findViewById(R.id.clockInTv);
    }

    /**
     * Only the clock-in view receives this listener.
     */
    public void setViewOnClickListener(OnClickListener listener){
        clockInView.setOnClickListener(listener);
    }

    public void setData(FamilyDetail familyDetail) {
        // A null detail changes nothing and leaves whatever was shown before.
        if (familyDetail != null) {
            setCover(familyDetail.getCoverPicUrl());
            setIcon(familyDetail.getIconPicUrl());
            setFamilyName(familyDetail.getName());
            setFamilyLevel(familyDetail.getLevel());
            // The clock-in button is shown only when isJoinFamily is true and removed from layout
            // otherwise.
            setClockInTvVisible(familyDetail.isJoinFamily() ? VISIBLE : GONE);
            bottomTabView.setData(familyDetail.getHeaderBottomTabList());
        }
    }


    /**
     * coverPicUrl must be non-null because getUrlBySize is called on it directly; the cover is
     * requested at the screen's shorter side wide and 228 dp high, with a default image as
     * placeholder.
     */
    public void setCover(PicUrl coverPicUrl) {
        ImageUrlBuilder.loadImage(coverView, coverPicUrl,
                coverPicUrl.getUrlBySize(ScreenUtils.getShorterSide(), ImageUrlBuilder.PicType.GONGLIE),
                R.drawable.img_default, ScreenUtils.getShorterSide(), ScreenUtils.dp2px(228));
    }

    public void setIcon(PicUrl url) {
        // The icon is a 72 dp square, so one size serves both for the URL size and for both target
        // dimensions.
        int size = ScreenUtils.dp2px(72);
        ImageUrlBuilder.loadImage(familyIconView, url,
                url.getUrlBySize(size, ImageUrlBuilder.PicType.HEADER),
                R.drawable.icon_default_avatar_110, size, size);
    }

    public void setFamilyName(String familyName) {
        familyNameView.setText(familyName);
    }

    public void setFamilyLevel(String familyLevelTv) {
        familyLevelView.setText(familyLevelTv);
        // A null or empty level hides the label rather than leaving a blank gap.
        familyLevelView.setVisibility(TextUtils.isEmpty(familyLevelTv) ? GONE : VISIBLE);
    }

    public void setClockInTvVisible(int visibility) {
        clockInView.setVisibility(visibility);
    }
}
