/*
 * Full-screen pager for browsing the media of one album bucket an item at a time. It opens with a
 * zoom from a grid thumbnail and, when a grid column count is set, closes by shrinking back to the
 * grid cell of the item being shown. The LocalAlbumConfig from the intent supplies the bucket,
 * media type, start index and thumbnail geometry. bindData starts the enter animation and asks for
 * storage permission; a grant runs an AlbumLoader. When the enter animation ends, initPages points
 * the pager at the start index and, 100 ms later, swaps the transition image for the enabled
 * pager. The album cursor and the selection live in the NetworkManager singleton, which this
 * screen reads and updates; finish returns the original-size choice to the caller.
 */
package com.zallarix.lib.localalbum;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.lib.showlargeimage.display.ImageUtils;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowView;
import com.zallarix.lib.showlargeimage.showimage.SmoothImageView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class BrowserAlbumLargeImagesActivity extends BaseActivity {
    /**
     * Plays the enter and exit zoom between the thumbnail rectangle and full screen; once pages
     * are set up, either it or viewPager is visible, not both.
     */
    protected SmoothImageView smoothImageView;
    /**
     * Disabled in bindData so it cannot be swiped during the enter animation; InitPagesRunnable
     * enables it.
     */
    ViewPager viewPager;
    protected ShowImageWindowView imageWindow;
    protected BrowserAlbumLargeImagesAdapter pagerAdapter;
    protected TitleBar topBar, bottomBar;
    /**
     * currentPosition is the selected page and the index used to add or remove selections;
     * imagesCount is the page total for the indicator and stays 0 until a cursor count is known.
     */
    int currentPosition, imagesCount;
    LocalAlbumConfig config;
    BrowserImageConfig browserConfig;
    /**
     * Field initializers run at construction, before onCreate, so this and the other listener
     * fields are set by the time bindData and loadAlbum use them.
     */
    private AlbumLoader.LoaderListener loaderListener = new AlbumLoaderCallback(this);
    /**
     * Mirrors the original-size toggle on the bottom bar and is returned as "isSrc" from finish.
     */
    private boolean selectedOriginal = false;
    private Animation scaleTopOut;
    Animation scaleTopIn;
    private Animation scaleBottomOut;
    Animation scaleBottomIn;
    private Animation.AnimationListener topAnimListener = new TopAnimListener(this);
    private Animation.AnimationListener bottomAnimListener = new BottomAnimListener(this);
    /**
     * Screen position of the starting thumbnail; updateLocationOffset shifts it to the cell of the
     * current item just before the exit animation.
     */
    private int locationX;
    private int locationY;

    /**
     * When true, finish adds a "finish" extra set to true to the result.
     */
    boolean shouldFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smoothSwitchScreen();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageWindow = new ShowImageWindowView(this);
        setContentView(imageWindow);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The caller must put a LocalAlbumConfig with a non-null mBrowserImageConfig under
        // "config", as LocalAlbumConfig.showBrowserAlbumPage does; otherwise the next line throws.
        config = (LocalAlbumConfig) intent.getSerializableExtra("config");
        browserConfig = config.mBrowserImageConfig;
        currentPosition = browserConfig.getInitPosition();
        locationX = browserConfig.getLocationX();
        locationY = browserConfig.getLocationY(this, false);
    }

    @Override
    protected void findView() {
        super.findView();
        // A column count of 0 means there is no grid geometry, so the window is built without a
        // grid and onBackPressed finishes directly instead of animating back to a cell.
        if (browserConfig.getCols() == 0) {
            imageWindow.initWithoutGrid();
        } else {
            imageWindow.initWithGrid();
        }
        smoothImageView = imageWindow.getSmoothImageView();
        viewPager = imageWindow.getContentView();
        topBar = imageWindow.topTitleBar;
        bottomBar = imageWindow.bottomTitleBar;
        // imagesCount is normally still 0 at this point; the real count reaches the indicator from
        // initPages or from the loader callback.
        updateWindowInit();
    }

    private AlbumLoader loader;

    /**
     * The loader is created once, from the bucket id and media type in config. Each call restarts
     * loader 0, so the query runs again and AlbumLoaderCallback.onLoadFinished replaces the shared
     * cursor and the adapter.
     */
    public void loadAlbum() {
        if (loader == null) {
            loader = new AlbumLoader(this, config.mImageBucketModel.getId(), config.mMediaType);
            loader.setListener(loaderListener);
        }
        getSupportLoaderManager().restartLoader(0, null, loader);
    }

    @Override
    protected void bindData() {
        super.bindData();
        pagerAdapter = new BrowserAlbumLargeImagesAdapter(this);
        pagerAdapter.setOnItemClickListener(new ItemClickListener(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setEnabled(false);
        // Set before showSmoothTransform starts the enter animation, so the end event (type 1) is
        // sure to reach initPages.
        smoothImageView.setOnTransformListener(new TransformEndListener(this));
        showSmoothTransform();
        // PermissionCallbackImpl runs loadAlbum when the permission is granted and closes the
        // screen when it is denied.
        requestStoragePermission();
    }

    /**
     * Runs when the enter animation ends. With no shared cursor, or a closed one, it starts a
     * reload whose callback later sets imagesCount and a new adapter; with a live cursor, the
     * count comes from NetworkManager right away.
     */
    final void initPages() {
        Cursor localCursor = NetworkManager.getInstance().getSystemAlbumGridViewCursor();
        if (localCursor == null || localCursor.isClosed()) {
            loadAlbum();
        } else {
            imagesCount = NetworkManager.getInstance().getImagesCountOfFolder();
        }
        imageWindow.selectIndicator(browserConfig.getInitPosition(), currentPosition, imagesCount);
        viewPager.setCurrentItem(browserConfig.getInitPosition());
        pagerAdapter.setViewPager(viewPager);
        // The swap to the pager happens 100 ms later, posted on the window view, in
        // InitPagesRunnable.
        imageWindow.postDelayed(new InitPagesRunnable(this), 100L);
    }

    /**
     * Gives the text gray_light as its normal color and the theme color as its pressed color.
     */
    private void applyTextStyle(final TextView tv) {
        final int colorNormal = ContextCompat.getColor(this, R.color.gray_light);
        final int colorPressed = AppConfigManager.getInstance().getThemeColor();
        StateDrawableUtil.setTextColorsFull(tv, colorNormal, null, null, colorPressed);
    }

    private void applyNormalIcon(ImageView imageView) {
        final int colorPressed = AppConfigManager.getInstance().getThemeColor();
        StateDrawableUtil.setImageTintWithDisabledAndSelected(this, imageView,
                R.drawable.selector_src_, ContextCompat.getColor(this, R.color.cl_e2), null, null, colorPressed);
    }


    private void applySelectedIcon(ImageView imageView) {
        final int colorPressed = AppConfigManager.getInstance().getThemeColor();
        StateDrawableUtil.setImageTintWithDisabledAndSelected(this, imageView,
                R.drawable.choose_image_selector, ContextCompat.getColor(this, R.color.cl_cc), null, null, colorPressed);
    }

    /**
     * Swaps the transition image for the pager. Setting the adapter again makes the pager rebuild
     * its pages before it jumps to the start index.
     */
    protected void showAlbumGrid() {
        smoothImageView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(browserConfig.getInitPosition());
        imageWindow.selectIndicator(browserConfig.getInitPosition(), currentPosition, imagesCount);
    }

    protected void showSmoothTransform() {
        // INVISIBLE, rather than GONE, keeps the pager in the layout while the transition image
        // animates from the thumbnail rectangle.
        viewPager.setVisibility(View.INVISIBLE);
        smoothImageView.setVisibility(View.VISIBLE);
        smoothImageView.setThumbRect(browserConfig.getViewWidth(), browserConfig.getViewHeight(),
                browserConfig.getLocationX(), browserConfig.getLocationY(this, false));
        smoothImageView.startEnterAnimation();
        loadCurrentImage();
    }

    protected void loadCurrentImage() {
        showImageItem(config.mImageItem);
    }

    /**
     * Picks the bitmap in this order: the NetworkManager cache, keyed by a URI sized to the
     * screen; then the item's cache URL; then the lose_img placeholder. A null item shows the
     * pager at once, with the placeholder behind it.
     */
    protected void showImageItem(AttachImageItem item) {
        if (item == null) {
            showAlbumGrid();
            smoothImageView.setImageResource(R.drawable.lose_img);
            return;
        }
        String url = ImageUtils.passThroughUri(item.getImagePath(), 1);
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();
        url = ImageUtils.buildImageUri(url, true, screenW, screenH);
        Bitmap bitmap = NetworkManager.getInstance().getBitmap(url);
        // A recycled bitmap can no longer be drawn, so it counts as missing, just like null.
        if (bitmap == null || bitmap.isRecycled()) {
            // The fallback runs only when the item gives a cache URL for the thumbnail size. The
            // URL is then rebuilt as a square of sBitmapSize, and the bitmap comes from
            // loadBitmapSync, whose result is used directly on this call.
            if (null != item.getCacheUrl(browserConfig.getViewWidth(), browserConfig.getViewHeight())) {
                int bitmapSize = AttachImageItem.sBitmapSize;
                item.initCacheUrl();
                final String albumUrl = item.getCacheUrl(bitmapSize, bitmapSize);
                bitmap = LocalImageLoader.loadBitmapSync(albumUrl);
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            smoothImageView.setImageResource(R.drawable.lose_img);
        } else {
            smoothImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Selecting always goes through. Deselecting is ignored while any selected item is a GIF,
     * which matches toggleImageSelection forcing original size for GIFs.
     */
    public void toggleSelected() {
        final boolean isSelected = bottomBar.getLeftIv().isSelected();
        if (!isSelected || !hasGifSelected()) {
            bottomBar.getLeftIv().setSelected(!isSelected);
            updateOriginalButton();
            NetworkManager.getInstance().updateSelectedImages(bottomBar.getLeftIv().isSelected(), currentPosition);
        }
    }

    /**
     * When the toggle is on and NetworkManager reports a non-empty file size, the label shows that
     * size in parentheses; in every other case it shows the plain original_image string.
     */
    final void updateOriginalButton() {
        selectedOriginal = bottomBar.getLeftIv().isSelected();
        if (selectedOriginal) {
            String size = NetworkManager.getInstance().getFileSize();
            if (TextUtils.isEmpty(size)) {
                bottomBar.setLeftBtnTxt(AppInfoUtil.getStringSafe(R.string.original_image));
            } else {
                bottomBar.setLeftBtnTxt("原图（" + size + "）");
            }
        } else {
            bottomBar.setLeftBtnTxt(AppInfoUtil.getStringSafe(R.string.original_image));
        }
    }

    /**
     * Checks or unchecks the current page. Unchecking removes the selection at currentPosition.
     * Checking first applies the count limit, resolves the item and the video rules, and then adds
     * the selection at currentPosition. Both paths then sync the original toggle and the confirm
     * button.
     */
    final void toggleImageSelection() {
        final ArrayList<AttachImageItem> selected = NetworkManager.getInstance().getSelectedImages();
        final AttachImageItem imageItem;
        if (topBar.getRightImage().isSelected()) {
            topBar.getRightImage().setSelected(false);
            imageItem = NetworkManager.getInstance().removeSelectedImage(currentPosition);
        } else {
            // The limit is an equality test: with mMaxCount 3 and three items selected, a fourth
            // pick is refused with a toast. A null list skips the check.
            if (selected != null && selected.size() == config.mMaxCount) {
                ToastUtil.showToast(this, "本次选择，最多选择" + config.mMaxCount + "张图片");
                return;
            }
            // The item is found by the pager's current item id, while add and remove use
            // currentPosition; PageChangeListener keeps the two equal after each page change.
            final String id = NetworkManager.getInstance().getImageId(viewPager.getCurrentItem());
            AttachImageItem item = NetworkManager.getInstance().getAttachImageItem(id);
            Cursor cursor = NetworkManager.getInstance().getSystemAlbumGridViewCursor();
            if (item == null) {
                // Falls back to an item built from the shared cursor's row for the current page.
                if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(viewPager.getCurrentItem())) {
                    return;
                }
                item = AttachImageItem.createImageItem(cursor);
                if (item == null) {
                    return;
                }
            }
            if (item.isVideo()) {
                // MAX_VIDEO_DURATION is 5 * 60 * 1000 = 300000 and is compared directly with
                // getDuration; a video without a path is refused as well.
                if (item.getDuration() > LocalAlbumConfig.MAX_VIDEO_DURATION) {
                    ToastUtil.showToast(this, "请选择不超过5分钟的视频");
                    return;
                } else if (TextUtils.isEmpty(item.getImagePath())) {
                    ToastUtil.showToast(this, AppInfoUtil.getStringSafe(R.string.msg_video_data_wrong));
                    return;
                }
            }
            // A new video replaces an earlier one when hasMoreVideo says so or when no videos are
            // allowed (mMaxCountOfSelectedVideo is 0). Only the first video in the list is
            // removed, and the loop breaks right after the removal so the for-each iterator never
            // steps over the changed list.
            if (item.isVideo() && (AttachImageItem.hasMoreVideo(selected) || config.mMaxCountOfSelectedVideo == 0)) {
                if (selected != null) {
                    for (AttachImageItem imgItem : selected) {
                        if (imgItem.isVideo()) {
                            selected.remove(imgItem);
                            break;
                        }
                    }
                }
            }
            topBar.getRightImage().setSelected(true);
            imageItem = NetworkManager.getInstance().addSelectedImage(currentPosition);
        }

        // imageItem is what NetworkManager returned for the add or the remove. A GIF forces
        // original size on, otherwise the current toggle state is kept, and the toggle is then set
        // to match, so picking a GIF turns original on.
        if (imageItem != null) {
            final boolean isSrc = imageItem.isGif()
                    || bottomBar.getLeftIv().isSelected();
            imageItem.setIsOrigin(isSrc ? 1 : 0);
            bottomBar.getLeftIv().setSelected(isSrc);
        }

        final ArrayList<AttachImageItem> items = NetworkManager.getInstance().getSelectedImages();
        bottomBar.setRightBtnTxt("确定(" + items.size() + ")");

        // With a non-empty selection, the confirm button shows the count and is marked selected;
        // otherwise it shows the plain confirm string and is unselected.
        if (NetworkManager.getInstance().getSelectedImages() != null
                && NetworkManager.getInstance().getSelectedImages().size() > 0) {
            bottomBar.setRightBtnTxt("确定(" + items.size() + ")");
            bottomBar.getRightTv().setSelected(true);
        } else {
            bottomBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.confirm));
            bottomBar.getRightTv().setSelected(false);
        }
        updateOriginalButton();
    }

    /**
     * topBar is null until findView has run. After that, the check mark shows whether
     * NetworkManager holds an item for this position.
     */
    public void refreshSelectState(int position) {
        if (topBar != null) {
            if (NetworkManager.getInstance().getAttachImageItem(position) == null) {
                topBar.getRightImage().setSelected(false);
            } else {
                topBar.getRightImage().setSelected(true);
            }
        }
    }

    protected void updateWindowInit() {
        imageWindow.setIndicatorMode(1, browserConfig.getInitPosition(), imagesCount);
    }

    protected void setPageInfo(int currentIndex, int position, int totalPages) {
        imageWindow.selectIndicator(currentIndex, position, totalPages);
    }

    /**
     * Resets the zoom of the page that was just left. The loop scans only the pages the pager
     * currently holds and stops at the one whose Integer tag equals position. Regular images are
     * recycled so they load again, and a PhotoView is animated back to scale 1.
     */
    private void applyFitScale(int position) {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewGroup page = (ViewGroup) viewPager.getChildAt(i);
            final View view = page.findViewById(R.id.id_browser_large_image_image);
            final Integer tag = (Integer) page.getTag();
            if (tag != position) {
                continue;
            }
            if (view instanceof SubsamplingScaleImageView) {
                Cursor cursor = NetworkManager.getInstance().getSystemAlbumGridViewCursor();
                // With no usable shared cursor, it reloads the album and returns without resetting
                // this page.
                if (cursor == null || cursor.isClosed()) {
                    loadAlbum();
                    return;
                }
                if (cursor.moveToPosition(position)) {
                    String url = AttachImageItem.getUrl(cursor);
                    BitmapFactory.Options opts = ImageDecodeUtil.decodeBounds(url);
                    // Example: 1200 × 800 gives ratios of 1.5 and 0.67, so the view is recycled,
                    // while 1000 × 4000 gives 4 and is kept as is. A width or height of 0 gives an
                    // infinite or NaN ratio and also skips the reset.
                    int bitmapWidth = opts.outWidth;
                    int bitmapHeight = opts.outHeight;
                    // only images with an aspect ratio of at most 3:1 are reset
                    if (bitmapWidth * 1f / bitmapHeight <= 3f && bitmapHeight * 1f / bitmapWidth <= 3f) {
                        ((SubsamplingScaleImageView) view).recycle();
                    }
                }
            } else if (view instanceof PhotoView) {
                ((PhotoView) view).setScale(1f, true);
            }
            // Only one page can carry the tag, so the scan stops here.
            break;
        }
    }

    /**
     * Must run before toggleWindowBars, which starts these four animations. Only the two "in"
     * animations get listeners here, but toggleWindowBars attaches listeners again each time.
     */
    final void loadAnimations() {
        scaleTopIn = AnimationUtils.loadAnimation(this, R.anim.scale_top_in);
        scaleTopOut = AnimationUtils.loadAnimation(this, R.anim.scale_top_out);
        scaleBottomIn = AnimationUtils.loadAnimation(this, R.anim.scale_bottom_in);
        scaleBottomOut = AnimationUtils.loadAnimation(this, R.anim.scale_bottom_out);
        scaleTopIn.setAnimationListener(topAnimListener);
        scaleBottomIn.setAnimationListener(bottomAnimListener);
    }

    /**
     * Both bars switch together, following the top bar's visibility. Visibility changes at once,
     * and TopAnimListener and BottomAnimListener clear each animation when it ends.
     */
    protected void toggleWindowBars() {
        if (imageWindow.topTitleBar != null && imageWindow.bottomTitleBar != null) {
            if (imageWindow.topTitleBar.getVisibility() == View.GONE) {
                imageWindow.topTitleBar.setAnimation(scaleTopIn);
                scaleTopIn.setAnimationListener(topAnimListener);
                scaleTopIn.start();
                imageWindow.bottomTitleBar.setAnimation(scaleBottomIn);
                scaleBottomIn.setAnimationListener(bottomAnimListener);
                scaleBottomIn.start();
                imageWindow.topTitleBar.setVisibility(View.VISIBLE);
                imageWindow.bottomTitleBar.setVisibility(View.VISIBLE);
            } else {
                imageWindow.topTitleBar.setAnimation(scaleTopOut);
                scaleTopOut.setAnimationListener(topAnimListener);
                scaleTopOut.start();
                imageWindow.bottomTitleBar.setAnimation(scaleBottomOut);
                scaleBottomOut.setAnimationListener(bottomAnimListener);
                scaleBottomOut.start();
                imageWindow.topTitleBar.setVisibility(View.GONE);
                imageWindow.bottomTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always reports RESULT_OK, including after a denied permission or a back press. The exit
     * animation's end (type 2) also comes through here.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (shouldFinish) {
            intent.putExtra("finish", true);
        }
        intent.putExtra("isSrc", selectedOriginal); //是否为原图
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While a video plays full screen, back only calls setStatusBar, which is empty here, and
        // is consumed.
        if (VideoPlayerStandard.isFullScreenPlaying()) {
            setStatusBar();
            return;
        }
        if (browserConfig.getCols() == 0) {
            finish();
        } else {
            // A first back with the bars shown hides them and posts the exit, so the exit runs
            // after this event; a back with the bars hidden exits at once. With a null topBar,
            // nothing happens.
            if (topBar != null) {
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    topBar.post(new HideBarsRunnable(this));
                } else {
                    exitWithTransition();
                }
            }
        }
    }

    /**
     * Shows the current item on the transition image and shrinks it to that item's grid cell; the
     * animation's end then finishes the screen. A missing cursor, a failed read or any throwable
     * falls back to the default back handling or a plain finish.
     */
    protected void exitWithTransition() {
        try {
            Cursor localCursor = NetworkManager.getInstance().getSystemAlbumGridViewCursor();
            if (localCursor == null || localCursor.isClosed()) {
                super.onBackPressed();
                return;
            }
            AttachImageItem item = null;
            // The shared cursor's position is saved, and it is restored before the item is shown,
            // so the cursor ends where it started.
            int selectedPosition = localCursor.getPosition();
            if (localCursor.moveToPosition(currentPosition)) {
                item = AttachImageItem.createImageItem(localCursor);
            }
            if (item == null) {
                finish();
                return;
            } else {
                if (localCursor.moveToPosition(selectedPosition)) {
                    showImageItem(item);
                }
            }
            // The exit animation runs only with a BitmapDrawable; with no drawable, or one of
            // another type, the screen closes without animating.
            final boolean noBitmap = smoothImageView.getDrawable() == null
                    || !(smoothImageView.getDrawable() instanceof BitmapDrawable);
            if (noBitmap) {
                finish();
            } else {
                final BrowserImageConfig config = browserConfig;
                updateLocationOffset();
                viewPager.setVisibility(View.GONE);
                smoothImageView.setThumbRect(config.getViewWidth(), config.getViewHeight(), locationX, locationY);
                smoothImageView.setVisibility(View.VISIBLE);
                smoothImageView.startExitAnimation();
            }
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
            super.onBackPressed();
        }
    }

    /**
     * Adds the grid distance between the start cell and the current cell to locationX and
     * locationY. Example: with cols 4, start index 1 and current item 6, the rows are ceil(2/4)=1
     * and ceil(7/4)=2 and the columns are 1 and 2, so each coordinate grows by one cell plus its
     * spacing. It is only reached with a non-zero cols, through onBackPressed.
     */
    private void updateLocationOffset() {
        final int cols = browserConfig.getCols();
        final int currentItem = viewPager.getCurrentItem();
        int initRows = (int) Math.ceil(1f * (browserConfig.getInitPosition() + 1) / cols);
        int currentRows = (int) Math.ceil(1f * (currentItem + 1) / cols);
        int currentCols = currentItem % cols;
        int initCols = (browserConfig.getInitPosition() % cols);
        locationX += (currentCols - initCols) * (browserConfig.getViewWidth() + browserConfig.getHorizontalSpacing());
        locationY += (currentRows - initRows) * (browserConfig.getViewHeight() + browserConfig.getVerticalSpacing());
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void openAnim() {
        // Both window transitions are 0 because the transition image plays the zoom itself.
        overridePendingTransition(0, 0);
    }

    @Override
    public void backAnim() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleFullScreen() {
        // Below API 18 the window is set to full screen; from API 18 on, the flag is cleared.
        if (Build.VERSION.SDK_INT < 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//for lower api versions.
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns false for a null or empty selection and skips null entries while it looks for a GIF.
     */
    private boolean hasGifSelected() {
        ArrayList<AttachImageItem> selected = NetworkManager.getInstance().getSelectedImages();
        if (selected == null || selected.isEmpty()) {
            return false;
        }
        for (int i = 0; i < selected.size(); i++) {
            AttachImageItem item = selected.get(i);
            if (item != null && item.isGif()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checker is built once, with the storage write permission and its rationale string; every
     * call asks again through request().
     */
    private void requestStoragePermission() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this)
                    .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setRationaleIds(new int[]{R.string.rationale_msg_of_storage})
                    .setPermissionListener(permissionListener);
        }
        mPermissionHelper.request();
    }

    private PermissionCallback permissionListener = new PermissionCallbackImpl(this);

    /** A new cursor over the album: shared through NetworkManager and paged by a fresh adapter. */
    static class AlbumLoaderCallback implements AlbumLoader.LoaderListener {

        final BrowserAlbumLargeImagesActivity activity;

        AlbumLoaderCallback(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadFinished(Cursor cursor) {
            // The new cursor replaces the shared one, and a null cursor gives a count of 0.
            NetworkManager.getInstance().setSystemAlbumGridViewCursor(cursor);
            activity.imagesCount = cursor == null ? 0 : cursor.getCount();
            // Each load builds a new adapter with its click listener and jumps to currentPosition,
            // so the page the user was on is kept.
            activity.pagerAdapter = new BrowserAlbumLargeImagesAdapter(activity);
            activity.pagerAdapter.setOnItemClickListener(new ItemClickListener(activity));
            activity.pagerAdapter.setViewPager(activity.viewPager);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(activity.currentPosition);
            activity.imageWindow.setIndicatorMode(1, activity.currentPosition, activity.imagesCount);
        }

        @Override
        public void onLoaderReset() {
            // Clears the shared cursor, so later reads see null and call loadAlbum again.
            NetworkManager.getInstance().setSystemAlbumGridViewCursor(null);
        }
    }

    /** Ends a bar's animation so that the bar keeps the visibility it was given. */
    static class TopAnimListener implements Animation.AnimationListener {

        final BrowserAlbumLargeImagesActivity activity;

        TopAnimListener(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (activity.imageWindow.topTitleBar != null) {
                activity.imageWindow.topTitleBar.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** See {@link TopAnimListener}, for the bottom bar. */
    static class BottomAnimListener implements Animation.AnimationListener {

        final BrowserAlbumLargeImagesActivity activity;

        BottomAnimListener(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (activity.imageWindow.bottomTitleBar != null) {
                activity.imageWindow.bottomTitleBar.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** A tap on a page shows or hides the bars. */
    static class ItemClickListener implements View.OnClickListener {

        final BrowserAlbumLargeImagesActivity activity;

        ItemClickListener(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleWindowBars();
        }
    }

    /** A new page: the pages around it zoom back, its selection and the indicator follow. */
    static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        final BrowserAlbumLargeImagesActivity activity;

        PageChangeListener(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // previous must be read before currentPosition is overwritten, because the page that
            // was left is the one applyFitScale resets.
            int previous = activity.currentPosition;
            activity.currentPosition = position;
            activity.applyFitScale(previous);
            activity.refreshSelectState(position);
            activity.setPageInfo(position, previous, activity.imagesCount);
        }
    }

    /** After the enter transition the pages are set up; after the exit one the screen closes. */
    static class TransformEndListener implements SmoothImageView.OnTransformListener {

        final BrowserAlbumLargeImagesActivity activity;

        TransformEndListener(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTransform(int type) {
            // Type 1 is the end of the enter animation and type 2 the end of the exit animation;
            // any other value is ignored.
            if (type == 1) {
                activity.initPages();
            } else if (type == 2) {
                activity.finish();
            }
        }
    }

    /** Swaps the transition image for the pages once they are laid out. */
    static class InitPagesRunnable implements Runnable {

        final BrowserAlbumLargeImagesActivity activity;

        InitPagesRunnable(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.showAlbumGrid();
            // Swiping is allowed only from here on, after the pager is visible.
            activity.viewPager.setEnabled(true);
        }
    }

    /** Back with the bars shown hides them first, then leaves with the exit transition. */
    static class HideBarsRunnable implements Runnable {

        final BrowserAlbumLargeImagesActivity activity;

        HideBarsRunnable(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.exitWithTransition();
        }
    }

    /** With the storage permission the album loads; without it the screen closes. */
    static class PermissionCallbackImpl implements PermissionCallback {

        final BrowserAlbumLargeImagesActivity activity;

        PermissionCallbackImpl(BrowserAlbumLargeImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPermissionGranted() {
            activity.loadAlbum();
        }

        @Override
        public void onPermissionDenied() {
            activity.finish();
        }
    }
}
