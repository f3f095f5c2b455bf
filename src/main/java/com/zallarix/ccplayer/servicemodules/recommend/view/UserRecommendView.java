/*
 * Shows up to four recommended users in a row, one inflated item per user, each a quarter of the
 * screen's shorter side wide. setData reuses, trims or adds children to match the list. It then
 * tags and wires each item's clickable views and records them in viewCache, and bindUser reads
 * that map to fill avatar, name, reason and follow state. Clicks go through one shared listener to
 * the OnColumnItemClickListener given to setOnColumnItemClick.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 横向展示推荐用户，最多显示4个
 */
public class UserRecommendView extends LinearLayout {

    /**
     * Computed once when the class loads and never updated later. For example, a 1080 px shorter
     * side gives 270 px, so four items span the full width.
     */
    private static final int itemWidth = ScreenUtils.getShorterSide() / 4;
    /**
     * Zero means unset, and getLayoutId then falls back to view_plusv_tab_item.
     */
    private int layoutId;
    // 以 "用户id-控件id" 为键缓存子控件
    private ArrayMap<String,View> viewCache = new ArrayMap<>(10);


    public UserRecommendView(Context context) {
        super(context);
        init();
    }


    public UserRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int getLayoutId() {
        if (0 == layoutId) {
            return R.layout.view_plusv_tab_item;
        } else {
            return layoutId;
        }
    }

    /**
     * Call before the first setData. setData only inflates the items it must add, so children that
     * already exist keep the layout they were built from.
     */
    public void setLayoutId(int id) {
        layoutId = id;
    }

    private void init() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(params);
        this.setMinimumHeight(ScreenUtils.dp2px(140));
    }

    /**
     * Prefers the views setData stored in viewCache for this user and falls back to a lookup
     * inside item. Avatar and name are used without a null check, so the item layout must contain
     * userHeadIv and userNameTv, while reasonTv and followPtv may be absent.
     */
    private void bindUser(View item, final User user) {

        View viewHead = viewCache.get(String.valueOf(user.getId()+"-"+R.id.userHeadIv));

        AvatarPendantView pendantHeadView = (AvatarPendantView) (null==viewHead?item.findViewById(R.id.userHeadIv):viewHead);
        pendantHeadView.setAvatarClickable(true);
        pendantHeadView.setData(user);

        View viewName = viewCache.get(String.valueOf(user.getId()+"-"+R.id.userNameTv));

        CustomUserInfoView.applyTitleStyle( (TextView) (null==viewName?item.findViewById(R.id.userNameTv):viewName) ,
                user.getUserName(), 0, 0,
                user.getPlusV(), 0);

        View viewReason = viewCache.get(String.valueOf(user.getId()+"-"+R.id.reasonTv));

        TextView tv = (TextView) (null==viewReason?item.findViewById(R.id.reasonTv):viewReason);
        if (null != tv) {
            tv.setText(user.getReason());
        }

        View followView = viewCache.get(String.valueOf(user.getId()+"-"+R.id.followPtv));

        StateTextView followBtn = (StateTextView) (null==followView?item.findViewById(R.id.followPtv):followView);
        if (null != followBtn) {
            followBtn.setTextSize(11);
            // A followed user shows 已关注 with state false, and anyone else shows +关注 with state
            // true; the state is always the negation of isFollowed.
            followBtn.setTextAndState(user.isFollowed() ? "已关注" : "+关注", !user.isFollowed());
        }
    }

    public void setData(List<User> users) {
        // A null list leaves the current children untouched, while an empty list falls through and
        // removes them all.
        if (null == users )
            return;
        viewCache.clear();

        int size = users.size();
        // At most four users are shown; for example, seven users give size 4 and the last three
        // are ignored.
        if (size > 4)
            size = 4;
        int count = getChildCount();

        // Children are removed from the end, so with 4 existing children and 2 users the first two
        // items stay and are rebound.
        if (size < count) {
            for (int i=0;i<count-size;i++) {
                removeViewAt(getChildCount()-1);
            }
        }
        else if ( size  > count) {
            // Inflating against this layout without attaching gives the item LinearLayout params,
            // which the width override below casts and edits.
            for (int i=0;i<size-count;i++) {
                View item = LayoutInflater.from(getContext())
                        .inflate(getLayoutId(),this,false );
                addView(item);

                LayoutParams params = (LayoutParams) item.getLayoutParams();
                params.width  = itemWidth;
                item.setLayoutParams( params );
            }
        }

        // First pass: tags each item and its clickable views with the user, routes their clicks to
        // itemClickListener, and fills viewCache for the bind pass.
        for (int i=0;i<size; i++) {

            View item = getChildAt(i);
            User user = users.get(i);
            item.setTag(user);


            View viewHead = viewCache.get(String.valueOf(user.getId()+"--"+R.id.userHeadIv));
            viewHead = null!=viewHead ? viewHead : item.findViewById(R.id.userHeadIv);
            viewHead.setTag(user);
            viewHead.setOnClickListener(itemClickListener);
            viewCache.put(String.valueOf(user.getId()+"-"+R.id.userHeadIv), viewHead);

            View viewName = viewCache.get(String.valueOf(user.getId()+"-"+R.id.userNameTv));
            viewName =  null!=viewName? viewName : item.findViewById(R.id.userNameTv);
            viewName.setTag(user);
            viewName.setOnClickListener(itemClickListener);
            viewCache.put(String.valueOf(user.getId()+"-"+R.id.userNameTv), viewName);

            View viewReason = viewCache.get(String.valueOf(user.getId()+"-"+R.id.reasonTv));
            viewReason =  null!=viewReason? viewReason : item.findViewById(R.id.reasonTv);
            // Stored even when the layout lacks reasonTv; the cached value is then null and
            // bindUser skips the text.
            viewCache.put(String.valueOf(user.getId()+"-"+R.id.reasonTv), viewReason);

            View viewFollow = viewCache.get(String.valueOf(user.getId()+"-"+R.id.followPtv));
            viewFollow =  null!=viewFollow? viewFollow : item.findViewById(R.id.followPtv);

             if ( null !=  viewFollow) {
                 viewFollow.setTag(user);
                 viewFollow.setOnClickListener(itemClickListener);
                 viewCache.put(String.valueOf(user.getId()+"-"+R.id.followPtv), viewFollow);
             }
        }

        for (int i=0;i<size; i++) {
            View item = getChildAt(i);
            User user = users.get(i);
            bindUser(item,user);
        }
    }

    VPlusHorizontalScrollView.OnColumnItemClickListener columnItemClickListener;
    /**
     * One instance serves every item because it reads the User from the clicked view's tag. Clicks
     * do nothing while no column listener is set.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            User tagUser = (User) v.getTag();
            if (null != columnItemClickListener) {
                columnItemClickListener.onClick(v, tagUser);
            }
        }
    };

    public void setOnColumnItemClick(VPlusHorizontalScrollView.OnColumnItemClickListener listener) {
        this.columnItemClickListener = listener;
    }




}
