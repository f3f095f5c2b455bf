/*
 * Shows a row of role items, each with a head image, a name and a delete icon. Six item slots are
 * inflated once and hidden. Every change to the role list goes through refreshItemViews, which
 * fills slot i from role i and hides slots that have no role. addRole refuses roles once the list
 * reaches maxCount, and the list is saved to and restored from the instance state as a
 * serializable extra.
 */
package com.zallarix.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.story.models.Role;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class AvgHorizontalView extends LinearLayout {

    private ArrayList<Role> roles = new ArrayList<>();

    private int itemWidth;
    private int itemHeight;

    /**
     * Checked only by isFull; initItemViews fixes the slot count at six, so roles past the sixth
     * stay in the list but are not shown.
     */
    private int maxCount = 6;

    public AvgHorizontalView(Context context) {
        this(context, null);
    }

    public AvgHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItemViews(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", superData);
        bundle.putSerializable("data", roles);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Roles are restored and drawn before the parent state, replacing any list set
            // earlier.
            roles = (ArrayList<Role>) bundle.getSerializable("data");
            refreshItemViews();
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private void initItemViews(Context context) {
        // In the layout editor no slots are created, so refreshItemViews then loops over no
        // children.
        if (isInEditMode()) {
            return;
        }
        removeAllViews();
        // Each slot is a sixth of the shorter screen side, and the image is square and 20dp
        // narrower; with a 1080 px side and 3x density that gives a 180 px slot and a 120 px
        // image.
        itemWidth = ScreenUtils.getShorterSide() / 6 - ScreenUtils.dp2px(20f);
        itemHeight = itemWidth;
        for (int i = 0; i < 6; i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.view_custom_role, this, false);
            child.setVisibility(GONE);
            ScaleImageView imageView = (ScaleImageView) child.findViewById(R.id.headIv);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            addView(child, new LayoutParams(ScreenUtils.getShorterSide() / 6, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Copies data into the held list rather than keeping the caller's reference.
     */
    public void setData(ArrayList<Role> data) {
        roles.clear();
        roles.addAll(data);
        refreshItemViews();
    }

    public boolean addRole(Role data) {
        if (isFull()) {
            return false;
        }
        roles.add(data);
        refreshItemViews();
        return true;
    }

    public void removeRole(Role role) {
        // Removes the first role equal to role; the row is redrawn only when something was
        // removed.
        if (roles.remove(role)) {
            refreshItemViews();
        }
    }

    public int getCount() {
        return roles.size();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the held list itself; changes made through it show only after refreshItemViews is
     * called.
     */
    public ArrayList<Role> getData() {
        return roles;
    }

    public void refreshItemViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Role data = ListUtil.getItem(roles, i);
            if (data == null) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
                ScaleImageView headIv = (ScaleImageView) child.findViewById(R.id.headIv);
                TextView nameTv = (TextView) child.findViewById(R.id.nameTv);
                ImageView delIv = (ImageView) child.findViewById(R.id.del_iv);
                ImageUrlBuilder.loadImage(headIv, data.getPicUrl(), data.getAvatar(), R.drawable.icon_default_avatar_110, itemWidth, itemHeight, ScreenUtils.dp2px(6f));
                nameTv.setText(data.getName());
                // Each refresh sets a new listener bound to the slot's current role, so a reused
                // slot does not keep the role it showed before.
                delIv.setOnClickListener(new AvgRoleClickListener(this, data));
            }
        }
    }

    public boolean isFull() {
        // A list already larger than maxCount, which setData or setMaxCount can produce, is also
        // reported full.
        return roles.size() >= maxCount;
    }
}
