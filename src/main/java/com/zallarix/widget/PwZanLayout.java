package com.zallarix.widget;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of avatars of the users who liked a photo. When more users liked it than the row can
 * hold, its last cell shows the total count instead and opens the full list.
 */
public class PwZanLayout extends GroupMemberLayout {

    private static final String KEY_USER = "user";

    private int favorCount;

    public PwZanLayout(Context context) {
        super(context);
    }

    public PwZanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwZanLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the users of favors (each an IUser), of favorCount likes in all. */
    public void setFavors(List<?> favors, int favorCount) {
        this.favorCount = favorCount;
        full = false;
        ArrayList<ArrayMap<String, Object>> data = new ArrayList<ArrayMap<String, Object>>();
        if (favors != null) {
            for (Object favor : favors) {
                ArrayMap<String, Object> item = new ArrayMap<String, Object>();
                item.put(KEY_USER, favor);
                data.add(item);
            }
        }
        setData(data);
    }

    /** Whether the cell at position is the count cell rather than a user. */
    public boolean isMoreItem(int position) {
        int count = getChildCount();
        return position == count - 1 && count > 0 && (full || favorCount > count);
    }

    @Override
    public void notifyDataChanged() {
        int size = ScreenUtils.dp2px(itemSize);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ImageView avatar = (ImageView) child.findViewById(R.id.mem_iv);
            TextView more = (TextView) child.findViewById(R.id.more_tv);
            child.setVisibility(VISIBLE);
            if (isMoreItem(i)) {
                avatar.setVisibility(GONE);
                more.setVisibility(VISIBLE);
                more.setText(String.valueOf(favorCount));
            } else {
                more.setVisibility(GONE);
                avatar.setVisibility(VISIBLE);
                Object user = i < memberData.size() ? memberData.get(i).get(KEY_USER) : null;
                String url = user instanceof IUser ? ((IUser) user).getAvatar() : null;
                PicUrl picUrl = PicUrl.newPicUrl(url);
                ImageUrlBuilder.displayImage(avatar, picUrl,
                        picUrl == null ? url : picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.HEADER),
                        R.drawable.icon_default_avatar_110, size, size);
            }
        }
    }
}
