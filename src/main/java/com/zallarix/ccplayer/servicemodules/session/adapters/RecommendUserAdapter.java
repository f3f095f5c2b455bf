/*
 * Binds RecommendUser items to item_recommend_user rows with avatar, nickname and one reason line.
 * The reason is chosen in order: common follows first, then games, then the manifesto. The follow
 * button in the shared layout is always hidden here.
 */
package com.zallarix.ccplayer.servicemodules.session.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendUser;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The friends recommended to the account: avatar, name and why (the follows in common, else the
 * games played, else the manifesto).
 */
public class RecommendUserAdapter extends BaseListAdapter<RecommendUser> {

    public RecommendUserAdapter(Context context, List<RecommendUser> list) {
        super(context, R.layout.item_recommend_user, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.item_recommend_user, parent, false);
        RecommendUser user = getItem(position);
        // The avatar is already a PicUrl, and a null one passes a null url to the loader.
        PicUrl picUrl = user.getAvatar();
        ImageUrlBuilder.loadImage((ImageView) view.findViewById(R.id.recommend_user_avatar), picUrl,
                picUrl == null ? null : picUrl.getUrl(), R.drawable.icon_default_avatar_110, 0, 0);
        ((TextView) view.findViewById(R.id.recommend_user_name)).setText(user.getNickname());
        String reason;
        // Example: commonFollow 3 gives "3个共同关注" even when the user has games; the game line
        // applies only when there are no common follows.
        if (user.getCommonFollow() > 0) {
            reason = user.getCommonFollow() + "个共同关注";
        } else if (user.getGameCount() > 0) {
            // An empty game name falls back to the count, so gameCount 2 gives "2款游戏".
            reason = TextUtils.isEmpty(user.getGame()) ? user.getGameCount() + "款游戏" : user.getGame();
        } else {
            // The manifesto may be null, and TextView shows null as empty text.
            reason = user.getManifesto();
        }
        ((TextView) view.findViewById(R.id.recommend_user_desc)).setText(reason);
        // Hidden on every bind, so a recycled row never shows the button.
        view.findViewById(R.id.recommend_user_follow).setVisibility(View.GONE);
        return view;
    }
}
