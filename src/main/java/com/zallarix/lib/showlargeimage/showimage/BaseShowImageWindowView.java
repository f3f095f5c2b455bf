/*
 * Root layout of the large-image screen, built in code, with subclasses supplying setupViews. It
 * lazily adds a top and a bottom TitleBar, a full-screen SmoothImageView and a page indicator at
 * the bottom left; each is created at most once and then reused. The dot bitmaps are loaded when
 * the view is constructed. The indicator is either a row of dots or a single TextView showing
 * position/count. setIndicatorMode must run before updateIndicator, selectIndicator and
 * hideIndicator, because it creates the layout and records the mode that selectIndicator reads.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public abstract class BaseShowImageWindowView extends RelativeLayout {

    public TitleBar bottomTitleBar;
    public TitleBar topTitleBar;
    protected View contentView;
    /**
     * Mode recorded by setIndicatorMode. Only selectIndicator reads it; updateIndicator takes the
     * mode as an argument instead.
     */
    private int indicatorType;
    private SmoothImageView smoothImageView;
    private LinearLayout indicatorLayout;
    /**
     * Decoded once per view, and every dot ImageView shares these two bitmaps.
     */
    private Bitmap selectedDotBitmap;
    private Bitmap unselectedDotBitmap;

    public BaseShowImageWindowView(Context context) {
        super(context);
        loadDotBitmaps(context);
    }

    public BaseShowImageWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDotBitmaps(context);
    }

    private void loadDotBitmaps(Context context) {
        String selectedDotPath = "showlargeimg_resource_cannotdelete/dot_selected.png";
        selectedDotBitmap = ImageDecodeUtil.loadAssetBitmap(context, selectedDotPath);
        String unselectedDotPath = "showlargeimg_resource_cannotdelete/dot_unselected.png";
        unselectedDotBitmap = ImageDecodeUtil.loadAssetBitmap(context, unselectedDotPath);
    }

    public void refreshBase() {
        // Only setupViews runs here, so the SmoothImageView is not created on this path.
        setupViews();
    }

    public void showImageView() {
        setupViews();
        // setupViews runs first, so any views it adds come earlier in child order, and the image
        // view, added after them, draws above them.
        ensureSmoothImageView();
    }

    private void showTopBar() {
        if (topTitleBar == null) {
            topTitleBar = new TitleBar(getContext());
            // Added before the params are read, so getLayoutParams returns the RelativeLayout
            // params that addView generated, which the cast relies on.
            addView(topTitleBar);
            LayoutParams params = (LayoutParams) topTitleBar.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            // getDimension returns pixels, and the cast drops the fraction.
            params.height = (int) getResources().getDimension(R.dimen.title_bar_height);
            topTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE,
                    TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            topTitleBar.hideBottomLine();
        }
    }

    private void showBottomBar() {
        if (bottomTitleBar == null) {
            bottomTitleBar = new TitleBar(getContext());
            addView(bottomTitleBar);
            LayoutParams params = (LayoutParams) bottomTitleBar.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.title_bar_height);
            // Only the bottom bar gets this rule; the top bar has no vertical rule, so it sits at
            // the top.
            params.addRule(ALIGN_PARENT_BOTTOM);
            bottomTitleBar.setLeftViewVisible(View.GONE);
            bottomTitleBar.setTitle("");
            bottomTitleBar.setAlpha(0.8f);
            bottomTitleBar.setRightBtnTextColor(R.color.gray_light);
            bottomTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_IMAGE_TEXT,
                    TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        }
    }

    private void ensureSmoothImageView() {
        if (smoothImageView == null) {
            smoothImageView = new SmoothImageView(getContext());
            smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(smoothImageView);
            LayoutParams params = (LayoutParams) smoothImageView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
    }

    private void ensureIndicator() {
        if (indicatorLayout == null) {
            indicatorLayout = new LinearLayout(getContext());
            indicatorLayout.setBackgroundResource(android.R.color.transparent);
            addView(indicatorLayout);
            LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            // 20 dp tall, 10 dp from the bottom and left edges, and as wide as its children.
            params.height = ScreenUtils.dp2px(20.0F);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.bottomMargin = ScreenUtils.dp2px(10.0F);
            params.leftMargin = ScreenUtils.dp2px(10.0F);
        }
    }

    public SmoothImageView getSmoothImageView() {
        return smoothImageView;
    }

    protected abstract void setupViews();

    public View getContentView() {
        return contentView;
    }

    /**
     * Mode 0 rebuilds one dot per item, leaving none when count is 1. Other modes replace the
     * children with a "position+1/count" TextView, e.g. position 2 of 5 shows "3/5". Later
     * updates read child 0.
     */
    private void buildIndicator(int indicatorMode, int position, int count) {
        if (indicatorMode == 0) {
            indicatorLayout.removeAllViews();
            if (count == 1) {
                return;
            }

            // One params object is shared by every dot: 5 dp square with 2 dp margins on each
            // side, so each dot takes 9 dp of width.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(5.0F));
            imageParams.setMargins(ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F),
                    ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F));
            imageParams.gravity = Gravity.CENTER_VERTICAL;

            for (int i = 0; i < count; i++) {
                ImageView dotView = new ImageView(getContext());
                dotView.setLayoutParams(imageParams);
                // The tag stores the dot's index.
                dotView.setTag(i);

                // A position outside 0..count-1 leaves every dot unselected.
                if (i == position) {
                    dotView.setImageBitmap(selectedDotBitmap);
                } else {
                    dotView.setImageBitmap(unselectedDotBitmap);
                }
                indicatorLayout.addView(dotView);
            }
        } else {
            indicatorLayout.removeAllViews();
            TextView countText = new TextView(getContext());
            // The text size is set in raw pixels from dp2px(13), so it does not follow the user's
            // font scale the way sp would.
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(13.0F));
            countText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            countText.setText((position + 1) + "/" + count);

            indicatorLayout.addView(countText);
            // Read after addView, so these are the LinearLayout params that the layout generated.
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) countText.getLayoutParams();
            textParams.width = LayoutParams.WRAP_CONTENT;
            textParams.height = LayoutParams.WRAP_CONTENT;
            textParams.gravity = Gravity.CENTER;
            countText.setLayoutParams(textParams);
        }
    }

    public void updateIndicator(int indicatorMode, int position, int count) {
        // Clamps position into 0..count-1, upper bound first; with count 0 it ends at 0.
        if (position >= count) {
            position = count - 1;
        }
        if (position < 0) {
            position = 0;
        }

        if (indicatorMode == 0) {
            if (indicatorLayout.getChildCount() > 0) {
                // In dot mode, the dot at position is removed. The layout hides when at most one
                // dot is left; otherwise the dot now at that index is marked selected. Example:
                // with 4 dots and position 1, dot 1 is removed, 3 remain, and the old dot 2, now
                // child 1, becomes selected. If the last dot was removed, getChildAt returns null
                // and nothing is marked.
                indicatorLayout.removeViewAt(position);
            }
            if (indicatorLayout.getChildCount() <= 1) {
                indicatorLayout.setVisibility(View.GONE);
                return;
            }
            ImageView targetDot = (ImageView) indicatorLayout.getChildAt(position);
            if (targetDot != null) {
                targetDot.setImageBitmap(selectedDotBitmap);
            }
        } else {
            // Requires child 0 to be the TextView from buildIndicator's text mode.
            TextView countText = (TextView) indicatorLayout.getChildAt(0);
            countText.setText((position + 1) + "/" + count);
        }
    }

    public void selectIndicator(int newPosition, int oldPosition, int count) {
        if (indicatorType == 0) {
            // getChildAt returns null for an out-of-range index, and the checks below skip those.
            ImageView oldDot = (ImageView) indicatorLayout.getChildAt(oldPosition);
            ImageView newDot = (ImageView) indicatorLayout.getChildAt(newPosition);
            if (oldDot != null) {
                oldDot.setImageBitmap(unselectedDotBitmap);
            }
            if (newDot != null) {
                newDot.setImageBitmap(selectedDotBitmap);
            }
        } else {
            TextView countText = (TextView) indicatorLayout.getChildAt(0);
            countText.setText((newPosition + 1) + "/" + count);
        }
    }

    public void showBars(boolean showTop, boolean showBottom) {
        // Each bar is created on its first request. Passing false never removes a bar that is
        // already shown.
        if (showTop) {
            showTopBar();
        }
        if (showBottom) {
            showBottomBar();
        }
    }

    public void setIndicatorMode(int indicatorMode, int position, int count) {
        this.indicatorType = indicatorMode;
        // Creates the layout on first use and forces it visible, which undoes an earlier
        // hideIndicator or the hide in updateIndicator.
        ensureIndicator();
        indicatorLayout.setVisibility(View.VISIBLE);
        buildIndicator(indicatorMode, position, count);
    }

    public void hideIndicator() {
        // Needs setIndicatorMode to have run, because indicatorLayout is null before that.
        indicatorLayout.setVisibility(View.GONE);
    }
}
