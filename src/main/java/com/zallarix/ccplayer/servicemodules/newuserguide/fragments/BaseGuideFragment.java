/*
 * Shared base for the guide step fragments. createGuideFragment gets the concrete fragment for a
 * step from GuideManager and gives it the target Intent and operator type as arguments. onCreate
 * copies those into protected fields, which subclasses pass on when they start the next step. Once
 * the views are found, bindData rescales the optional guide image and content views to the screen.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtil;
import com.cyrovel.youxin.R;

public class BaseGuideFragment extends BaseTitleBarFragment {

    protected Intent targetIntent;
    protected int operatorType;
    private View guideImageView;
    private View contentView;

    /**
     * The step number itself is not stored in the arguments; only the class GuideManager returns
     * reflects it.
     */
    public static BaseTitleBarFragment createGuideFragment(int step, Intent targetIntent, int operatorType) {
        BaseTitleBarFragment fragment = GuideManager.createFragment(step);
        Bundle bundle = new Bundle();
        bundle.putParcelable("targetIntent", targetIntent);
        bundle.putInt("operatorType", operatorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, targetIntent stays null and operatorType stays 0.
        if (bundle != null) {
            targetIntent = bundle.getParcelable("targetIntent");
            operatorType = bundle.getInt("operatorType", 0);
        }
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        guideImageView = view.findViewById(R.id.imageView);
        contentView = view.findViewById(R.id.contentView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adjustLayout();
    }

    /**
     * Each size takes the dimension in pixels, divides it by the density and multiplies it by the
     * screen scale. For example, a 100dp dimension at density 3 reads as 300 px, and with a scale
     * of 2 it becomes 300 × 2 / 3 = 200 px. Both views are optional and are skipped when the
     * layout lacks them. When present, their parents must be LinearLayouts for the casts to hold.
     */
    public void adjustLayout() {
        float weight = ScreenUtil.getScreenScale();
        float density = AppContext.getInstance().getResources().getDisplayMetrics().density;
        if (guideImageView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideImageView.getLayoutParams();
            layoutParams.width = (int) (getResources().getDimension(R.dimen.guide_image_width) * weight / density);
            layoutParams.height = (int) (getResources().getDimension(R.dimen.guide_image_height) * weight / density);
            layoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.guide_image_left_margin) * weight / density);
            // Above API 19, where the activity hands the status bar to ImmersionBar, the status
            // bar height is added on top of the scaled margin.
            layoutParams.topMargin = Build.VERSION.SDK_INT <= 19 ? (int) (getResources().getDimension(R.dimen.guide_image_top_margin) * weight / density)
                    : ScreenUtil.getStatusBarHeight(getActivity()) + (int) (getResources().getDimension(R.dimen.guide_image_top_margin) * weight / density);

        }

        if (contentView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = (int) (getResources().getDimension(R.dimen.guide_content_top_margin) * weight / density);
        }

    }

}
