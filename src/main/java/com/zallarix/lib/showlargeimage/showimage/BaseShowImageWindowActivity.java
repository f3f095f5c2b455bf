/*
 * Base for a large-image activity with a transparent window background, driven by a
 * BrowserImageConfig read from the launching intent. With zero columns it binds the pages directly
 * and closes without animation. Otherwise it animates a SmoothImageView out of the thumbnail's
 * rectangle, binds the pages when that transform reports type 1, and on back animates toward the
 * grid cell of the current page, finishing when the transform reports type 2. Subclasses supply
 * the window view, page binding, image loading and exit preparation. findView and bindData read
 * config, so readConfig must have run first.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.video.VideoPlayerStandard;

import java.util.List;

public abstract class BaseShowImageWindowActivity extends BaseActivity {

    protected BaseShowImageWindowView imageWindowView;
    protected BrowserImageConfig config;
    /**
     * The pages to show, taken from config.mData in readConfig.
     */
    public List<OnImageInfo> imageList;
    protected OnImageInfo currentImageInfo;
    /**
     * Index into imageList of the current page. startExitAnimation loads this page and
     * moveToOriginalPosition uses it to find the target grid cell.
     */
    protected int currentPosition;
    public SmoothImageView smoothImageView = null;
    private AlphaAnimation fadeAnimation;

    /**
     * Static, so one flag is shared by every instance of every subclass. This class only ever sets
     * it to false.
     */
    protected static boolean showing = false;

    protected String[] buildDialogItems(OnImageInfo imageInfo) {
        return null;
    }

    protected void onImageItemClick(OnImageInfo imageInfo, AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageWindowView = createWindowView();
        setContentView(imageWindowView);
    }

    protected void setupWindow() {
        handleFullScreen();
        // The translucent status bar needs API 19 (KITKAT) or later; resetFullScreen clears it
        // again only on exactly 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        smoothSwitchScreen();
    }

    @Override
    public void handleFullScreen() {
        // Below API 18 the window goes full screen; from API 18 up the flag is cleared instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        readConfig(intent);
    }

    protected void readConfig(Intent intent) {
        // Reads the config only once, and a config that is already set is kept. A missing extra
        // falls back to a default-built config, and imageList then holds whatever that config's
        // mData holds.
        if (config == null) {
            config = (BrowserImageConfig) intent.getSerializableExtra("config");
            if (config == null) {
                config = new BrowserImageConfig.Builder().build();
            }
            imageList = config.mData;
        }
    }

    public void onPageSelected(int position) {
    }

    @Override
    protected void findView() {
        super.findView();
        // With zero columns the SmoothImageView is never created or fetched, so smoothImageView
        // stays null. Every path that touches it is guarded by the same mCols check, as in
        // bindData and onBackPressed.
        if (config.mCols == 0) {
            imageWindowView.refreshBase();
        } else {
            imageWindowView.showImageView();
            smoothImageView = imageWindowView.getSmoothImageView();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (config.mCols == 0) {
            bindSingleImage();
        } else {
            // The listener is attached before bindSmoothImage starts the enter animation, so the
            // completion callback has somewhere to go.
            smoothImageView.setOnTransformListener(new ImageTransformListener(this));
            bindSmoothImage();
        }
    }

    protected void dismiss() {
        onBackPressed();
    }

    protected void bindSmoothImage() {
        showInitialImage();
        smoothImageView.setVisibility(View.VISIBLE);
        BrowserImageConfig.ViewBounds viewBounds = config.mView;
        // setThumbRect takes width, height, left and top in that order. The top comes from
        // getAdjustedTop, which also takes mIsWeb.
        smoothImageView.setThumbRect(viewBounds.width, viewBounds.height, viewBounds.left, viewBounds.getAdjustedTop(this, config.mIsWeb));
        smoothImageView.startEnterAnimation();
    }

    protected void showInitialImage() {
        // mInitPosition must be a valid index into imageList, or get throws.
        OnImageInfo imageInfo = imageList.get(config.mInitPosition);
        loadImage(imageInfo);
    }

    @Override
    public void finish() {
        super.finish();
        showing = false;
    }

    protected abstract void bindSingleImage();

    protected abstract BaseShowImageWindowView createWindowView();

    protected abstract void loadImage(OnImageInfo imageInfo);

    protected abstract void prepareExitView();

    @Override
    public void onBackPressed() {
        if (config.mCols == 0) {
            finish();
            return;
        }
        // Any Throwable from the exit animation falls back to the default back handling instead of
        // propagating.
        try {
            startExitAnimation();
        } catch (Throwable t) {
            super.onBackPressed();
        }
    }

    /**
     * Holds the items of the most recently shown menu.
     */
    String[] dialogItems = null;

    public void startExitAnimation() {
        resetFullScreen();
        OnImageInfo imageInfo = imageList.get(currentPosition);
        loadImage(imageInfo);

        // Only a BitmapDrawable takes the animated path; a null drawable or any other kind closes
        // the screen at once.
        boolean shouldExit = smoothImageView.getDrawable() == null
                || !(smoothImageView.getDrawable() instanceof BitmapDrawable);

        if (shouldExit) {
            finish();
        } else if (fadeAnimation != null) {
            imageWindowView.startAnimation(fadeAnimation);
        } else {
            // prepareExitView runs before the thumb rectangle is moved and the exit transform
            // starts. The transform's type 2 callback then calls finish.
            prepareExitView();
            moveToOriginalPosition();
            smoothImageView.setVisibility(View.VISIBLE);
            smoothImageView.startExitAnimation();
        }
    }

    protected void resetFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // On exactly API 19 this undoes the translucent status flag that setupWindow added.
        if (Build.VERSION.SDK_INT == 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }

    protected void moveToOriginalPosition() {
        int currentPos = getCurrentPosition();
        // Rows are 1-based, from ceil((index+1)/cols), and columns are 0-based, from the modulo.
        // Example: with 3 columns, initial index 1 is row 1, col 1, and current index 5 is row 2,
        // col 2. The rect then shifts one cell right and one row down: left + (width + hSpacing)
        // and top + (height + vSpacing). onBackPressed has already ruled out zero columns before
        // this is reached.
        int originRow = (int) Math.ceil((float) (config.mInitPosition + 1) / config.mCols);
        int currentRow = (int) Math.ceil((float) (currentPos + 1) / config.mCols);

        int currentCol = currentPos % config.mCols;
        int originCol = config.mInitPosition % config.mCols;

        BrowserImageConfig.ViewBounds view = config.mView;
        int startX = view.left + (currentCol - originCol) * (view.width + config.mHorizontalSpacing);
        int startY = view.getAdjustedTop(this, config.mIsWeb) + (currentRow - originRow) * (view.height + config.mVerticalSpacing);

        smoothImageView.setThumbRect(view.width, view.height, startX, startY);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The transition is zeroed only when finishing, so leaving for another screen keeps its
        // normal animation. Videos are released on every pause.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
        VideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void openAnim() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void backAnim() {
        overridePendingTransition(0, 0);
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(com.cyrovel.youxin.R.string.browser_large_image_page);
    }

    public void showImageMenu() {
        // Nothing shows until currentImageInfo is set. No dialog appears when buildDialogItems
        // returns null, which is its default, or an empty array.
        if (currentImageInfo != null) {
            dialogItems = buildDialogItems(currentImageInfo);
            if (dialogItems != null && dialogItems.length != 0) {
                showMiddleDialog(dialogItems, new PageClickListener(this));
            }
        }
    }

    protected void saveImageAsync(OnImageInfo imageInfo) {
        LoadImageTask task = new LoadImageTask(this, imageInfo);
        AppContext.getInstance().executeTask(task);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    protected int getViewWidth() {
        return config.mView.width;
    }

    protected int getViewHeight() {
        return config.mView.height;
    }

    protected int getOrientation() {
        return config.mViewPagerOrientation;
    }

    protected boolean isSavePhotoAllowed() {
        return config.mAllowSavePhoto;
    }

    protected int getColumnCount() {
        return config.mCols;
    }

    protected int getInitPosition() {
        return config.mInitPosition;
    }

    /** After the enter transition the pages show; after the exit one the screen closes. */
    static class ImageTransformListener implements SmoothImageView.OnTransformListener {

        /**
         * A strong reference, held for as long as the SmoothImageView keeps this listener.
         */
        private final BaseShowImageWindowActivity activity;

        ImageTransformListener(BaseShowImageWindowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTransform(int type) {
            if (type == 1) {
                activity.bindSingleImage();
            } else if (type == 2) {
                activity.finish();
            }
        }
    }
}
