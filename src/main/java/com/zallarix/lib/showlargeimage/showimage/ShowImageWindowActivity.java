/*
 * Abstract image browser that picks a vertical or horizontal window view from the launch config.
 * It pages through imageList in a PagerContainer fed by an ImageBrowserAdapter. As pages change,
 * it keeps the indicator, zoom reset and currentPosition in step. bindData builds the adapter and
 * bindSingleImage later attaches it and jumps to config.mInitPosition; subclasses supply
 * loadImage. Taps close the viewer, long presses open the menu for the shown image, and removePage
 * drops an image and records its position for the caller.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.GuideUtil;
import com.zallarix.widget.PagerContainer;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

/**
 * 图片浏览Activity抽象类，外部可单独继承此类，实现图片加载方式，达到上层调用方便的目的
 */
public abstract class ShowImageWindowActivity extends BaseShowImageWindowActivity {

    public static final PointF ZERO_POINT = new PointF(0, 0);

    /** Opens browserClass on the one image info, growing it out of view. */
    public static void start(Activity activity, Class<?> browserClass, View view, OnImageInfo info) {
        new BrowserImageConfig.Builder().setViewBounds(view).setBrowserClass(browserClass)
                .buildFromInfo(info).show(activity);
    }
    /**
     * Set in findView from the window view's content view. It stays invisible and without an
     * adapter until bindSingleImage attaches one.
     */
    protected PagerContainer pager;
    protected ImageBrowserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseShowImageWindowView createWindowView() {
        // The config is read from the intent before the orientation check below, so that this
        // launch's settings decide between the vertical and horizontal views.
        readConfig(getIntent());
        // 1: vertical paging
        if (getOrientation() == 1) {
            return new VerticalShowImageWindowView(this);
        } else {
            return new ShowImageWindowView(this);
        }
    }

    protected void reportPageShown() {
        // Points the indicator at config.mInitPosition out of imageList.size() pages.
        imageWindowView.setIndicatorMode(1, config.mInitPosition, imageList.size());
    }

    @Override
    protected void getIntentData(Intent data) {
        super.getIntentData(data);
    }

    @Override
    protected String[] buildDialogItems(OnImageInfo imageInfo) {
        // No menu items by default; a subclass overrides this to offer its own.
        return null;
    }
    
    @Override
    protected void onImageItemClick(OnImageInfo imageInfo, AdapterView<?> parent,
                                    View view, int position, long id) {
    }

    @Override
    public void onPageSelected(int currentPosition) {
    }

    @Override
    protected void findView() {
        super.findView();
        // The content view is cast to PagerContainer, and every page change is routed to
        // onPageSelected2.
        pager = (PagerContainer) imageWindowView.getContentView();
        pager.addOnPageChangeListener(new ShowImagePageChangeListener(this));
        pager.setEnabled(false);
        reportPageShown();
    }

    /**
     * Order matters here. The indicator moves from the old currentPosition to the new one, so the
     * field is updated only after that call. Then the newly shown page's zoom is reset, the
     * subclass hook runs, and any playing video is released.
     */
    protected void onPageSelected2(int currentPosition) {
        reportPageEvent(currentPosition, this.currentPosition, imageList.size());
        OnImageInfo imageInfo = imageList.get(currentPosition);
        resetZoomForImage(imageInfo);
        this.currentPosition = currentPosition;

        onPageSelected(currentPosition);

        VideoPlayerStandard.releaseAllVideos();
    }

    protected void reportPageEvent(int currentPosition, int lastPosition, int size) {
        imageWindowView.selectIndicator(currentPosition, lastPosition, size);
    }

    /**
     * Walks the pager's attached children for the one whose tag is this very OnImageInfo object,
     * compared by identity, and returns its image to base scale. A SubsamplingScaleImageView is
     * reset and centred unless the image asks to stay scaled to the top-left. A PhotoView animates
     * back to scale 1. A page that is not among the attached children is left alone.
     */
    private void resetZoomForImage(OnImageInfo imageInfo) {

        int count = pager.getChildCount();

        for (int i = 0; i < count; i++) {
            ViewGroup container = (ViewGroup) pager.getChildAt(i);
            View image = container.findViewById(R.id.id_browser_large_image_image);
            OnImageInfo tagImageInfo = (OnImageInfo) container.getTag();
            if (tagImageInfo == imageInfo) {
                if (image instanceof SubsamplingScaleImageView) {
                    if (!imageInfo.isScaleToTopLeft()) {
                        ((SubsamplingScaleImageView) image).resetScaleAndCenter();
                    }
                } else if (image instanceof PhotoView) {
                    ((PhotoView) image).setScale(1.0f, true);
                }
                break;
            }
        }
    }

