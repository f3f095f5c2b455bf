/*
 * Renders one profile tab from an inflated layout: a count above a title, plus a red dot and a
 * numbered badge. setTabItem writes the title and an abbreviated count. The show and hide methods
 * toggle the dot, and updateRedPoint chooses between the numbered badge and the dot.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.cyrovel.youxin.R;

import java.text.DecimalFormat;

public class ProfileTabView extends FrameLayout {

    private TextView numberText;
    private TextView nameText;
    private ImageView redPointView;
    private TextView redPointText;

    public ProfileTabView(Context context) {
        super(context);
        initViews(context);
    }

    public ProfileTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProfileTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.profile_tab_item_view, this);
        numberText = (TextView) containerView.findViewById(R.id.tabNumTv);
        nameText = (TextView) containerView.findViewById(R.id.tab_name_tv);
        redPointText = (TextView) containerView.findViewById(R.id.redPointTv);
        redPointView = (ImageView) containerView.findViewById(R.id.tab_red_point);
    }


    public void setTabItem(AppDynamicConfig.DiscoveryItem item) {
        if (item == null) {
            return;
        }
        nameText.setText(item.getTitle());
        int count = item.getCount();
        String numString;
        // Counts under 10000 show as they are, so 9999 gives "9999". Up to 99999 they show tens of
        // thousands with one decimal, so 12345 gives "1.2w". From 100000 integer division drops
        // the decimal, so 123456 gives "12w". Negative counts fall in the first branch and show as
        // is.
        if (count < 10000) {
            numString = String.valueOf(item.getCount());
        } else if (count < 100000) {
            numString = new DecimalFormat("0.0").format(count / 10000f) + "w";
        } else {
            numString = count / 10000 + "w";
        }
        numberText.setText(numString);
    }

    public void showRedPoint() {
        // The visibility is set only when it actually changes.
        if (this.redPointView.getVisibility() != VISIBLE) {
            this.redPointView.setVisibility(VISIBLE);
        }
    }

    public void hideRedPoint() {
        if (this.redPointView.getVisibility() != GONE) {
            this.redPointView.setVisibility(GONE);
        }
    }

    public void updateRedPoint(int num, int type) {
        // Type 2 hands the text badge and the number to RedPoint. Any other type hides the text
        // badge and shows the dot only when num is positive.
        if (type == 2) {
            RedPoint.handleRedPointView(redPointText, num, 2);
        } else {
            redPointText.setVisibility(View.GONE);
            if (num > 0) {
                showRedPoint();
            } else {
                hideRedPoint();
            }
        }
    }
}
