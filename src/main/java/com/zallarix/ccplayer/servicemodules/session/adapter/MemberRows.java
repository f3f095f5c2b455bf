package com.zallarix.ccplayer.servicemodules.session.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * What the member lists of a guild show for one member: the avatar and the role's name.
 */
public final class MemberRows {

    private MemberRows() {
    }

    /** The name of the member's role: master, manager, or empty for an ordinary member. */
    public static String roleName(Context context, GroupMember member) {
        if (member.member_type == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()) {
            return context.getString(R.string.army_master);
        } else if (member.member_type == GroupMember.MEMBER_TYPE.MEMBER_MGR.getMembertype()) {
            return context.getString(R.string.army_manager);
        }
        return "";
    }

    public static void bindAvatar(ImageView view, PicUrl picUrl, int sizeDp, int defaultResId) {
        int size = ScreenUtils.dp2px(sizeDp);
        ImageUrlBuilder.loadImage(view, picUrl, picUrl == null ? null : picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.HEADER),
                defaultResId, size, size);
    }

    public static void bindAvatar(ImageView view, GroupMember member, int sizeDp) {
        bindAvatar(view, member.getImageUrl(), sizeDp, R.drawable.icon_default_avatar_110);
    }
}
