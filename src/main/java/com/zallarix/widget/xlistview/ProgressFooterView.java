/*
 * Adds a spinner, made of circleView and progressDrawable, to the footer inherited from
 * XFooterView, centered in its footerview layout. initView runs the parent setup and then
 * initProgress, which creates both objects through createProgressViews, places the spinner and
 * starts a 400 ms rotate animation on it. setState, showProgress and hideProgress then start or
 * stop progressDrawable and show or hide circleView, while the refreshing flag records whether a
 * loading state is active.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.cyrovel.youxin.R;

public class ProgressFooterView extends XFooterView {

    protected com.orangegangsters.github.swipyrefreshlayout.library.a circleView;
    protected com.orangegangsters.github.swipyrefreshlayout.library.c progressDrawable;
    boolean refreshing;
    /**
     * Full alpha on the 0 to 255 scale, applied to progressDrawable whenever the loading animation
     * starts.
     */
    private final static int opaqueAlpha = 255;
    private Animation animation;
    protected Animation.AnimationListener animationListener = new FooterAnimationListener(this);

    public ProgressFooterView(Context context) {
        super(context);
    }

    public ProgressFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        initProgress();
    }

    protected  void initProgress(){
        // This has to come first, because the fields it fills are used on the following lines and
        // would otherwise still be null.
        createProgressViews();
        RelativeLayout footerview = (RelativeLayout)this.contentView.findViewById(R.id.footerview);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40.0F), DisplayUtil.dip2px(40.0F));
        // A 40 dp square centered in footerview.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerview.addView(circleView, params);
        startLoadingAnimation(animationListener);
    }

    protected void createProgressViews(){
        circleView = new com.orangegangsters.github.swipyrefreshlayout.library.b(getContext(),
                ContextCompat.getColor(getContext(), R.color.bg_color), 40);
        progressDrawable = new com.orangegangsters.github.swipyrefreshlayout.library.c(getContext(), this);
        progressDrawable.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_arrow)
                , ContextCompat.getColor(getContext(), R.color.loading_arrow)
                , ContextCompat.getColor(getContext(), R.color.loading_arrow)
                , ContextCompat.getColor(getContext(), R.color.loading_arrow));
        progressDrawable.updateSizes(0);
        circleView.setImageDrawable(progressDrawable);
        // The spinner starts hidden; startLoadingAnimation or showProgress makes it visible.
        circleView.setVisibility(View.GONE);
    }

    protected void startLoadingAnimation(Animation.AnimationListener listener) {
        circleView.setVisibility(View.VISIBLE);
        progressDrawable.setAlpha(opaqueAlpha);
        animation = new ProgressRotateAnimation(this);
        animation.setDuration(400L);
        // With a null listener, whatever listener circleView already has stays in place.
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        // Any animation still running on circleView is cleared before the new one starts.
        circleView.clearAnimation();
        circleView.startAnimation(animation);
    }


     final void setAnimationProgress(float progress) {
        // Scales circleView on both axes by the same factor, so 0.5 shows it at half size and 1 at
        // full size.
        ViewCompat.setScaleX(circleView,progress);
        ViewCompat.setScaleY(circleView,progress);
    }

    @Override
    public void setState(int state){
        // A repeated state is ignored, so the spinner is not restarted for it.
        if( state == currentState){
            return;
        }
        hintView.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        // States 1 and 2 count as loading: they set refreshing, show circleView and start
        // progressDrawable. Every other state stops progressDrawable but leaves circleView as it
        // is.
        if (state != 2 && state != 1) {
            refreshing = false;
            progressDrawable.stop();
        } else {
            refreshing = true;
            circleView.setVisibility(View.VISIBLE);
            progressDrawable.start();
        }
        currentState = state;
    }


    @Override
    public void setRefreshing(boolean refreshing){
        // Only records the flag; the spinner is neither started nor stopped here.
        this.refreshing = refreshing;
    }

    @Override
    public void hideProgress(){
        super.hideProgress();
        // Skipped while circleView is null, that is, before createProgressViews has run.
        if(circleView!=null){
            circleView.setVisibility(View.GONE);
            progressDrawable.stop();
        }
    }

    @Override
    public void showProgress(){
        super.showProgress();
        if(circleView!=null){
            circleView.setVisibility(View.VISIBLE);
            progressDrawable.start();
        }
    }

    @Override
    public void setCircleImageViewBgColor(int color){
        // Unlike showProgress and hideProgress, this has no null check, so the spinner views must
        // already exist.
        circleView.setBackgroundColor(color);
    }
}
