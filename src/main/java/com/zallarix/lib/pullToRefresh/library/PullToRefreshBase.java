/*
 * Touch handling has two stages. onInterceptTouchEvent watches moves and takes the gesture from
 * the child once a vertical pull past the touch slop starts at an end that is ready. onTouchEvent
 * then turns the finger's travel into a scroll of this whole layout through pullEvent. The header
 * and footer sit outside the negative padding, so scrolling this layout by a negative or positive
 * amount uncovers them. Every visible change goes through setState, which updates the loading
 * layout of currentMode, scrolls, calls the refresh listener on REFRESHING and reports each state
 * to the pull-event listener.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * A vertical layout that wraps one scrolling view (the refreshable view) between a header and a
 * footer. Pulling the view past its top shows the header, past its bottom the footer; released
 * past the loading layout's height it refreshes and calls the listener; {@link #onRefreshComplete}
 * hides the loading layout again. Which ends may be pulled is the {@link Mode}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance is the finger's distance over this. */
    static final float FRICTION = 2.0f;

    /**
     * mapIntToValue picks a mode by its position here, so reordering changes what each int stands
     * for.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        /** Only {@link #setRefreshing} shows the loading layout; pulling does nothing. */
        MANUAL_REFRESH_ONLY;

        /**
         * DISABLED and MANUAL_REFRESH_ONLY return false, so both touch handlers ignore touches and
         * only setRefreshing can show a loading layout.
         */
        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY counts here, so that mode gets a footer for setRefreshing to show
         * even though it cannot be pulled.
         */
        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        /**
         * The mode an int stands for (a link's "mode"): 0 disabled, 1 pull from start, 2 pull from
         * end, 3 both, 4 manual refresh only; any other value is the default, pull from start.
         */
        public static Mode mapIntToValue(int modeInt) {
            // Example: 3 gives values()[3], BOTH; 7 or -1 fall outside the range and give
            // PULL_FROM_START.
            Mode[] modes = values();
            return modeInt >= 0 && modeInt < modes.length ? modes[modeInt] : PULL_FROM_START;
        }
    }

    /**
     * REFRESHING comes from a released pull and calls the refresh listener; MANUAL_REFRESHING
     * comes from setRefreshing and does not. isRefreshing counts both.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Splits the refresh call by end: down for the header and up for the footer, chosen from
     * currentMode.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Called after every setState, including the RESET that ends each refresh or cancelled pull.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshing now: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * The height of the header and footer. It is also the negative padding that hides them and the
     * pull distance at which a release refreshes.
     */
    private int loadingLayoutSize;

    private int touchSlop;
    /**
     * Y of the touch where a pull starts; pullEvent measures the pull from it.
     */
    private float initialMotionY;
    /**
     * Before a drag this holds the down point, so the slop is measured from there; during a drag
     * it is updated on each move.
     */
    private float lastMotionY;
    private float lastMotionX;
    /**
     * True from the move that passes the slop until the finger lifts; while it is true,
     * onInterceptTouchEvent keeps the gesture from the child.
     */
    private boolean isBeingDragged;
    private boolean overScrollEnabled = true;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutSize = ScreenUtils.dp2px(60);

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView skips the override, which would otherwise send the wrapper into itself. A
        // height of 0 with weight 1 lets the wrapper take all the height the loading layouts
        // leave.
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // Needs both loading layouts built, since it adds them and sets the padding from their
        // height.
        updateUIForMode();
    }

    /** The view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull down shows the header. */
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when there is nothing above, that is, at the top.
        return !refreshableView.canScrollVertically(-1);
    }

    /** Whether the refreshable view is scrolled to its bottom, so a pull up shows the footer. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Views added from a layout file go into the refreshable view's wrapper, over it. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // During init the wrapper is still null, and the header and footer never go into the
        // wrapper, so both cases are added to this layout itself.
        if (refreshableViewWrapper == null || child == headerLayout || child == footerLayout) {
            super.addView(child, index, params);
            return;
        }
        T view = getRefreshableView();
        // A ViewGroup refreshable view takes the child at the given index. Otherwise the child
        // goes into the wrapper and is drawn over the view.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child, index, params);
        } else {
            refreshableViewWrapper.addView(child, params);
        }
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        // Null or the same mode changes nothing, so the loading layouts are not removed and added
        // again.
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one kind of refresh listener clears the other, so callRefreshListener only ever
        // calls one.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Puts the loading layouts' spinner on a circle of the colour resource colorRes. */
    public void setCircleImageViewBgColor(int colorRes) {
        // Resources.getColor resolves colorRes, and both loading layouts get the same colour.
        int color = getResources().getColor(colorRes);
        headerLayout.setCircleColor(color);
        footerLayout.setCircleColor(color);
    }

    /** Shows the header refreshing, scrolled into view, without calling the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Shows the loading layout refreshing without calling the refresh listener; the caller loads
     * and ends with {@link #onRefreshComplete}. doScroll false leaves the loading layout out of
     * sight.
     */
    public final void setRefreshing(boolean doScroll) {
        // A refresh that is already running is left alone, so calling this twice does not restart
        // it.
        if (!isRefreshing()) {
            // The header when the mode shows one, or shows neither; the footer for PULL_FROM_END
            // and MANUAL_REFRESH_ONLY, the modes that show only a footer.
            currentMode = mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: the loading layout scrolls out of sight. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    /**
     * Ends a refresh. Without more to load, the footer says so and a pull from the end loads
     * nothing until a later call says there is more again.
     */
    public final void onRefreshComplete(boolean hasMore) {
        // noMore must be set before the RESET that onRefreshComplete runs, because reset picks the
        // footer's label from it. The header is never affected.
        footerLayout.setNoMore(!hasMore);
        onRefreshComplete();
    }

    final void setState(State newState, boolean doScroll) {
        state = newState;
        switch (newState) {
            case RESET:
                isBeingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                // Scroll 0 puts the header and footer back behind the negative padding.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                loadingLayoutFor(currentMode).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                loadingLayoutFor(currentMode).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                loadingLayoutFor(currentMode).refreshing();
                // A refresh started by touch always scrolls its loading layout fully into view:
                // the header at -loadingLayoutSize, the footer at +loadingLayoutSize.
                if (doScroll || newState == State.REFRESHING) {
                    scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingLayoutSize : -loadingLayoutSize);
                } else {
                    // MANUAL_REFRESHING with doScroll false refreshes with the loading layout out
                    // of sight.
                    scrollTo(0, 0);
                }
                if (newState == State.REFRESHING) {
                    callRefreshListener();
                }
                break;
        }
        // Runs for every state, after the view has already changed.
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    private LoadingLayout loadingLayoutFor(Mode end) {
        return end == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** Adds or removes the header and footer for the mode; they sit outside the padding, hidden. */
    private void updateUIForMode() {
        // Removing first lets the mode change any number of times without a loading layout being
        // added twice.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            // Index 0 puts the header above the wrapper; -1 puts the footer after it.
            super.addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        }
        // A negative padding equal to the loading layout's height pushes each shown loading layout
        // just outside the visible area, where scrollTo can reveal it.
        setPadding(0, mode.showHeaderLoadingLayout() ? -loadingLayoutSize : 0, 0,
                mode.showFooterLoadingLayout() ? -loadingLayoutSize : 0);
        // For BOTH the end is only known once a drag starts. DISABLED and MANUAL_REFRESH_ONLY fall
        // back to PULL_FROM_START here, and setRefreshing picks the end again when it runs.
        currentMode = mode != Mode.BOTH && mode.permitsPullToRefresh() ? mode : Mode.PULL_FROM_START;
    }

    /**
     * BOTH is ready at either end; onInterceptTouchEvent chooses the end from the direction of the
     * move.
     */
    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up or cancel ends any drag, and the event is left to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event is kept from the child.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down only records where a pull would start; it takes nothing from the child.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves are taken from the child and onTouchEvent swallows them,
                // so the content does not scroll under the loading layout.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - lastMotionY;
                    float absDiff = Math.abs(diff);
                    // A drag starts only when the move passes the touch slop and is more vertical
                    // than horizontal. With a slop of 16, dy 20 and dx 5 start it; dy 20 and dx 30
                    // do not.
                    if (absDiff > touchSlop && absDiff > Math.abs(event.getX() - lastMotionX)) {
                        // A move down picks the header and a move up picks the footer, each only
                        // if the mode shows it and that end has been reached. A diff of at least
                        // one pixel gives the direction.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            // From here on currentMode tells pullEvent, setState and the refresh
                            // listener which end is in play.
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While refreshing, returning true uses up the touch, so it goes nowhere else.
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return isRefreshing();
        }
        // A down that touches a screen edge does not start a pull.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    // Returning true on down makes the framework send the rest of the gesture to
                    // this view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // Without a child that took the touch, the events come here without passing
                    // onInterceptTouchEvent, which starts the drag.
                    onInterceptTouchEvent(event);
                }
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A refresh starts only past the threshold, on an end without noMore, and with
                    // a refresh listener set; any other release snaps back through RESET.
                    if (state == State.RELEASE_TO_REFRESH && !loadingLayoutFor(currentMode).noMore
                            && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Moves the loading layout with the finger and turns release-to-refresh on past its height. */
    private void pullEvent() {
        // Example with a loading layout 120 pixels high: a finger moving 300 pixels down gives
        // min(-300, 0) / 2 = -150, past 120, so RELEASE_TO_REFRESH; 100 pixels gives -50 and
        // PULL_TO_REFRESH.
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            // max and min with 0 keep the scroll on the side of the dragged end; moving back past
            // the start point pins it at 0.
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(scroll);
        // At 0 the state is left as it is.
        if (scroll != 0) {
            if (Math.abs(scroll) < loadingLayoutSize) {
                // The state checks stop the label from resetting and the pull-event listener from
                // being called on every move.
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH, false);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /** Scrolls the layout by value (negative shows the header), at most the layout's height. */
    protected final void setHeaderScroll(int value) {
        // The scroll is clamped to plus or minus the larger of the view's height and three loading
        // layouts. Example: height 800 and size 120 allow -800 to 800.
        int max = Math.max(getHeight(), loadingLayoutSize * 3);
        value = Math.min(max, Math.max(-max, value));
        scrollTo(0, value);
    }

    /** The header or footer: a progress spinner and a label that follows the state. */
    static class LoadingLayout extends FrameLayout {

        private final boolean header;
        private final TextView label;
        private final ProgressBar progress;
        /**
         * Set only through setNoMore. It keeps the footer's label at the no-more text and blocks a
         * refresh on release in onTouchEvent.
         */
        private boolean noMore;

        /**
         * A centred horizontal row holding a spinner and a label; reset sets the first label.
         */
        LoadingLayout(Context context, boolean header) {
            super(context);
            this.header = header;
            LinearLayout inner = new LinearLayout(context);
            inner.setOrientation(HORIZONTAL);
            inner.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            int size = ScreenUtils.dp2px(20);
            inner.addView(progress, new LinearLayout.LayoutParams(size, size));
            label = new TextView(context);
            label.setPadding(ScreenUtils.dp2px(8), 0, 0, 0);
            inner.addView(label);
            addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            reset();
        }

        void reset() {
            progress.setVisibility(GONE);
            // Only the footer has a no-more label; the header's label ignores noMore.
            label.setText(header ? R.string.pull_to_refresh_pull_label : noMore
                    ? R.string.pull_to_refresh_from_bottom_no_more_label : R.string.pull_to_refresh_from_bottom_pull_label);
        }

        void setNoMore(boolean noMore) {
            this.noMore = noMore;
            reset();
        }

        void pullToRefresh() {
            reset();
        }

        void releaseToRefresh() {
            // With noMore the label stays at the no-more text that reset set.
            if (noMore) {
                return;
            }
            label.setText(header ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label);
        }

        void refreshing() {
            progress.setVisibility(VISIBLE);
            label.setText(header ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label);
        }

        void setCircleColor(int color) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // A new circle drawable is made on each call and put behind the spinner.
            progress.setBackground(circle);
        }

        CharSequence getLabel() {
            return label.getText();
        }
    }
}
