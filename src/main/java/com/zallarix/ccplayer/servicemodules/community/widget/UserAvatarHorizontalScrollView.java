/*
 * Horizontal strip of member avatars. init places one horizontal LinearLayout inside the scroll
 * view. setData fills it with an AvatarPendantView for each active member of a Game, up to a given
 * count. Tapping an avatar opens that user's detail page. Each avatar carries its User as the tag,
 * and onClick reads it back.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 用户头像横向滚动列表
 */
public class UserAvatarHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * The scroll view's only child; every avatar is added here.
     */
    protected LinearLayout mLinearLayout;

    public UserAvatarHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public UserAvatarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAvatarHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        mLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setLayoutParams(layoutParams);
        // A HorizontalScrollView accepts a single direct child, so the avatars go into this row
        // and not into the view itself.
        addView(mLinearLayout);
    }

    /**
     * 显示全部活跃成员的头像
     * @param game  游戏玩法详情
     * @param pendantSize  头像尺寸
     */
    public void setData(Game game,int pendantSize){
        if(game!=null){
            List<User> activeMemberList = game.getActiveMemberList();
            if(activeMemberList!=null && !activeMemberList.isEmpty()){
                // Passes the list size as the count, so every member is shown, with pendants.
                setData(game,activeMemberList.size(),true,pendantSize);
            }
        }
    }

    public void setData(Game game,int showCount,boolean isShowHeader, int pendantSize){
        if(game!=null){
            List<User> activeMemberList = game.getActiveMemberList();
            if(activeMemberList!=null && !activeMemberList.isEmpty()){

                // Old avatars are removed only here; a null game or an empty member list leaves
                // the previous strip in place.
                mLinearLayout.removeAllViews();
                // For example, 8 members with showCount 5 give 5 avatars; a showCount of zero or
                // less clears the strip.
                int count = Math.min(activeMemberList.size(),showCount);
                for (int i = 0;i < count;i++){
                    User user = activeMemberList.get(i);
                    AvatarPendantView avatarPendantView = new AvatarPendantView(getContext());
                    avatarPendantView.setSize(pendantSize);
                    // The view is added before its params are read, so the cast below works on
                    // params held by the row.
                    mLinearLayout.addView(avatarPendantView);
                    LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) avatarPendantView.getLayoutParams();
                    vp.height = LayoutParams.WRAP_CONTENT;
                    vp.width = LayoutParams.WRAP_CONTENT;
                    vp.rightMargin = ScreenUtils.dp2px(5.0F);
                    avatarPendantView.setLayoutParams(vp);
                    avatarPendantView.setData(user);
                    if (user.isOwner()) {
                        avatarPendantView.showPlusBadge();
                    }

                    if(!isShowHeader){
                        avatarPendantView.setPendant(null);
                        avatarPendantView.setPlusVIvVisible(GONE);
                    }
                    // All avatars share this id; onClick checks it and takes the user from the
                    // tag.
                    avatarPendantView.setId(R.id.userHeadIv);
                    avatarPendantView.setTag(user);
                    avatarPendantView.setAvatarClickable(true);
                    avatarPendantView.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views without the avatar id are ignored.
        if(v.getId()==R.id.userHeadIv){
            User user = (User) v.getTag();
            VisitUserDetailActivity.startVisitUserDetail(getContext(),user);
        }
    }
}
