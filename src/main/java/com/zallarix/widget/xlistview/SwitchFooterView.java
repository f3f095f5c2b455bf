/*
 * Lays out the footer as a white, full-size row that holds the spinner from ProgressFooterView
 * followed by a tip text, instead of the centered spinner alone. The parent's initProgress is
 * overridden empty, and initTipsLayout builds the spinner with createProgressViews and adds both
 * views to the row. Bottom margin, reset and hideProgress calls do nothing here. hideLoading is
 * the call that reaches the parent's hideProgress, and setItemVisibility shows or hides the
 * spinner and the text one at a time or together.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.cyrovel.youxin.R;

public class SwitchFooterView extends ProgressFooterView{

    private LinearLayout container;
    private TextView tipsText;
    public SwitchFooterView(Context context) {
        super(context);
    }

    public SwitchFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void  initView(Context context) {
        super.initView(context);
        initTipsLayout();
    }

    @Override
    protected void initProgress(){
    }

    private void initTipsLayout(){
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundResource(R.color.pure_white);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tipsText = new TextView(getContext());
        LinearLayout.LayoutParams setParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tipsText.setText("加载历史消息");
        tipsText.setGravity(Gravity.CENTER_VERTICAL);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsText.setTextColor(Color.parseColor("#000000"));

        // This has to run before circleView is added to container below.
        createProgressViews();
        RelativeLayout footerview = (RelativeLayout)this.contentView.findViewById(R.id.footerview);
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(DisplayUtil.dip2px(40.0F), DisplayUtil.dip2px(40.0F));
        // The centering rule goes on params, the match-parent layout of container inside
        // footerview, while params1 gives the spinner a 40 dp square.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Added first, so the spinner sits to the left of the text in the horizontal row.
        container.addView(circleView, params1);
        container.addView(tipsText, setParams);
        footerview.addView(container, params);
        startLoadingAnimation(animationListener);
    }



    @Override
    public void setItemVisibility(int item, int visibility){
        // Item 0 is the spinner, 1 is the tip text, and any other value means both.
        switch (item){
            case 0:
                if (visibility == View.GONE) {
                    // A width of 0 removes the spinner's 40 dp slot from the row. hideProgress is
                    // empty in this class, so this branch changes only width and visibility, while
                    // the other branch restores 40 dp and starts progressDrawable through the
                    // parent's showProgress.
                    circleView.getLayoutParams().width = 0;
                    hideProgress();
                } else {
                    circleView.getLayoutParams().width = DisplayUtil.dip2px(40.0F);
                    showProgress();
                }
                circleView.setVisibility(visibility);
                break;
            case 1:
                tipsText.setVisibility(visibility);
                break;
            default:
                circleView.setVisibility(visibility);
                tipsText.setVisibility(visibility);
                break;
        }
    }

    @Override
    public void setBottomMargin(int size) {

    }

    @Override
    public void hideProgress(){

    }

    @Override
    public void hideLoading(){
        // Calls the parent's hideProgress directly, skipping the empty override here, so this
        // hides circleView and stops progressDrawable.
        super.hideProgress();
    }

    @Override
    public void resetState(){
    }

    @Override
    public void setBackgroundColor(int color){
        // The argument goes to setBackgroundResource, so it must be a resource id such as
        // R.color.pure_white, and only container changes, not this view.
        container.setBackgroundResource(color);
    }

    public void setTipsTv(String tips){
        tipsText.setText(tips);
    }

    public void setTipsTv(SpannableString span){
        tipsText.setText(span);
        // A LinkMovementMethod is installed only when none is set, so clickable spans respond to
        // taps and any method set earlier is kept.
        if (tipsText.getMovementMethod() == null) {
            tipsText.setMovementMethod(new LinkMovementMethod());
            tipsText.setClickable(true);
        }
    }

    public void setTextSize(int sp){
        // The size is in sp, like the 14 sp default set in initTipsLayout.
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextColor(int color){
        tipsText.setTextColor(color);
    }



}
