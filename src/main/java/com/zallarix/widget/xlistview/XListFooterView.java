/*
 * A RelativeLayout list footer that inflates view_x_list_footer, a hint text between two line
 * views, into itself. It also adds a progress indicator from RefreshIndicatorHelper, centered with
 * the common margin above and below. setState shows only the indicator, and only for states 1 and
 * 2. hide(hasMore) collapses the footer to 0 when more may follow, or keeps wrap-content height
 * and shows the no-more hint when not. markNoMore clears and hides everything and sets finished,
 * after which hide and setBottomChildViewVisibility do nothing. No method here clears finished.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.RefreshIndicatorHelper;
import com.cyrovel.youxin.R;

public class XListFooterView extends RelativeLayout {

    public static final int FOOTER_HEIGHT = ScreenUtils.dp2px(40.0F);

    protected TextView hintTv;
    protected View leftLine;
    protected View rightLine;


    /**
     * This is the default shown by setBottomChildViewVisibility when there is no more data.
     * setNoMoreText replaces it.
     */
    private String noMoreText = "已经到底了";
    private Context context;
    protected RefreshIndicatorHelper indicatorHelper = new RefreshIndicatorHelper();

    private boolean finished = false;

    public XListFooterView(Context context) {
        super(context);
        initView(context);
    }

    public XListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    // 1 ready, 2 loading
    public void setState(int state) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListFooterView", "setState state = " + state);
        }

        // Every call first hides the indicator and the hint views. States 0 and 3 therefore leave
        // all of them invisible while keeping their space.
        indicatorHelper.setIndicatorVisibility(View.INVISIBLE);
        setViewsVisibility(View.INVISIBLE);

        if (state == 2 || state == 1) {
            indicatorHelper.setIndicatorVisibility(View.VISIBLE);
        }
    }

    /** The state, with the footer's bottom margin (the distance pulled up past the end). */
    public void setState(int state, int bottomMargin) {
        setState(state);
        setBottomMargin(bottomMargin);
    }

    private void setViewsVisibility(int visibility) {
        hintTv.setVisibility(visibility);
        leftLine.setVisibility(visibility);
        rightLine.setVisibility(visibility);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the current margin stays.
        if (height >= 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.bottomMargin = height;
            setLayoutParams(lp);
        }
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        return lp.bottomMargin;
    }


    public void hide(boolean hasMore) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListFooterView", "hide ");
        }

        // Once markNoMore has run, the footer keeps its last layout and visibility.
        if (!finished){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            // With more to load the footer folds away; at the end it keeps room for the hint that
            // setBottomChildViewVisibility shows below.
            if (hasMore){
                lp.height = 0;
            }else {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(lp);
            setBottomChildViewVisibility(hasMore);
            indicatorHelper.setIndicatorVisibility(View.GONE);
        }

    }

    public void show() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListFooterView", "show ");
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }



    private void initView(Context context) {
        this.context = context;
        // Inflating with a root attaches the layout to this footer and returns the root itself, so
        // view is this footer. The next line therefore sets this footer's own params, which the
        // later LinearLayout.LayoutParams casts depend on.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_x_list_footer,this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View dividerView = indicatorHelper.createView(getContext(),this);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dividerView.getLayoutParams();
        // The same common margin is used above and below the indicator.
        layoutParams.topMargin = layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.common_margin);
        layoutParams.addRule(CENTER_HORIZONTAL);

        addView(dividerView);

        hintTv = (TextView) view.findViewById(R.id.footerViewHintTv);
        leftLine = view.findViewById(R.id.footerViewLeftLineView);
        rightLine = view.findViewById(R.id.FooterViewRightLineView);
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setHintText(String hintText) {
        hintTv.setText(hintText);
    }

    public void setNormalText(String normalText) {
        // Unlike XFooterView, which stores these texts for later states, each text setter here
        // writes straight to the hint.
        hintTv.setText(normalText);
    }

    public void setReadyText(String readyText) {
        hintTv.setText(readyText);
}

    public void setLoadingText(String loadingText) {
        hintTv.setText(loadingText);
    }

    public void setRefreshing(boolean roate) {

    }

    public void setCircleImageViewBgColor(int color) {
        indicatorHelper.setProgress(color);
    }

    /**
     * 下拉刷新时 是否显示 【已经到底了】的提示文字
     */
    public void setBottomChildViewVisibility(boolean hasMore){
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListFooterView", "setBottomChildViewVisibility hasMore = "+hasMore);
        }

        if (!finished){
            // Example: hasMore false shows the lines and the hint with noMoreText; hasMore true
            // hides all three views and empties the text.
            if (!hasMore){
                setViewsVisibility(View.VISIBLE);
                hintTv.setText(noMoreText);
            }else {
                setViewsVisibility(View.GONE);
                hintTv.setText("");
            }
        }
    }

    public void reset() {
    }

    public void setDividerLineVisibility(int visible) {
    }

    public void clearHint() {
    }

    public void setSpacing(int wSpacing, int hSpacing) {
    }

    public void clearState() {

    }

    public void setTipsTv(SpannableString s) {
        hintTv.setText(s);
    }

    public void setTipsTv(String s) {
        hintTv.setText(s);
    }

    public void setLoadMoreLlHeight(int height) {

    }

    public void setTextColor(int color) {
        hintTv.setTextColor(color);
    }

    public void setTextSize(int size) {
        hintTv.setTextSize(size);
    }

    /**
     * 标记下拉刷新结束
     */
    public void markNoMore() {
        hintTv.setText("");
        hintTv.setVisibility(GONE);
        setViewsVisibility(GONE);
        indicatorHelper.setIndicatorVisibility(View.GONE);
        // The flag is never cleared here, so this footer stays in the finished state for the rest
        // of its life.
        finished = true;
    }
}
