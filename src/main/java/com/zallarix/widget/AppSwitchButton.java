/*
 * A fixed-size on/off slider that draws a track drawable and a square thumb drawable, each chosen
 * by the current state, with the "on" pair tinted from the app theme colour. thumbLeft is shared
 * by drawing and touch handling: setSwitchState snaps it to one end, while a drag moves it under
 * the finger. On release a short tap toggles, a drag settles by which half the finger ended in,
 * and the listener hears only real state changes.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;

public class AppSwitchButton extends View {
    // 绘制View用的要素
    private boolean switchOn = false;
    /**
     * onMeasure reports exactly these sizes. The thumb is a switchHeight square, so thumbLeft
     * ranges from 0 to switchWidth - switchHeight, which is 21dp with these values.
     */
    private int switchWidth = ScreenUtils.dp2px(48);
    private int switchHeight = ScreenUtils.dp2px(27);
    private int padding = ScreenUtils.dp2px(4);

    /**
     * Compared with the finger's x on release, not with the thumb position: ending at 30dp of the
     * 48dp width turns the switch on.
     */
    private float midX = switchWidth / 2.0f;
    private float thumbOffset = switchHeight / 2.0f; // 竖线对齐线,用于触摸点坐标换算成滑块左边坐标

    private Drawable currentThumb = null;// 当前的游标
    private Drawable onThumb = null;
    private Drawable offThumb = null;
    private Drawable onTrack = null;
    private Drawable offTrack = null;

    private int thumbLeft = 0; // 游标左侧x坐标

    // 触摸事件用的要素
    private float touchSlop = ScreenUtils.dp2px(10f); // 触摸误差
    /**
     * Cleared on ACTION_MOVE once the finger strays more than touchSlop from the down point on
     * either axis.
     */
    private boolean isTap = true; // 当前触摸是否是点击

    private OnSwitchListener switchListener = null;

    private float touchDownX;

    private float touchDownY;

    /**
     * When false, onTouchEvent ignores every event but still consumes it.
     */
    private boolean canSwitch = true;

    // 构造函数
    public AppSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public AppSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AppSwitchButton(Context context) {
        super(context);

        init(context);
    }

    /*
     * 初始化
     */
    private void init(Context context) {
        // The off thumb also seeds currentThumb; drawThumb reassigns it from switchOn on every
        // draw.
        offThumb = currentThumb = ContextCompat.getDrawable(context, R.drawable.btn_switch_close02);
        onThumb = ContextCompat.getDrawable(context, R.drawable.btn_switch_open02);
        onTrack = ContextCompat.getDrawable(context, R.drawable.btn_switch_open01);
        offTrack = ContextCompat.getDrawable(context, R.drawable.btn_switch_close01);
        setSwitchState(false);
        // Only the "on" drawables are tinted: the thumb with the theme colour, and the track with
        // that colour passed through StateDrawableUtil.scaleColor with factor 1.4. SRC_IN keeps
        // each drawable's shape and replaces its colour.
        final int color = AppConfigManager.getInstance().getThemeColor();
        onThumb.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        int mColor = StateDrawableUtil.scaleColor(color, 1.4f);
        onTrack.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
    }

    /*
     * 直接设置开关状态
     */
    public void setSwitchState(boolean on) {
        switchOn = on;
        if (on) {
            // Right end: the thumb's right edge meets the view's right edge.
            thumbLeft = switchWidth - switchHeight;
        } else {
            thumbLeft = 0;
        }
        invalidate();
    }

    /*
     * 根据滑块位置，切换开关状态
     */
    private void setSwitchState(float x) {
        if (x >= midX) {
            setSwitchState(true);
        } else {
            setSwitchState(false);
        }
    }

    /*
     * 切换开关状态
     */
    public void toggle() {
        setSwitchState(!getSwitchState());
    }

    public boolean getSwitchState() {
        return switchOn;
    }

    /*
     * 绘制滑动开关
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void drawTrack(Canvas canvas) {
        Drawable currentTrack;
        if (switchOn) {
            currentTrack = onTrack;
        } else {
            currentTrack = offTrack;
        }
        final int dx = padding;
        // Inset by padding on the left and right but spanning the full height, so the thumb at
        // either end overhangs the track horizontally.
        currentTrack.setBounds(dx, 0, switchWidth - dx, switchHeight);
        currentTrack.draw(canvas);
    }

    /*
     * 绘制滑块
     */
    private void drawThumb(Canvas canvas) {
        // The image follows switchOn, not the drawn position, so during a drag the thumb keeps the
        // old state's look until release.
        if (switchOn) {
            currentThumb = onThumb;
        } else {
            currentThumb = offThumb;
        }

        // 根据滑块所在位置，绘制滑块边框
        currentThumb.setBounds(thumbLeft, 0, thumbLeft + switchHeight, switchHeight);
        currentThumb.draw(canvas);
    }

    /*
     * 这个函数决定这个View的宽高
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(switchWidth, switchHeight);
    }

    /*
     * 处理触摸事件
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canSwitch) {
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                isTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - touchDownX) > touchSlop || Math.abs(y - touchDownY) > touchSlop) {
                    isTap = false; // 当前触摸认为是移动，而非点击
                }
                // thumbOffset is half the thumb width, so the thumb's centre tracks the finger. A
                // finger near the left edge gives a negative value, which is clamped to 0.
                thumbLeft = (int) (x - thumbOffset);
                if (thumbLeft < 0) {
                    thumbLeft = 0;
                } else if (thumbLeft > switchWidth - switchHeight) {
                    thumbLeft = switchWidth - switchHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snapshot taken before toggling or snapping, so the listener fires only when the
                // state actually changed.
                boolean prestate = switchOn;
                if (isTap) { // 点击灵敏度处理
                    toggle();
                } else {
                    setSwitchState(x);
                }
                if (null != switchListener && prestate != switchOn) {
                    switchListener.onSwitchChanged(this, switchOn);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // 取消时滑块回到当前状态的位置，状态不变
                setSwitchState(switchOn);
                break;
            // Other actions settle the switch by the last x, just like a drag release.
            default:
                boolean preStateVar = switchOn;
                setSwitchState(x);
                if (null != switchListener && preStateVar != switchOn) {
                    switchListener.onSwitchChanged(this, switchOn);
                }
                break;
            }
        }
        // Returning true even when canSwitch is false keeps the rest of the gesture (moves, up)
        // coming to this view.
        return true;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    public interface OnSwitchListener {
        public abstract void onSwitchChanged(AppSwitchButton buttonView, boolean isChecked);
    }

    /** The switch listener under the name some screens use. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppSwitchButton buttonView, boolean isChecked);
    }

    /**
     * Wraps the other listener type in an OnSwitchListener; null clears it. Only one listener is
     * held, so this replaces any listener set through setOnSwitchListener, and vice versa.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        setOnSwitchListener(listener == null ? null : new OnSwitchListener() {
            @Override
            public void onSwitchChanged(AppSwitchButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    /**
     * Leaves the current state and the thumb position unchanged.
     */
    public void setCanSwitched(boolean canSwitch) {

        this.canSwitch = canSwitch;
    }
}
