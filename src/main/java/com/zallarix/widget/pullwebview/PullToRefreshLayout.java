/*
 * Moves the wrapped view by translation rather than by scrolling it: dispatchTouchEvent turns
 * vertical moves past either end into pullY, setPull applies that offset to the content and to
 * both hint views, and release on lift chooses refresh, load or slide-back. While state is
 * REFRESHING or LOADING, every touch goes straight to the children, so no new pull starts until
 * refreshFinish or loadMoreFinish returns state to IDLE after a 500 ms hint.
 */
package com.zallarix.widget.pullwebview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * Wraps one scrolling view (a web page): pulled down at its top it refreshes, pulled up at its end
 * it loads more. The listener is told once the pull passes the threshold and is let go; the
 * caller ends the refresh or the load with its result (0 for success).
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Told when a pull asks for a refresh or for more. */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /**
     * Finger travel is halved before it moves the content: a 120 px drag moves it 60 px.
     */
    private static final float FRICTION = 2.0f;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * Trigger distance in pixels (60 dp); each hint view is also this tall.
     */
    private final int threshold;
    private View contentView;
    private OnPullListener onPullListener;
    private int state = IDLE;
    /** How far the content is moved: down for a refresh pull, up (negative) for a load pull. */
    private float pullY;
    private float lastY;
    private boolean pulling;
    /**
     * The slide-back in progress, kept so that a new touch or a new slide-back can cancel it.
     */
    private ValueAnimator backAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = ScreenUtils.dp2px(60.0f);
        headerView = hintView(context);
        footerView = hintView(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.BOTTOM));
    }

    private static TextView hintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#FF999999"));
        view.setVisibility(INVISIBLE);
        return view;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    /** The wrapped view: the first child that is not a hint. */
    private View content() {
        // Found once and cached; the hints are excluded because the constructor adds them as
        // children first.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A new touch stops any slide-back, so pullY stays where the finger caught it and
                // the next move continues that pull.
                cancelBack();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / FRICTION;
                lastY = ev.getY();
                // A pull continues while pullY is off zero on its side. A new one starts only from
                // zero: a downward move where the content cannot scroll further up, or an upward
                // move where it cannot scroll further down.
                boolean down = pullY > 0 || pullY == 0 && dy > 0 && !content.canScrollVertically(-1);
                boolean up = pullY < 0 || pullY == 0 && dy < 0 && !content.canScrollVertically(1);
                if (down || up) {
                    // Example: with pullY at 30, an 80 px upward move gives dy -40 and next -10,
                    // which the clamp holds at 0, ending the refresh pull.
                    float next = pullY + dy;
                    // A pull never crosses over to the other end.
                    setPull(down ? Math.max(next, 0) : Math.min(next, 0));
                    // On the first pulling move, the children get a copy of the event as a cancel
                    // so that they drop the gesture; this and later pull moves are consumed here.
                    if (!pulling) {
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger lifted during a pull: release decides what follows, and the children,
                // already cancelled, do not see the up.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                // A leftover offset with no pull in this gesture, such as a touch that stopped a
                // slide-back and lifted without moving, slides back now.
                if (pullY != 0) {
                    animateBack();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setPull(float y) {
        pullY = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        headerView.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        // Each hint sits just outside its edge and follows the content: at pullY 0 the header lies
        // threshold px above the top, and at pullY equal to threshold it fills the gap above the
        // content.
        headerView.setTranslationY(y - threshold);
        footerView.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
        footerView.setTranslationY(y + threshold);
        // While refreshing or loading, the texts set by release and by the finish methods are
        // kept.
        if (state == IDLE) {
            // The prompt switches once the pull reaches threshold, the same test release uses.
            headerView.setText(y >= threshold ? "释放立即刷新" : "下拉刷新");
            footerView.setText(-y >= threshold ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void release() {
        // A pull at or past threshold snaps to exactly threshold and stays there while the
        // listener works. State is set first, so setPull keeps its hands off the busy text set
        // next.
        if (pullY >= threshold) {
            state = REFRESHING;
            setPull(threshold);
            headerView.setText("正在刷新...");
            if (onPullListener != null) {
                onPullListener.onRefresh(this);
            }
        } else if (-pullY >= threshold) {
            state = LOADING;
            setPull(-threshold);
            footerView.setText("正在加载...");
            if (onPullListener != null) {
                onPullListener.onLoadMore(this);
            }
        } else {
            animateBack();
        }
    }

    /** Ends a refresh: 0 tells success, anything else failure; the page then slides back. */
    public void refreshFinish(int result) {
        // In any other state the call does nothing, so a late or repeated finish is ignored.
        if (state == REFRESHING) {
            headerView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
            finishAfterHint();
        }
    }

    public void finishRefresh(int result) {
        refreshFinish(result);
    }

    /** Ends a load: 0 tells success, anything else failure; the page then slides back. */
    public void loadMoreFinish(int result) {
        if (state == LOADING) {
            footerView.setText(result == SUCCEED ? "加载成功" : "加载失败");
            finishAfterHint();
        }
    }

    public void finishLoadMore(int result) {
        loadMoreFinish(result);
    }

    private void finishAfterHint() {
        // The result text shows for 500 ms. State goes back to IDLE before the slide, so touches
        // are taken again and setPull updates the prompts as the content moves.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                animateBack();
            }
        }, 500);
    }

    private void animateBack() {
        cancelBack();
        // Runs pullY from its current value to 0 over 200 ms; every frame goes through setPull, so
        // the content and both hints move together.
        backAnimator = ValueAnimator.ofFloat(pullY, 0f);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Float) animation.getAnimatedValue());
            }
        });
        backAnimator.start();
    }

    private void cancelBack() {
        if (backAnimator != null) {
            // Cancelling leaves pullY at the last frame's value, which a new pull then continues.
            backAnimator.cancel();
            backAnimator = null;
        }
    }
}
