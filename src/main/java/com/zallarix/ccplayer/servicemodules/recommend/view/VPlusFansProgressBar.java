/*
 * Shows a fan-count progress bar whose width is the screen's shorter side minus 100dp, along with
 * grade text views and a current-count label. initViews builds everything from the constructor,
 * and setProgress maps a count between minFans and maxFans onto both the bar and the label's
 * position.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.HorizontalProgressBar;
import com.cyrovel.youxin.R;

public class VPlusFansProgressBar extends RelativeLayout {

    protected TextView startGradeTv;
    protected TextView endGradeTv;
    protected TextView startGradeFansTv;
    protected TextView endGradeFansTv;
    protected TextView currentFansTv;
    protected HorizontalProgressBar fansProgressBar;

    private int minFans;
    private int maxFans;

    protected int progressWidth;

    public VPlusFansProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPlusFansProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        // The view has no parent while its constructor runs, so inflate gets a null root and
        // returns the layout's own root, which addView then adds as a child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vplus_fans_progressbar_layout, (ViewGroup)getParent());
        startGradeTv = (TextView)view.findViewById(R.id.startVGradeTv);
        startGradeFansTv = (TextView)view.findViewById(R.id.startVGradeFansTv);
        endGradeTv = (TextView) view.findViewById(R.id.endVGradeTv);
        endGradeFansTv = (TextView)view.findViewById(R.id.endVGradeFansTv);
        currentFansTv = (TextView)view.findViewById(R.id.currentFansTv);
        fansProgressBar = (HorizontalProgressBar)view.findViewById(R.id.fansProgressBar);

        // The cast requires the bar's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fansProgressBar.getLayoutParams();
        progressWidth = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(100);
        params.width = progressWidth;

        fansProgressBar.setLayoutParams(params);
        addView(view);
    }

    public void setProgress(int currentFans) {

        // For example, min 100, max 300 and 200 fans give 0.5. When maxFans is not above minFans
        // the fraction is 0, and counts outside the range are not clamped.
        float linear = maxFans > minFans ? (currentFans-minFans)*1.0f/(maxFans-minFans) : 0f;
        float offset = progressWidth * linear;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentFansTv.getLayoutParams();
        // For example, progressWidth 880 px and fraction 0.5 put the label at 440 px minus 5dp.
        params.leftMargin = (int) offset - ScreenUtils.dp2px(5);

        currentFansTv.setLayoutParams(params);
        currentFansTv.setText(String.valueOf(currentFans));
        fansProgressBar.setProgress((int)(linear*fansProgressBar.getMax()));
    }




}