    @Override
    protected void bindData() {

        // The adapter is built before the base binding runs, so adapter is already set when
        // bindSingleImage attaches it.
        setupAdapter();

        super.bindData();

        if (imageWindowView instanceof VerticalShowImageWindowView) {
            VerticalShowImageWindowView verticalImageWindowView = (VerticalShowImageWindowView) imageWindowView;
            // The up arrow is shown when a page exists above, and the down arrow when one exists
            // below. For example, with 3 images starting at 0 only the down arrow shows, and
            // starting at 2 only the up arrow shows. A single image, or none, hides both.
            if (imageList != null && imageList.size() > 1) {
                if (config.mInitPosition == 0) {
                    verticalImageWindowView.setArrowVisibility(View.GONE, View.VISIBLE);
                } else if (config.mInitPosition == imageList.size() - 1) {
                    verticalImageWindowView.setArrowVisibility(View.VISIBLE, View.GONE);
                } else {
                    verticalImageWindowView.setArrowVisibility(View.VISIBLE, View.VISIBLE);
                }
            } else {
                verticalImageWindowView.setArrowVisibility(View.GONE, View.GONE);
            }
        }

        // The tip is shown only for orientation 1, and only after the guide has been seen.
        if (config.mViewPagerOrientation == 1 && GuideUtil.isGuideSeen()) {
            showRedModeTips();
        }
    }

    protected void setupAdapter() {
        // The pager stays hidden until bindSingleImage shows it with this adapter. The pager
        // itself receives the pages' drag callbacks.
        pager.setVisibility(View.INVISIBLE);
        ImageBrowserAdapter imageBrowserAdapter = new ImageBrowserAdapter(this, imageList, getOrientation());
        imageBrowserAdapter.setDragCallback(pager);
        imageBrowserAdapter.setClickListener(new ShowImageClickListener(this));
        imageBrowserAdapter.setLongClickListener(new ShowImageLongClickListener(this));
        adapter = imageBrowserAdapter;

    }

    @Override
    protected void bindSingleImage() {
        // The transition view is hidden once the pager takes over.
        if (smoothImageView != null) {
            smoothImageView.setVisibility(View.GONE);
        }

        pager.setVisibility(View.VISIBLE);
        pager.setAdapter(adapter);
        pager.setCurrentItem(config.mInitPosition);
        // currentPosition still holds its earlier value here, so the indicator moves from that
        // value to the start position.
        imageWindowView.selectIndicator(config.mInitPosition, currentPosition, imageList.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base finish: showing is cleared and the adapter's isLoading flag is set.
        // The flag is skipped if no adapter was ever created.
        showing = false;
        cancelAdapterLoading();
    }

    protected void cancelAdapterLoading() {
        if (adapter != null) {
            adapter.isLoading = true;
        }
    }

    @Override
    public void onBackPressed() {

        // With mCols equal to 0, the viewer closes without the exit animation. If the animation
        // throws, the default back handling runs instead.
        if (config.mCols == 0) {
            finish();
            return;
        }

        try {
            startExitAnimation();
        } catch (Throwable e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareExitView() {
        pager.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter's context is cleared before the base onDestroy runs.
            adapter.clearContext();
        }
        super.onDestroy();
    }

    protected void reportPageClosed() {
        imageWindowView.updateIndicator(0, currentPosition, imageList.size());
    }

    /**
     * Positions passed to removePage, in call order, for the caller to read through
     * getRemovedPositions. Each position is an index into the list as it stood at the time of that
     * call, so later entries refer to an already shortened list.
     */
    private ArrayList<Integer> removedPositions = new ArrayList<>();

    /**
     * Removes the image at position if it is in range, then moves to the previous page, or to 0.
     * For example, removing 3 lands on 2, and removing 0 stays at 0. The position is recorded even
     * when it was out of range.
     */
    public void removePage(int position) {
        if (imageList.size() > position) {
            imageList.remove(position);
        }
        // Dropping all page views and setting the same adapter again makes the pager rebuild its
        // pages from the shortened list.
        pager.removeAllViews();

        pager.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        currentPosition = position - 1 < 0 ? 0 : position - 1;
        pager.setCurrentItem(currentPosition);

        removedPositions.add(position);

        reportPageClosed();
    }

    public ArrayList<Integer> getRemovedPositions() {
        return removedPositions;
    }

    @Override
    protected abstract void loadImage(OnImageInfo imageInfo);

    @Override
    public int getCurrentPosition() {
        // Reads the pager's current item rather than the currentPosition field, so it reflects the
        // pager even before onPageSelected2 has run.
        return pager.getCurrentItem();
    }

    public void showRedModeTips() {

        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.comic_red_mode_tips));
    }

    /** A page change goes to onPageSelected2. */
    static class ShowImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private final ShowImageWindowActivity activity;

        ShowImagePageChangeListener(ShowImageWindowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            activity.onPageSelected2(position);
        }
    }

    /** A tap on an image closes the viewer. */
    static class ShowImageClickListener implements View.OnClickListener {

        private final ShowImageWindowActivity activity;

        ShowImageClickListener(ShowImageWindowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** A long press on an image opens the menu of the image shown. */
    static class ShowImageLongClickListener implements View.OnLongClickListener {

        private final ShowImageWindowActivity activity;

        ShowImageLongClickListener(ShowImageWindowActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View v) {
            // currentImageInfo is set from the page shown before the menu opens, so the menu and
            // PageClickListener act on that image.
            activity.currentImageInfo = activity.imageList.get(activity.getCurrentPosition());
            activity.showImageMenu();
            return true;
        }
    }
}
