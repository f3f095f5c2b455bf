/*
 * Controls a small arrow image. init tints it with the unselected color, makes it visible when num
 * is positive, and creates two 200 ms rotation animators once. changeArrowImageView then turns the
 * arrow to 180° or back to 0°. init must run before changeArrowImageView, because that is where
 * the animators are created.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;

public class ArrowViewProxy {

    /** The num of an arrow beside a left head image: positive, so init shows it. */
    public static final int FROM_LEFT = 1;

    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    private View mArrowImageView;

    public void init(int num, View arrowImageView) {
        mArrowImageView = arrowImageView;
        updateArrowImageViewVisibility(false);
        // When num is 0 or less, the visibility set in the layout is left unchanged.
        if (num > 0)
            mArrowImageView.setVisibility(View.VISIBLE);
        initArrowImageView();
    }

    private void initArrowImageView() {
        // The null check stops a second init from replacing the animators, so they stay bound to
        // the first view passed in.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 0f, 180f);
            showAnimator.setDuration(200);
            hideAnimator = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 180f, 0f);
            hideAnimator.setDuration(200);
        }
    }

    public void changeArrowImageView(boolean isShow) {
        if (isShow)
            showAnimator.start();
        else {
            hideAnimator.start();
        }
    }

    void updateArrowImageViewVisibility(boolean show) {
        // show chooses the app theme color, otherwise the cl_33 color; the cast requires the view
        // to be an ImageView.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(mArrowImageView.getContext(), (ImageView) mArrowImageView, R.drawable.triangle_normal, show ? AppConfigManager.getInstance().getThemeColor() : AppInfoUtil.getColor(R.color.cl_33), null, null, null);
    }
}
