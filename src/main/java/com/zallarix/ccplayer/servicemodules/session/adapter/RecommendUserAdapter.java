/*
 * Binds recommended or searched users to item_recommend_user rows and lets the user follow someone
 * from a row. Three setters change whether the follow button shows, which description line appears
 * and which search key is marked, and each one calls notifyDataSetChanged so the visible rows bind
 * again. getView builds each row from its item and uses highlight for the name. It tags the follow
 * button with that row's user, and a click goes to handleOnClick, which calls FansModel.follow. On
 * success it stores the new relation on that same list item and refreshes the rows.
 */
package com.zallarix.ccplayer.servicemodules.session.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUser;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.util.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * Rows of recommended or found users: avatar, name (the search key in bold), the reason they are
 * recommended, and a follow button where the list shows one. In the recommend mode the reason is
 * shown; in search results the follower count is.
 */
public class RecommendUserAdapter extends BaseListAdapter<RecommendFollowUser> {

    /**
     * False by default, so no row shows the follow button until setShowFollowButton(true) is
     * called.
     */
    private boolean showFollowButton;
    /**
     * True by default, so the description line shows the recommendation reason; false switches it
     * to the formatted follower count.
     */
    private boolean recommendMode = true;
    /**
     * When this is null or empty, highlight returns names unmarked.
     */
    private String searchKey;

    public RecommendUserAdapter(Context context, List<RecommendFollowUser> list) {
        super(context, R.layout.item_recommend_user, list);
    }

    public void setShowFollowButton(boolean show) {
        this.showFollowButton = show;
        notifyDataSetChanged();
    }

    public void setRecommendMode(boolean recommendMode) {
        this.recommendMode = recommendMode;
        notifyDataSetChanged();
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; rows keep no holder, so the lookups below run
        // on every bind.
        View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.item_recommend_user, parent, false);
        RecommendFollowUser user = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.recommend_user_avatar);
        PicUrl picUrl = PicUrl.newPicUrl(user.getAvatar());
        // The raw avatar string is passed twice, once wrapped as a PicUrl and once as the plain
        // url, with the default avatar resource alongside.
        ImageUrlBuilder.loadImage(avatar, picUrl, user.getAvatar(), R.drawable.icon_default_avatar_110, 0, 0);
        ((TextView) view.findViewById(R.id.recommend_user_name)).setText(highlight(user.getUserName()));
        TextView desc = (TextView) view.findViewById(R.id.recommend_user_desc);
        desc.setText(recommendMode ? user.getReason() : context.getString(R.string.follower_count_format, user.getFollowNum()));
        TextView follow = (TextView) view.findViewById(R.id.recommend_user_follow);
        // Shown only when the list enables the button and the user is not already followed.
        follow.setVisibility(showFollowButton && !user.isFollowed() ? View.VISIBLE : View.GONE);
        // The tag hands the row's user to handleOnClick; it is set on every bind so a recycled
        // button points at the user it now shows.
        follow.setTag(user);
        follow.setOnClickListener(this);
        return view;
    }

    /** The name with the search key in bold. */
    CharSequence highlight(String name) {
        // A null name comes back as is, and with no key there is nothing to mark.
        if (name == null || TextUtils.isEmpty(searchKey)) {
            return name;
        }
        // Matching ignores case in the default locale and finds only the first match: name
        // "AbcAbc" with key "bc" gives start 1.
        int start = name.toLowerCase(Locale.getDefault()).indexOf(searchKey.toLowerCase(Locale.getDefault()));
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        // The bold span covers the key's length from the match, so in "AbcAbc" with key "bc" it
        // covers indexes 1 and 2 and leaves the second "bc" plain.
        text.setSpan(new StyleSpan(Typeface.BOLD), start, start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Clicks on other views go only to the base handler; the instanceof check also skips a
        // follow view whose tag holds no user.
        if (v.getId() == R.id.recommend_user_follow && v.getTag() instanceof RecommendFollowUser) {
            final RecommendFollowUser user = (RecommendFollowUser) v.getTag();
            new FansModel().follow(context, user, new FansDataSource.ActionCallback() {
                @Override
                public void onSuccess(User followed) {
                    // A null result still sets the relation to FOLLOW_OTHER. The list's own item
                    // is changed, so the new relation stays when the row binds again.
                    user.setRelation(followed != null ? followed.getRelation() : User.FOLLOW_OTHER);
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // On failure the relation is left as it was and only the error message is
                    // shown.
                    ToastUtil.show(errorMessage);
                }
            });
        }
    }

}
