/*
 * A FrameLayout header for an organization page that inflates its own layout and shows the avatar,
 * name, manifesto, fan count, follow button and a background image. bindOrganization fills every
 * field and loads the background, while bindFansAndFollow updates only the fan count and follow
 * button after a follow change. syncZoomViewHeight copies the measured content height onto the
 * zoom view. It only gives a useful height once layout has run, so callers should defer it until
 * then.
 */
package com.zallarix.ccplayer.servicemodules.organization.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.organization.models.Organization;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

public class OrganizationHeaderView extends FrameLayout {

    private AvatarPendantView avatarView;
    private TextView nameTextView;
    private TextView fansCountTextView;
    private TextView descTextView;
    private StateTextView followView;
    /**
     * zoomView is the view the pull-to-zoom container scales, and contentView is the header body
     * whose height it must match.
     */
    private View zoomView;
    private View contentView;
    private ImageView zoomImageView;


    public OrganizationHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public OrganizationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // Makes the zoom view as tall as the header content and returns that height
    public int syncZoomViewHeight() {
        // contentView.getHeight() is 0 before the first layout pass, so calling this too early
        // collapses the zoom view to zero height.
        final ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.height = contentView.getHeight();
        zoomView.setLayoutParams(layoutParams);
        return layoutParams.height;
    }

    private void initView(Context context) {
        // Because a root is passed, View.inflate attaches the layout to this view and returns this
        // view itself. That is why plain findViewById and rootView.findViewById find the same
        // children.
        View rootView = View.inflate(context, R.layout.view_organization_header, this);
        avatarView = (AvatarPendantView) rootView.findViewById(R.id.headImageView);
        nameTextView = (TextView) rootView.findViewById(R.id.nameTextView);
        descTextView = (TextView) rootView.findViewById(R.id.descTextView);
        fansCountTextView = (TextView) rootView.findViewById(R.id.fansCountTextView);
        followView = (StateTextView) rootView.findViewById(R.id.followView);
        zoomView = findViewById(R.id.zoom_view);
        contentView = findViewById(R.id.contentView);
        zoomImageView = (ImageView) rootView.findViewById(R.id.iv_zoom);
        // The background starts transparent so nothing stale shows until bindOrganization loads
        // the organization's image.
        zoomImageView.setImageResource(R.color.transparent);
        rootView.findViewById(R.id.darkView).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.user_detail_blur));
    }

    public void bindOrganization(Organization organization) {
        avatarView.setAvatar(organization.getAvatarPicUrl(), 0);
        nameTextView.setText(organization.getNickname());
        descTextView.setText(organization.getManifesto());
        bindFansAndFollow(organization);
        // The background URL is wrapped in a PicUrl so a variant sized for a 210 dp header can be
        // requested. The remaining arguments pass a color resource and a 720 by 210 dp size to the
        // loader.
        PicUrl picUrl = PicUrl.newPicUrl(organization.getBackGround());
        ImageUrlBuilder.loadImage(zoomImageView, picUrl, picUrl.getUrlBySize(ScreenUtils.dp2px(210.0F), ImageUrlBuilder.PicType.HEADER),
                R.color.game_hub_blue, ScreenUtils.dp2px(720.0F), ScreenUtils.dp2px(210.0F));
    }

    public void bindFansAndFollow(Organization organization) {
        fansCountTextView.setText(organization.getFansCountText());
        // The second argument is true only when the organization is not yet followed, so the
        // button state follows the label chosen here.
        followView.setTextAndState(organization.isFollowed() ? "取消关注" : "+ 关注", !organization.isFollowed());
    }

    public void setFollowOnClickListener(OnClickListener l) {
        followView.setOnClickListener(l);
    }
}
