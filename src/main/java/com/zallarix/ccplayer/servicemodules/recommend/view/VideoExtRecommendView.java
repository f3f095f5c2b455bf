/*
 * Extends the item footer with the author's avatar, name and a more button, taken from its own
 * getLayout layout. initView looks these views up after the parent setup, and setUserHeadAndName
 * fills them. Item clicks also reach the more button.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class VideoExtRecommendView extends ExtRecommendView {

    private AvatarPendantView headView;
    private TextView nameView;
    private View moreView;

    public VideoExtRecommendView(Context context) {
        super(context);
    }

    public VideoExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoExtRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The lookups run after super.initView returns. headView is used at once, so userHeadIv
        // must exist by then.
        super.initView();

        setPadding(0, 0, 0, 0);

        headView = (AvatarPendantView) findViewById(R.id.userHeadIv);
        headView.setAvatarClickable(true);
        nameView = (TextView) findViewById(R.id.userNameTv);
        moreView = findViewById(R.id.moreIv);
    }

    @Override
    protected int getLayout() {
        return R.layout.recommend_video_ext_item_layout;
    }


    public void setUserHeadAndName(User user) {
        headView.setData(user);
        headView.setPlusVIvVisible( View.GONE);
        headView.setPendantIvVisible(View.GONE);
        nameView.setText(user.getUserName());
        // Avatar and name share one listener built for this user. Calling the method again
        // replaces it with a listener for the new user.
        VideoUserClickListener clickListener = new VideoUserClickListener(this, user);
        headView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    @Override
    public void setOnItemClickListener(OnClickListener listener) {
        super.setOnItemClickListener(listener);
        moreView.setOnClickListener(listener);
    }

    @Override
    public void setTags(List<TagView.Tag> tagList,int gid) {
        super.setTags(tagList, gid);

        if (tagList != null && !tagList.isEmpty()) {
            // A null or empty tag list counts as no tags. With tags, the name is limited to 4 ems;
            // otherwise it is limited to 12.
            nameView.setMaxEms(4);
        } else {
            nameView.setMaxEms(12);
        }

    }
}
