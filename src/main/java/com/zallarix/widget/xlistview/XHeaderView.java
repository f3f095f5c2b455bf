/*
 * A pull-down header for a list. It is a LinearLayout whose own height is the visible pull
 * distance, holding one image view centered at the bottom. setVisibleHeight sets that height,
 * clamping negatives to 0, and lets the image grow with it up to the gif_imageview_size dimension.
 * setState shows the idle image for 0 and the ready image for 1. For 2 it shows and starts a GIF
 * taken from DrawableCache. Drawables are fetched from the cache at init and again on attach. On
 * detach a GIF still in use is stopped and returned, and every drawable reference is cleared.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class XHeaderView extends LinearLayout {
    private int state;
    protected final int maxHeight = 180;
    private boolean progressBarVisible;
    private boolean hintShown;
    private boolean enabled;
    protected LinearLayout headerContainer;
    protected View headerContent;
    protected ImageView gifView;
    private GifDrawable gifDrawable;
    private boolean pendingReset;
    private Drawable readyDrawable;
    private Drawable idleDrawable;

    public XHeaderView(Context context) {
        super(context);
        this.state = 0;
        this.progressBarVisible = true;
        this.hintShown = false;
        this.enabled = true;
        this.initView(context);
        // Only this constructor sets the background, so a header built from XML keeps the
        // background given there.
        this.setBackgroundResource(R.color.bg_color);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = 0;
        this.progressBarVisible = true;
        this.hintShown = false;
        this.enabled = true;
        this.initView(context);
    }

    public View getHeaderView() {
        return this.headerContent;
    }

    protected void initView(Context context) {
        // The same gravity is given to the image below.
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // getVisibleHeight casts back to these AbsListView params.
        this.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
        // Here container and content are both this view. The subclass points them at children of
        // an inflated layout instead.
        this.headerContainer = this;
        int height = getAllHeight();
        this.headerContent = this;
        this.gifView = new GifImageView(this.getContext());
        // The image starts as a square of the full dimension. setVisibleHeight below then shrinks
        // its height to 0 along with the header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.gifView.setLayoutParams(layoutParams);
        this.addView(this.gifView);
        this.setVisibleHeight(0);
        this.loadDrawables();
    }

    protected void loadDrawables() {
        this.readyDrawable = DrawableCache.obtainReady();
        this.idleDrawable = DrawableCache.obtainDefault();
        DrawableCache.recycleReady(this.readyDrawable);
        DrawableCache.recycleDefault(this.idleDrawable);
    }

    public int getAllHeight() {
        int height = (int) AppContext.getInstance()
                .getResources()
                .getDimension(R.dimen.gif_imageview_size);
        return height;
    }

    public void setState(int state) {
        if (state == this.state && this.pendingReset) {
            this.pendingReset = false;
        } else {
            switch (state) {
                case 0:
                    // Leaving loading stops the GIF and returns it to the cache before the idle
                    // image replaces it.
                    if (this.gifDrawable != null) {
                        this.gifDrawable.stop();
                        DrawableCache.recycleRefreshing(this.gifDrawable);
                    }
                    this.gifView.setVisibility(View.VISIBLE);
                    this.gifView.setImageDrawable(this.idleDrawable);
                    break;
                case 1:

                    // The ready image is set only when arriving from another state, so repeated
                    // ready calls while dragging do no work.
                    if (this.state != 1) {
                        if (this.gifDrawable != null) {
                            this.gifDrawable.stop();
                        }
                        this.gifView.setVisibility(View.VISIBLE);
                        this.gifView.setImageDrawable(this.readyDrawable);
                    }
                    break;
                case 2:
                    this.gifView.setVisibility(View.VISIBLE);
                    // Entering loading again while already loading returns the old GIF before a
                    // new one is taken.
                    if (this.state == 2 && this.gifDrawable != null) {
                        this.gifDrawable.stop();
                        DrawableCache.recycleRefreshing(this.gifDrawable);
                    }
                    this.gifDrawable = (GifDrawable) DrawableCache
                            .obtainRefreshing();
                    // If the cache returns no GIF, the image keeps what it showed before but stays
                    // visible.
                    if (this.gifDrawable != null) {
                        this.gifView.setImageDrawable(this.gifDrawable);
                        this.gifDrawable.start();
                    }
            }

            this.state = state;
        }
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }

        ViewGroup.LayoutParams lp = this.headerContainer.getLayoutParams();
        // Params are written only when the height changes. Example with a 120 px image size:
        // height 200 caps the image at 120, while height 80 gives the image 80.
        if (lp.height != height) {
            lp.height = height;
            this.headerContainer.setLayoutParams(lp);
            int gifHeight = getAllHeight();
            // The image's params are changed in place. The layout request from the container's
            // setLayoutParams just above is what applies them.
            this.gifView.getLayoutParams().height = height <= gifHeight ? height
                    : gifHeight;
            if (LogUtil.isDebug()) {
                LogUtil.logDebug(
                        "XListView",
                        "XHeaderView setVisibleHeight height = "
                                + height
                                + " h1 = "
                                + this.headerContainer.getHeight()
                                + " h2 = "
                                + this.headerContent.getHeight());
            }
        }
    }

    public int getVisibleHeight() {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.headerContainer
                .getLayoutParams();
        // This returns the height set in the params, not the measured height, so it reads back
        // exactly what setVisibleHeight stored.
        return lp.height;
    }

    public void setHintText(String hintText) {

    }


    public void setProgressBarVisible(boolean visible) {
        this.progressBarVisible = visible;
    }


    public void setShowHintText(boolean show) {

    }

    public void release() {

    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching clears the drawables, so a reattached header fetches the idle and ready images
        // again.
        if (this.readyDrawable == null) {
            this.idleDrawable = DrawableCache.obtainDefault();
            this.readyDrawable = DrawableCache.obtainReady();
        }
        // A header that was loading when detached gets a fresh GIF and restarts it on reattach.
        if (this.state == 2 && this.gifDrawable == null) {
            this.gifDrawable = (GifDrawable) DrawableCache.obtainRefreshing();
            if (this.gifDrawable != null) {
                this.gifView.setImageDrawable(this.gifDrawable);
                this.gifDrawable.start();
            }
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A GIF not yet handed back is stopped and returned to the cache before the references
        // are dropped.
        if (this.gifDrawable != null && this.state != 0) {
            this.gifDrawable.stop();
            DrawableCache.recycleRefreshing(this.gifDrawable);
        }
        this.gifDrawable = null;
        this.idleDrawable = null;
        this.readyDrawable = null;
    }
}
