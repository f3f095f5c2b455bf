package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.widget.SmoothScrollView;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

/**
 * The head of the user page: a cover (the user's family cover, slowly scrolled when it is much
 * taller than the head) behind the avatar, the name, the manifesto, the follow, fans and candy
 * counts, the medal tips and the family icon. The clickable parts report to one listener.
 */
public class NewUserHeadView extends FrameLayout {

    ImageView coverImageView;
    View headContainer;
    SmoothScrollView coverScrollView;
    private ImageView headIv;
    private TextView nameTv;
    private TextView opTv;
    private TextView manifestoTv;
    private View followView;
    private TextView followCountTv;
    private View fansView;
    private TextView fansCountTv;
    private View candyView;
    private TextView candyCountTv;
    private TextView medalTextView;
    private ImageView familyIconImageView;

    public NewUserHeadView(Context context) {
        super(context);
        init();
    }

    public NewUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_new_user_head, this);
        coverScrollView = (SmoothScrollView) findViewById(R.id.cover_scroll_view);
        coverImageView = (ImageView) findViewById(R.id.cover_iv);
        headContainer = findViewById(R.id.head_container);
        headIv = (ImageView) findViewById(R.id.headIv);
        nameTv = (TextView) findViewById(R.id.user_name_tv);
        opTv = (TextView) findViewById(R.id.opTv);
        manifestoTv = (TextView) findViewById(R.id.user_manifesto_tv);
        followView = findViewById(R.id.followView);
        followCountTv = (TextView) findViewById(R.id.follow_count_tv);
        fansView = findViewById(R.id.fansView);
        fansCountTv = (TextView) findViewById(R.id.fans_count_tv);
        candyView = findViewById(R.id.candyView);
        candyCountTv = (TextView) findViewById(R.id.candy_count_tv);
        medalTextView = (TextView) findViewById(R.id.medalTextView);
        familyIconImageView = (ImageView) findViewById(R.id.familyIconImageView);
    }

    /** One listener for the avatar, the follow/message button, the counts, the medals and the family icon. */
    public void setClick(OnClickListener listener) {
        headIv.setOnClickListener(listener);
        opTv.setOnClickListener(listener);
        followView.setOnClickListener(listener);
        fansView.setOnClickListener(listener);
        candyView.setOnClickListener(listener);
        medalTextView.setOnClickListener(listener);
        familyIconImageView.setOnClickListener(listener);
    }

    public void setUser(User user) {
        if (user == null) {
            return;
        }
        int avatarSize = ScreenUtils.dp2px(70.0f);
        PicUrl avatar = user.getAvatarPicUrl();
        ImageUrlBuilder.displayImage(headIv, avatar,
                avatar == null ? null : avatar.getUrlBySize(avatarSize, ImageUrlBuilder.PicType.HEADER),
                R.drawable.icon_default_avatar_110, avatarSize, avatarSize);
        nameTv.setText(user.getUserName());
        manifestoTv.setText(user.getManifesto());
        // The button does what VisitUserPresenter.handleOperation does: a message to a followed
        // user (while chat is on), else a follow.
        boolean message = (user.isFollowed() || user.isSpecialAccount())
                && AppConfigManager.getInstance().isSocketEnabled();
        opTv.setText(message ? R.string.send_message : R.string.follow);
        opTv.setVisibility(user.isMe() ? GONE : VISIBLE);
        followCountTv.setText(String.valueOf(user.getUserFollowFriends()));
        fansCountTv.setText(String.valueOf(user.getFollowUserFriends()));
        candyCountTv.setText(String.valueOf(user.getCandy()));

        FamilyDetail family = user instanceof VisitUser ? ((VisitUser) user).getFamilyDetail() : null;
        String medalTips = user instanceof VisitUser ? ((VisitUser) user).getMedalTips() : null;
        medalTextView.setText(medalTips);
        medalTextView.setVisibility(TextUtils.isEmpty(medalTips) ? GONE : VISIBLE);
        if (family != null) {
            int iconSize = ScreenUtils.dp2px(30.0f);
            PicUrl icon = family.getIconPicUrl();
            ImageUrlBuilder.displayImage(familyIconImageView, icon,
                    icon == null ? null : icon.getUrlBySize(iconSize, ImageUrlBuilder.PicType.HEADER),
                    R.drawable.bg_default, iconSize, iconSize);
            familyIconImageView.setVisibility(VISIBLE);
        } else {
            familyIconImageView.setVisibility(GONE);
        }
        if (family != null && family.getCoverPicUrl() != null) {
            // Loaded once the head has its size, as large as the wider screen side.
            coverImageView.post(new NewUserHeadCoverLoader(this, family, ScreenUtils.getLongerSide()));
        } else {
            coverImageView.setImageResource(R.drawable.bg_default);
        }
    }

    /** Stops the cover scrolling for good; called when the page goes away. */
    public void release() {
        coverScrollView.stopScroll();
    }
}
