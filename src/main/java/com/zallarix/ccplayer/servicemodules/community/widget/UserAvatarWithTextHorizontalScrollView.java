/*
 * Renders a horizontal row of reward entries into the inherited mLinearLayout, each entry an
 * avatar with the reward's number under it, and appends a right-arrow "more" button when the row
 * is judged too long. setData rebuilds the row and records in mHasMore whether the arrow was
 * added, and isHasMore reads that result back. A tap on the arrow goes to whatever
 * OnMoreClickListener is set at the moment of the tap, so the listener may be set before or after
 * setData.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

public class UserAvatarWithTextHorizontalScrollView extends UserAvatarHorizontalScrollView {
    public UserAvatarWithTextHorizontalScrollView(Context context) {
        super(context);
    }

    public UserAvatarWithTextHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAvatarWithTextHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only setData writes this, so it stays false until the first call with a non-empty list.
     */
    private boolean mHasMore = false;
    OnMoreClickListener mOnMoreClickListener;

    public void setData(List<Reward> data) {
        // Returns before anything is cleared, so a null or empty list leaves the previous row and
        // the previous mHasMore value in place.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Width budget for the row is the shorter screen side minus 30dp, and each entry spends
        // 50dp of it.
        int maxWidth = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(30.0f);
        int itemW = ScreenUtils.dp2px(50.0f) ;

        mLinearLayout.removeAllViews();

        int contentCount = data.size();
        for (int i = 0; i < contentCount; i++) {
            // The check runs before each entry is added. Once the remaining budget cannot hold
            // another entry, maxWidth becomes -1 as a marker and the rest of the list is skipped.
            // Example: a 990 px budget with 150 px entries fits six entries (990 falls to 90), and
            // the seventh trips the check.
            if ((maxWidth - itemW) < 0) {
                maxWidth = -1;
                break;
            }

            maxWidth -= itemW;

            Reward reward = data.get(i);

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setGravity(Gravity.CENTER);

            AvatarPendantView imageView = new AvatarPendantView(getContext());
            imageView.setId(R.id.userHeadIv);
            imageView.setSize(ScreenUtils.dp2px(40.0f));
            imageView.setAvatarClickable(true);
            imageView.setData(reward.getUser());
            // Each avatar carries its user as its tag and reports clicks to this view, which is
            // the click listener for every avatar in the row.
            imageView.setTag(reward.getUser());
            imageView.setOnClickListener(this);

            TextView textView = new TextView(getContext());
            textView.setTextSize(14);
            textView.setTextColor(AppInfoUtil.getColor(R.color.cl_33));
            textView.setText(reward.getNum());

            relativeLayout.addView(imageView);
            relativeLayout.addView(textView);
            // The cast works because addView gave the TextView default
            // RelativeLayout.LayoutParams. The BELOW rule points at the avatar id, which only has
            // to be unique inside this one RelativeLayout, so repeating it per entry is fine.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.userHeadIv);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = ScreenUtils.dp2px(4.0f);
            textView.setLayoutParams(layoutParams);

            mLinearLayout.addView(relativeLayout);

        }

        // The arrow is added when the loop ran out of width or when the list has 7 or more items,
        // even if all of them fit.
        if ((maxWidth != -1) && (data.size() < 7)) {
            mHasMore = false;
        } else {
            mHasMore = true;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.arrow_right);
            int padding = ScreenUtils.dp2px(8.0f);
            imageView.setPadding(padding, padding, padding, padding);

            mLinearLayout.addView(imageView);

            // This cast relies on mLinearLayout having given the arrow LinearLayout.LayoutParams
            // when it was added just above.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams1.width = ScreenUtils.dp2px(23.0f);
            layoutParams1.height = ScreenUtils.dp2px(30.0f);
            // The negative top margin shifts the arrow up by 8dp.
            layoutParams1.topMargin = -ScreenUtils.dp2px(8.0f);
            imageView.setLayoutParams(layoutParams1);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, so a tap with none set does nothing.
                    if (mOnMoreClickListener != null) {
                        mOnMoreClickListener.onClick();
                    }
                }
            });
        }
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onClick();
    }
}
