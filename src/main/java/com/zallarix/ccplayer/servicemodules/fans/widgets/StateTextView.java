/*
 * Follow button that switches between three looks. The operable look uses the normal background
 * and white text, the finished look uses the end background and grey text, and the busy look hides
 * the text and shows a spinner. Callers usually go through setFollowState or setTextWithDrawable,
 * which choose state 0 or 2 and set the text together, and call setState(1) while a request is
 * pending. Backgrounds and colours can come from XML attributes or from the setters, but a setter
 * takes effect only at the next state change, because nothing is redrawn when a setter is called.
 */
package com.zallarix.ccplayer.servicemodules.fans.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class StateTextView extends FrameLayout {

    /**
     * Defaults used when no attributes are given; the constructor may override them from the
     * StateTextView styleable.
     */
    private int normalBg = R.drawable.selector_follow_game;
    private int endBg = R.drawable.selector_unfollow_game;

    private int normalTextColor = Color.parseColor("#ffffff");
    private int endTextColor = Color.parseColor("#a0a0a0");

    private TextView textView;
    private ProgressBar progressBar;

    /**
     * Current look, as set through setState: 0 operable, 1 requesting, 2 not operable.
     */
    int state;

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (null != attrs) {
            // Attributes are read by position in the styleable: 0 and 1 are the two backgrounds, 2
            // and 3 the two text colours; any that are missing keep the defaults.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateTextView);
            normalBg = typedArray.getResourceId(0, R.drawable.selector_follow_game);
            endBg = typedArray.getResourceId(1, R.drawable.selector_unfollow_game);
            normalTextColor = typedArray.getColor(2, normalTextColor);
            endTextColor = typedArray.getColor(3, endTextColor);
            typedArray.recycle();
        }

        initView(context);
    }

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEndBg(int endBg) {
        this.endBg = endBg;
    }

    public void setNormalBg(int normalBg) {
        this.normalBg = normalBg;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // In the layout editor nothing is inflated, so textView and progressBar stay null in that
        // mode.
        if (!isInEditMode()) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_state_tv, this);
            textView = (TextView) view.findViewById(R.id.text);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // The spinner swallows all touches, so taps landing on it while a request is pending
            // do not reach this view's click listener.
            progressBar.setOnTouchListener(new ConsumeTouchListener(this));
        }
    }

    public void setText(String text) {
        // Always shows the operable state along with the text.
        setTextAndState(text, true);
    }

    /** The follow button's text; followable shows the operable state, otherwise the followed one. */
    public void setFollowState(String text, boolean followable) {
        setTextAndState(text, followable);
    }

    /** Margins around the text: horizontal on both sides, vertical above and below. */
    public void setMargins(int horizontal, int vertical) {
        // The cast requires the text's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        params.setMargins(horizontal, vertical, horizontal, vertical);
        textView.setLayoutParams(params);
    }

    public void setTextAndState(String text, boolean isNormalStateTv) {
        setTextWithDrawable(text, isNormalStateTv, null);
    }

    public void setTextWithDrawable(String text, boolean isNormalStateTv, Drawable drawable) {
        // true maps to state 0 and false to state 2; state 1 is reached only through setState.
        setState(isNormalStateTv ? 0 : 2);
        textView.setText(text);

        if (null != drawable) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
            // intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Passing null clears any left drawable set by an earlier call.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    /**
     * Any value other than 0, 1 and 2 is stored in state but changes nothing on screen.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 0://可操作状态
                applyState(0);
                break;
            case 1://请求中
                showProgress();
                break;
            case 2://不可操作状态
                applyState(2);
                break;
        }
    }

    /**
     * Shows the text and hides the spinner before colouring; only 0 and 2 change the background
     * and the text colour.
     */
    private void applyState(int state) {
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        switch (state) {
            case 0:
                setBackgroundResource(normalBg);
                textView.setTextColor(normalTextColor);
                break;
            case 2:
                setBackgroundResource(endBg);
                textView.setTextColor(endTextColor);
                break;
        }
    }

    /**
     * Leaves the background and text colour as the previous state set them.
     */
    private void showProgress() {
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Every listener, null included, is wrapped in a StateClickListener together with this
        // view.
        super.setOnClickListener(new StateClickListener(this, l));
    }

    public void setProgressBarPadding(int padding) {
        // The same padding is applied on all four sides.
        progressBar.setPadding(padding, padding, padding, padding);
    }

    public void setTextSizeWithUnit(int unit, int size) {
        textView.setTextSize(unit, size);
    }

    public void setVerticalPadding(int left, int top) {
        // left is reused for the right side and top for the bottom, so the text is padded
        // symmetrically.
        textView.setPadding(left, top, left, top);
    }

    public void setTextPadding(int l, int t, int r, int b) {
        textView.setPadding(l, t, r, b);
        // Drops the font's extra top and bottom space so that only the given padding shows.
        textView.setIncludeFontPadding(false);
    }
}
