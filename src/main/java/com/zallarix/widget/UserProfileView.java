package com.zallarix.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

/**
 * The head of a user's profile page: the avatar over a blurred copy of itself, the nickname
 * (with the remark the viewer gave the user), the user's nickname in a group or army when the
 * page is opened from one, and the manifesto.
 */
public class UserProfileView extends FrameLayout {

    View container;
    ImageView avatarView;
    View blurTarget;
    String avatarUrl;
    private ImageView invisibleHeadImage;
    private TextView remarkAndNicknameTv;
    private TextView groupNickTv;
    private TextView manifestoTv;

    public UserProfileView(Context context) {
        super(context);
        init();
    }

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_profile, this);
        container = findViewById(R.id.profile_container);
        blurTarget = findViewById(R.id.profile_blur_iv);
        avatarView = (ImageView) findViewById(R.id.profile_portrait_iv);
        invisibleHeadImage = (ImageView) findViewById(R.id.profile_invisible_head_iv);
        remarkAndNicknameTv = (TextView) findViewById(R.id.profile_nickname_tv);
        groupNickTv = (TextView) findViewById(R.id.profile_group_nick_tv);
        manifestoTv = (TextView) findViewById(R.id.profile_manifesto_tv);
    }

    /** An invisible copy of the avatar's place, drawn first; callers wait on it to measure. */
    public ImageView getInvisibleHeadImage() {
        return invisibleHeadImage;
    }

    public View getPortraitView() {
        return avatarView;
    }

    public TextView getGroupNickTv() {
        return groupNickTv;
    }

    public TextView getRemarkAndNicknameTv() {
        return remarkAndNicknameTv;
    }

    /** The nickname shown for the user in the group or army. */
    public String getGroupOrArmyNickname() {
        return groupNickTv.getText().toString();
    }

    void setBlurVisible(boolean visible) {
        blurTarget.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the user's avatar, with its blur behind once it is laid out, or the default avatar
     * without a blur when the user has none.
     */
    public void bindUser(VisitUser user) {
        if (user == null) {
            return;
        }
        remarkAndNicknameTv.setText(user.getUserName());
        String manifesto = user.getManifesto();
        manifestoTv.setText(manifesto);
        manifestoTv.setVisibility(TextUtils.isEmpty(manifesto) ? GONE : VISIBLE);
        PicUrl picUrl = user.getAvatarPicUrl();
        int size = ScreenUtils.dp2px(80.0f);
        String url = picUrl == null ? null : picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.HEADER);
        if (TextUtils.isEmpty(url)) {
            avatarUrl = null;
            post(new UserProfileResetTask(this));
        } else {
            boolean changed = !url.equals(avatarUrl);
            avatarUrl = url;
            ImageUrlBuilder.displayImage(avatarView, picUrl, url, R.drawable.icon_default_avatar_110, size, size);
            if (changed) {
                setBlurVisible(true);
                post(new UserProfileLoadTask(this, true));
            }
        }
    }

    /**
     * As bindUser, and with groupType above 0 the nickname in that group or army (the user name
     * when none is given) under the name.
     */
    public void bindUserWithGroup(VisitUser user, String groupNickname, int groupType) {
        bindUser(user);
        if (groupType > 0 && user != null) {
            groupNickTv.setText(TextUtils.isEmpty(groupNickname) ? user.getUserName() : groupNickname);
            groupNickTv.setVisibility(VISIBLE);
        } else {
            groupNickTv.setVisibility(GONE);
        }
    }

    /**
     * Shows "remark(nickname)", or only the nickname without a remark, and returns how many lines
     * it takes at the text view's width (the screen width before layout).
     */
    public int setRemarkAndNickname(String remark, String nickname) {
        String nick = nickname == null ? "" : nickname;
        CharSequence text = TextUtils.isEmpty(remark) ? nick : remark + "(" + nick + ")";
        remarkAndNicknameTv.setText(text);
        int width = remarkAndNicknameTv.getWidth() - remarkAndNicknameTv.getPaddingLeft() - remarkAndNicknameTv.getPaddingRight();
        if (width <= 0) {
            width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(32.0f);
        }
        StaticLayout layout = new StaticLayout(text, remarkAndNicknameTv.getPaint(), Math.max(width, 1),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        return layout.getLineCount();
    }
}
