/*
 * A LinearLayout footer that inflates x_footer_view into a content child. It shows a progress view
 * and a hint text for state 0 normal, 1 ready, 2 loading and 3 no more. setState swaps the hint
 * text and the progress visibility. The texts come from string resources read at construction, or
 * from the text setters. setBottomMargin and getBottomMargin move the content by its bottom
 * margin. hide2 collapses and hides the content, show2 brings it back at wrap-content height, and
 * initView ends with hide2, so a new footer starts hidden. Several methods have empty bodies or
 * only forward to others.
 */
package com.zallarix.widget.xlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

public class XFooterView extends LinearLayout {

    /**
     * Forty dp converted to pixels once, when the class loads. ensureMinLoadMoreHeight uses it as
     * the minimum height for the load-more row.
     */
    public final static int footerHeight = ScreenUtils.dp2px(40.0F);

    protected View progressBar;
    protected LinearLayout loadMoreLayout;
    protected TextView hintView;
    protected View contentView;
    protected View dividerView;

    /**
     * Starts at 0, so a first setState(0) returns early and leaves the load-more row hidden as
     * initView left it.
     */
    protected int state = 0;// 正常
    /** The state a subclass with its own spinner last showed. */
    protected int currentState = 0;
    private String normalText;
    private String readyText;
    private String loadingText;
    protected String noMoreText;
    protected int direction;

    public XFooterView(Context context) {
        this(context, 0);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XFooterView(Context context , int direction) {
        super(context);
        this.direction = direction;
        // noMoreText is read here rather than in initView. A subclass that overrides initView
        // therefore still gets it, while the other three texts are set only by this class's
        // initView.
        noMoreText = AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_no_more_label);
        initView(context);
    }

    public XFooterView(Context context, AttributeSet attrs, int direction) {
        super(context, attrs);
        this.direction = direction;
        noMoreText = AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_no_more_label);
        initView(context);
    }

    @SuppressLint("InflateParams")
    protected void initView(Context context) {
        normalText = AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_pull_label);
        readyText = AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_release_label);
        loadingText = AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_refreshing_label);
        contentView = LayoutInflater.from(context).inflate(R.layout.x_footer_view, null);
        // In this class LayoutParams resolves to LinearLayout.LayoutParams. The margin, hide2 and
        // show2 methods cast the content's params back to that type.
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        dividerView = contentView.findViewById(R.id.divider_view);
        progressBar = contentView.findViewById(R.id.footerViewProgressBar);
        loadMoreLayout = (LinearLayout) contentView.findViewById(R.id.loadMoreLl);
        hintView = (TextView) contentView.findViewById(R.id.footerViewHintTv);

        progressBar.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        Animation rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        Animation rotateDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);

        // The footer starts collapsed and gone until show2 is called.
        hide2();
    }

    // 0 normal, 1 ready, 2 loading, 3 no more
    public void setState(int state) {
        // A repeated state is ignored, so text set with setHintText stays in place until the state
        // actually changes.
        if (state == this.state) {
            return;
        }

        // The progress view shows for ready and loading and is hidden for normal, no more and any
        // other value.
        if (state == 2 || state == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The row is made visible on every state change, including values outside 0 to 3, which
        // change no text.
        loadMoreLayout.setVisibility(View.VISIBLE);

        switch (state) {
            case 0:
                hintView.setText(normalText);
                break;
            case 1:
                if (this.state != 1) {
                    hintView.setText(readyText);
                }
                break;
            case 2:
                hintView.setText(loadingText);
                break;
            case 3:
                hintView.setText(noMoreText);
                break;
            default:
        }
        // Any value is stored, so a later call with that same value is ignored by the early
        // return.
        this.state = state;
    }

    /** setState, then the bottom margin. */
    public void setState(int state, int bottomMargin) {
        setState(state);
        setBottomMargin(bottomMargin);
    }

    public void setBottomMargin(int height) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListView","XFooterView setBottomMargin()" + height);
        }
        // Negative heights are ignored and the current margin stays.
        if (height >= 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            lp.bottomMargin = height;
            contentView.setLayoutParams(lp);
        }
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }


    public void hide2() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Only a positive fixed height is reset to 0. The GONE visibility set below hides the
        // content in every case.
        if (lp.height > 0) {
            lp.height = 0;
            contentView.setLayoutParams(lp);
        }
        contentView.setVisibility(View.GONE);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListView","XFooterView hide() ");
        }
    }

    public void reset() {
    }

    public void show2() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // WRAP_CONTENT lets the content take its measured height again after hide2.
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.VISIBLE);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListView","XFooterView show() ");
        }
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setHintText (String text) {
        hintView.setText(text);
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
    }

    public void setReadyText(String readyText) {
        this.readyText = readyText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setDividerLineVisibility(int visible) {
        this.dividerView.setVisibility(visible);
    }

    public void setMargins2(int left,int top,int right,int bottom){
        try {
            // The divider's params are cast to LinearLayout.LayoutParams. If its parent gives
            // another params type, the cast fails and the error is only logged.
            LayoutParams unintendedDependentLayoutParams = (LayoutParams)dividerView.getLayoutParams();
            unintendedDependentLayoutParams.setMargins(left, top, right, bottom);
        }catch (Throwable e){
            if (LogUtil.isLoggable())
            LogUtil.logThrowable("HomeActivity",e);
        }
    }

    public void ensureMinLoadMoreHeight() {
        // Before the first layout pass getHeight returns 0. Example: a height of 0 is below the 40
        // dp value in pixels, so the row is set to footerHeight.
        if (loadMoreLayout.getHeight() < footerHeight) {
            setLoadMoreLlHeight(footerHeight);
        }
    }

    public void setLoadMoreLlHeight(int height) {
        try {
            // The row's params are expected to be RelativeLayout params. A mismatch is caught and
            // logged, and the height is left as it was.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)loadMoreLayout.getLayoutParams();
            params.height = height;
            loadMoreLayout.setLayoutParams(params);
        }catch (Exception e){
            if (LogUtil.isLoggable()){
                LogUtil.logThrowable("XFooterView",e);
            }
        }
    }

    public void setRefreshing(boolean roate) {
    }

    public void setCircleImageViewBgColor(int color) {

    }

    public void setSpacing(int wSpacing, int hSpacing) {
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hideProgress();
    }

    /** Item 0 is the progress, item 1 the hint text, any other value both. */
    public void setItemVisibility(int item, int visibility) {
        // Example: item 2 passes both checks and sets both views, item 0 only the progress view,
        // item 1 only the hint.
        if (item != 1) {
            progressBar.setVisibility(visibility);
        }
        if (item != 0) {
            hintView.setVisibility(visibility);
        }
    }

    public void setChildVisibility(int item, int visibility) {
        setItemVisibility(item, visibility);
    }

    /** Back to the normal state (0). */
    public void resetState() {
        setState(0);
    }

    /** A load has ended: back to the normal state, with no progress showing. */
    public void onLoadComplete() {
        // If the state is already 0, setState returns early without touching the progress view.
        // The hideLoading call below still makes sure it is hidden.
        setState(0);
        hideLoading();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    public void setDividerLineMargins(int left, int top, int right, int bottom) {
        setMargins2(left, top, right, bottom);
    }


}
