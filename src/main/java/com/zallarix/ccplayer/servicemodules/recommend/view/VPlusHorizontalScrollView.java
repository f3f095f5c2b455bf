/*
 * Shows recommended users as a horizontally scrolling row. init places one horizontal
 * LinearLayout, contentLayout, inside the scroll view, and every item is a child of it, a quarter
 * of the shorter screen side wide. setData and setDataByRewardList both resize the children to the
 * list, fill each item through bindUser, then tag its avatar, name and follow views and route
 * their clicks to the OnColumnItemClickListener. setData is capped at maxCount, while the reward
 * list shows every entry.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

public class VPlusHorizontalScrollView extends HorizontalScrollView {

    /**
     * Caps setData only. With the default 6 and a 1080 px shorter side, the row is 1620 px wide
     * and scrolls.
     */
    private int maxCount  = 6;

    private static final int itemWidth = ScreenUtils.getShorterSide() / 4;
    private LinearLayout contentLayout;
    /**
     * Zero means unset and selects view_plusv_tab_item. Items that are already inflated keep their
     * layout when this changes.
     */
    private int layoutId;

    public VPlusHorizontalScrollView(Context context) {
        super(context);
        init();
    }


    public VPlusHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VPlusHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getLayoutId() {
        if (0 == layoutId) {
            return R.layout.view_plusv_tab_item;
        } else {
            return layoutId;
        }
    }

    public void setLayoutId(int id) {
        layoutId = id;
    }

    public void setContentMinHeight(int minHeight) {
        // Replaces the 140dp minimum set in init; contentLayout exists from construction onward.
        contentLayout.setMinimumHeight(minHeight);
    }

    private void init() {

        contentLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setLayoutParams(params);
        contentLayout.setMinimumHeight(ScreenUtils.dp2px(140));
        // A HorizontalScrollView holds a single direct child, so all items go into contentLayout
        // rather than into this view.
        addView(contentLayout);

        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Looks each view up inside item on every call. Avatar and name are required in the item
     * layout, while reasonTv and followPtv are optional.
     */
    private void bindUser(View item, final User user) {

        AvatarPendantView pendantHeadView = (AvatarPendantView) item
                .findViewById(R.id.userHeadIv);
        pendantHeadView.setAvatarClickable(true);
        pendantHeadView.setData(user);

        CustomUserInfoView.applyTitleStyle( (TextView) item.findViewById(R.id.userNameTv) ,
                user.getUserName(), 0, 0,
                user.getPlusV(), 0);

        TextView tv = (TextView) item.findViewById(R.id.reasonTv);
        if (null != tv) {
            tv.setText(user.getReason());
            // A null or empty reason hides the text view, so it takes no space in the item.
            tv.setVisibility(TextUtils.isEmpty(user.getReason()) ? View.GONE : View.VISIBLE);
        }

        StateTextView followBtn = (StateTextView) item.findViewById(R.id.followPtv);
        if (null != followBtn) {
            followBtn.setTextSize(11);
            // The second argument is true only for users not yet followed.
            followBtn.setTextAndState(user.isFollowed() ? "已关注" : "+关注", !user.isFollowed());
        }
    }

    public void setData(List<User> users) {

            // A null list keeps the current items, while an empty one removes them all.
            if (null == users)
                return;

            // For example, 9 users with maxCount 6 give size 6, and 3 users give 3.
            int size = Math.min(users.size(), maxCount);
            int count = contentLayout.getChildCount();

            if (size < count) {
                for (int i = 0; i < count - size; i++) {
                    // Surplus items are removed from the end, so the first size children are
                    // reused.
                    contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
                }
            } else if (size > count) {
                for (int i = 0; i < size - count; i++) {
                    // The item is inflated against this scroll view, so it gets params generated
                    // by this view. addView lets contentLayout convert them to LinearLayout
                    // params, which is why the cast follows addView.
                    View item = LayoutInflater.from(getContext())
                            .inflate(getLayoutId(), this, false);
                    contentLayout.addView(item);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.width = itemWidth;
                    item.setLayoutParams(params);
                }
            }

            // Content is bound in this pass and click wiring in the next; each pass covers the
            // first size children.
            for (int i = 0; i < size; i++) {
                View item = contentLayout.getChildAt(i);
                User user = users.get(i);

                bindUser(item, user);
            }

            for (int i = 0; i < size; i++) {

                View item = contentLayout.getChildAt(i);
                final User user = users.get(i);
                item.setTag(user);

                // Each item gets a new listener, but it reads the User from the clicked view's
                // tag, so the tags set below decide which user is reported.
                OnClickListener clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != columnItemClickListener) {
                            columnItemClickListener.onClick(v, (User) v.getTag());
                        }
                    }
                };

                item.findViewById(R.id.userHeadIv).setTag(user);
                item.findViewById(R.id.userHeadIv)
                        .setOnClickListener(clickListener);

                item.findViewById(R.id.userNameTv).setTag(user);
                item.findViewById(R.id.userNameTv)
                        .setOnClickListener(clickListener);
                 View followView = item.findViewById(R.id.followPtv);

                if ( null != followView) {
                    followView.setTag(user);
                    followView.setOnClickListener(clickListener);
                }
            }
    }

    /**
     * No maxCount cap applies here, so 10 rewards give 10 children. Each item shows the reward's
     * user.
     */
    public void setDataByRewardList(List<Reward> rewards) {

        if (null == rewards)
            return;

        int size = rewards.size();
        int count = contentLayout.getChildCount();

        if (size < count) {
            for (int i=0;i<count-size;i++) {
                contentLayout.removeViewAt(contentLayout.getChildCount()-1);
            }
        }
        else if ( size  > count) {
            for (int i=0;i<size-count;i++) {
                View item = LayoutInflater.from(getContext())
                        .inflate(getLayoutId(),this,false );
                contentLayout.addView(item);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.width  = itemWidth;
                item.setLayoutParams( params );
            }

        }

        for (int i=0;i<size; i++) {

            View item = contentLayout.getChildAt(i);
            User user = rewards.get(i).getUser();

            bindUser(item,user);
        }

        for (int i=0;i<size; i++) {

            View item = contentLayout.getChildAt(i);
            final User user = rewards.get(i).getUser();
            item.setTag(user);

            // Reports the user captured for this item rather than reading the clicked view's tag.
            OnClickListener l = new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != columnItemClickListener) {
                        columnItemClickListener.onClick(v,user);
                    }
                }
            };

            item.findViewById(R.id.userHeadIv).setTag(user);
            item.findViewById(R.id.userHeadIv).setOnClickListener(l);

            item.findViewById(R.id.userNameTv).setTag(user);
            item.findViewById(R.id.userNameTv).setOnClickListener(l);

            View followView = item.findViewById(R.id.followPtv);

            if ( null != followView) {
                followView.setTag(user);
                followView.setOnClickListener(l);
            }
        }

    }

    /**
     * Read at click time, so setting it after setData still affects existing items. While it is
     * unset, clicks are ignored.
     */
    OnColumnItemClickListener columnItemClickListener;


    public void setOnColumnItemClick(OnColumnItemClickListener listener) {
        this.columnItemClickListener = listener;
    }

    public interface OnColumnItemClickListener {
        void onClick(View v, User user);
    }


	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}


	
	  
}
