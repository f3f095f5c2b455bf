/*
 * Binds each friend request to an item_friend_new row showing the avatar, nickname and message,
 * plus a state label that stateText picks from the request's result. A row is marked selected when
 * its request is unread, so the layout can style it differently.
 */
package com.zallarix.ccplayer.servicemodules.session.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The friend requests: who asked, their message, and where the request stands (open, added,
 * waiting for the other side). Unread requests stand out; a tap is the list's.
 */
public class FriendNewAdapter extends BaseListAdapter<FriendNew> {

    public FriendNewAdapter(List<FriendNew> list, Context context) {
        super(context, R.layout.item_friend_new, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and looks each view up on every bind.
        View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.item_friend_new, parent, false);
        FriendNew friend = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.friend_new_avatar);
        ImageUrlBuilder.loadImage(avatar, PicUrl.newPicUrl(friend.iconfile), friend.iconfile,
                R.drawable.icon_default_avatar_110, 0, 0);
        ((TextView) view.findViewById(R.id.friend_new_name)).setText(friend.nick);
        ((TextView) view.findViewById(R.id.friend_new_info)).setText(friend.info);
        ((TextView) view.findViewById(R.id.friend_new_state)).setText(stateText(friend.result));
        // Selected only when read equals ResultType.NO's value, the case the class comment calls
        // unread.
        view.setSelected(friend.read == FriendNew.ResultType.NO.getValue());
        return view;
    }

    /**
     * Returns a string resource id rather than text, which TextView.setText(int) resolves.
     * OPERATE_UN gives agree, OPERATE_VALI gives waiting, and any other result, including an
     * unknown code, gives already added.
     */
    int stateText(int result) {
        if (result == FriendNew.ResultType.OPERATE_UN.getValue()) {
            return R.string.agree;
        }
        if (result == FriendNew.ResultType.OPERATE_VALI.getValue()) {
            return R.string.friend_new_waiting;
        }
        return R.string.agree_already;
    }

}
