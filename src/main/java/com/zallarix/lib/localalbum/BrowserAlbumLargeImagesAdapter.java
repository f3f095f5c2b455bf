/*
 * Pages through the system album one image per page, using the album cursor shared through
 * NetworkManager. instantiateItem reads each page's path and date from that cursor and picks a
 * viewer from the decoded bounds: GifImageView for GIFs, PhotoView fed a thumbnail, or a tiled
 * SubsamplingScaleImageView. loadImage then starts the matching loader, and each loader's listener
 * hides the page's progress bar when it finishes or fails. Taps and photo taps all end in onClick,
 * which hands the root view to clickListener or plays a video. A vertical pull finishes the
 * activity and fades the background on the way.
 */
package com.zallarix.lib.localalbum;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.lib.gif.GifImageLoader;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrovel.youxin.R;
import com.lzy.widget.OneViewVerticalSlide;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import pl.droidsonroids.gif.GifImageView;

/**
 * The pager, context and click listener are package-visible because the helper listeners read
 * them: GifLoadListener scans pager, and FinishOnSlideListener and ProgressLoadingListener cast
 * context to Activity.
 */
class BrowserAlbumLargeImagesAdapter extends PagerAdapter implements OnClickListener, OnLongClickListener, OnPhotoTapListener {
    /**
     * Square thumbnail edge, used both to load thumbnails and to build the cache key for the tiled
     * viewer's preview.
     */
    private int bitmapSize;
    /**
     * One-way switch: true at construction, cleared by the first loadNormalImage or showImage
     * call.
     */
    private boolean firstLoad = true;
    /**
     * Read once in the constructor and never reassigned, so getCount keeps this value for the
     * adapter's whole life.
     */
    private int imageCount;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    Context context;
    ViewPager pager;


    BrowserAlbumLargeImagesAdapter(Context context) {
        this.context = context;
        bitmapSize = AttachImageItem.sBitmapSize;
        NetworkManager imageManager = NetworkManager.getInstance();
        imageCount = imageManager.getImagesCountOfFolder();
    }

    /**
     * The cast holds because instantiateItem always returns a OneViewVerticalSlide, even after a
     * failure.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", "destroyItem     : " + object);
        }
        container.removeView((OneViewVerticalSlide) object);
    }

    public int getCount() {
        return imageCount;
    }

    /** A tap on a page's root view goes to the listener. */
    void setOnItemClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Sets the same field as setPager; GifLoadListener needs it to find loaded GIF pages.
     */
    void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Builds the page tree as slide > root FrameLayout > background, image node, optional video
     * badge, progress bar. Later children draw above earlier ones, so the progress bar sits on
     * top.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        OneViewVerticalSlide container1 = null;
        try {
            NetworkManager manager = NetworkManager.getInstance();
            Cursor cursor = manager.getSystemAlbumGridViewCursor();
            String path = "";
            long modifyDate = 0;
            // If the cursor is missing or closed, the activity is asked to reload the album and
            // the page is still built, without a path from the cursor. A failed moveToPosition
            // also leaves path and modifyDate unset.
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToPosition(position)) {
                    path = AttachImageItem.getUrl(cursor);
                    modifyDate = AttachImageItem.getDateModified(cursor);
                }
            } else {
                BrowserAlbumLargeImagesActivity activity = (BrowserAlbumLargeImagesActivity) context;
                activity.loadAlbum();
            }
            // Only the bounds are decoded here; w and h drive the GIF sizing, the viewer choice
            // and the tiled viewer's dimensions.
            BitmapFactory.Options options = ImageDecodeUtil.decodeBounds(path);
            int w = options.outWidth;
            int h = options.outHeight;
            boolean gifMode = AttachImageItem.isGif(AttachImageItem.getImageType(path));
            // When isScaleImage returns true the page uses a PhotoView fed a thumbnail; otherwise
            // it uses a SubsamplingScaleImageView.
            boolean isUsePhotoView = ImageDecodeUtil.isScaleImage(w, h);
            // This background is the view that AlphaDragCallback fades during a vertical drag.
            View background = new View(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            background.setLayoutParams(params);
            background.setBackgroundResource(R.color.bg_large_image);
            container1 = new OneViewVerticalSlide(context);
            container1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Pulling the page down finishes the hosting activity.
            container1.setOnPullDownListener(new FinishOnSlideListener(this));
            // The root_view id lets onClick tell a background tap apart from a tap on the image
            // node.
            FrameLayout rootView = new FrameLayout(context);
            rootView.setId(R.id.root_view);
            View node;
            ImageView videoTipImageView = null;
            // GIF pages get a view sized by getGifSize and no video badge, so videoTipImageView
            // stays null.
            if (gifMode) {
                ImageSize size = ImageDecodeUtil.getGifSize(w, h);
                LayoutParams lp = new LayoutParams(size.getWidth(), size.getHeight());
                node = new GifImageView(context);
                lp.gravity = Gravity.CENTER;
                node.setLayoutParams(lp);
            } else {
                // Non-GIF viewers are sized to the screen in portrait terms: shorter side wide,
                // longer side tall.
                LayoutParams lp = new LayoutParams(ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide());
                if (isUsePhotoView) {
                    node = new PhotoView(context);
                    lp.gravity = Gravity.CENTER;
                    node.setLayoutParams(lp);
                    ((PhotoView) node).setOnPhotoTapListener(this);
                } else {
                    node = new SubsamplingScaleImageView(context);
                    lp.gravity = Gravity.CENTER;
                    node.setLayoutParams(lp);
                    node.setOnClickListener(this);
                }
                // The 60dp play badge is built for every non-GIF page but shown only when the
                // row's MIME type starts with "video/".
                videoTipImageView = new ImageView(context);
                videoTipImageView.setId(R.id.videoTagView);
                lp = new LayoutParams(ScreenUtils.dp2px(60f), ScreenUtils.dp2px(60f));
                lp.gravity = Gravity.CENTER;
                videoTipImageView.setImageResource(R.drawable.icon_video);
                videoTipImageView.setLayoutParams(lp);
                // Reads the cursor at the row that moveToPosition selected above.
                String mimeType = AttachImageItem.getMineType(cursor);
                if (mimeType != null && mimeType.startsWith("video/")) {
                    videoTipImageView.setVisibility(View.VISIBLE);
                    videoTipImageView.setOnClickListener(this);
                } else {
                    videoTipImageView.setVisibility(View.GONE);
                }

            }
            // All three viewer types share this id, so GifLoadListener and onClick can find the
            // node without knowing its class.
            node.setId(R.id.id_browser_large_image_image);
            rootView.addView(background);
            rootView.addView(node);
            if (videoTipImageView != null)
                rootView.addView(videoTipImageView);
            ProgressBar progress = new ProgressBar(context);
            progress.setId(R.id.id_browser_large_image_progressbar);
            LayoutParams lp = new LayoutParams(ScreenUtils.dp2px(30f), ScreenUtils.dp2px(30f));
            lp.gravity = Gravity.CENTER;
            progress.setLayoutParams(lp);
            progress.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_rotate));
            rootView.addView(progress);
            // The node's tag is its path. GifLoadListener matches this against the imageId of a
            // finished load, and loadGif receives the same path as that id.
            node.setTag(path);
            // The position tags let playVideo find the cursor row again, reading it from the
            // badge's parent, which is rootView.
            container1.setTag(position);
            rootView.setTag(position);
            container1.addView(rootView);
            container.addView(container1);
            rootView.setOnClickListener(this);
            // Must come after the background exists, since the callback keeps a reference to it.
            container1.setOutDragCallBack(new AlphaDragCallback(this, background));
            setupClickListeners(node, isUsePhotoView);
            // Runs last, once every view is attached, because the loaders and listeners look views
            // up by id and tag.
            loadImage(position, node, progress, gifMode, isUsePhotoView, path, w, h, modifyDate);
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", t);
            }
            if (container1 == null) {
                container1 = new OneViewVerticalSlide(context);
            }
        }
        return container1;
    }

    /**
     * PhotoView taps arrive through ViewTapListener instead of a plain click listener. Every
     * viewer type forwards long clicks to onLongClick.
     */
    private void setupClickListeners(View view, boolean isUsePhotoView) {
        if (isUsePhotoView && view instanceof PhotoView) {
            ((PhotoView) view).setOnViewTapListener(new ViewTapListener(this));
        } else {
            view.setOnClickListener(this);
        }
        view.setOnLongClickListener(this);
    }

    /**
     * Picks the loader that matches the viewer created in instantiateItem. The casts depend on
     * gifMode and isUsePhotoView having the same values used there.
     */
    private void loadImage(int position, View view, View progress, boolean gifMode, boolean isUsePhotoView,
                           String path, int w, int h, long dateModified) {
        if (gifMode) {
            final GifImageView node = (GifImageView) view;
            // Pre-set to NULL here
            node.setImageBitmap(null);
            GifImageLoader.loadGif(context, node, progress, w, h, path, path, new GifLoadListener(this));
        } else if (isUsePhotoView) {
            loadNormalImage(position, (PhotoView) view, (ProgressBar) progress, path, dateModified);
        } else {
            // For the tiled viewer, the progress view is handed to ImageEventListener, which hides
            // it on load or on any error. w and h arrive there as its position and size arguments.
            final SubsamplingScaleImageView node = (SubsamplingScaleImageView) view;
            node.setOnImageEventListener(new ImageEventListener(this, progress, w, h, node));
            // Tiles decode at 160 dpi, the viewer can zoom up to 50x, and EXIF orientation rotates
            // the image.
            node.setMinimumTileDpi(160);
            node.setMaxScale(50f);
            node.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            loadTiledImage(position, node, path, w, h, dateModified);
        }
    }

    /**
     * Shows the progress bar and sets a thumbnail right away, or clears the view if the thumbnail
     * is missing or recycled. It then asks LocalImageLoader for a 480x800 FIT_CENTER image, and
     * ProgressLoadingListener hides the progress bar when that load ends.
     */
    private void loadNormalImage(int position, ImageView node, ProgressBar progress, String path, long dateModified) {
        progress.setVisibility(View.VISIBLE);
        Bitmap bitmap = LocalImageLoader.loadThumbnail(path, bitmapSize, bitmapSize, dateModified);
        if (bitmap != null && !bitmap.isRecycled()) {
            node.setImageBitmap(bitmap);
        } else {
            node.setImageBitmap(null);
        }
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "BrowserAlbumLargeImages pos = " + position + " isUsrNormalView = true"
                    + " path = " + path + "     bitmap = " + bitmap);
        }
        clearFirstLoad();
        NetworkManager imageManager = NetworkManager.getInstance();
        Cursor cursor = imageManager.getSystemAlbumGridViewCursor();
        // Depends on the shared cursor still being at this page's row from instantiateItem. The
        // final display argument is 1 for video rows and 0 otherwise.
        String mimeType = AttachImageItem.getMineType(cursor);
        LocalImageLoader.getInstance(context).display(node, path, 0, null, ImageView.ScaleType.FIT_CENTER, 480, 800,
                dateModified, new ProgressLoadingListener(this, progress), 1, 100, -1L,
                mimeType != null && mimeType.startsWith("video/") ? 1 : 0);
    }

    private void loadTiledImage(int position, SubsamplingScaleImageView node, String path, int w, int h,
                                long dateModified) {
        // The key uses the same path, size and date arguments that loadNormalImage passes to
        // loadThumbnail. A bitmap found under it becomes the preview, and null means no preview.
        String key = LocalImageLoader.buildCacheKey(path, bitmapSize, bitmapSize, dateModified);
        NetworkManager imageManager = NetworkManager.getInstance();
        Bitmap bitmap = imageManager.getBitmap(key);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "BrowserAlbumLargeImages pos = " + position + " isUsrNormalView = false"
                    + " path = " + path + "     bitmap = " + bitmap);
        }
        // setImage is deferred until the view tree's global layout pass; LayoutReadyListener calls
        // showImage and then removes itself.
        node.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, node, path, w, h, bitmap));
    }

    /**
     * Both gifMode branches set the same source, so the result does not depend on gifMode.
     */
    void showImage(SubsamplingScaleImageView node, String path, int w, int h, boolean gifMode, Bitmap bitmap) {
        clearFirstLoad();
        // Nothing is set when either dimension is not positive; BitmapFactory reports -1 for a
        // file whose bounds it cannot decode.
        if (w > 0 && h > 0) {
            if (bitmap == null) {
                if (gifMode) {
                    node.setImage(ImageSource.uri(path).dimensions(w, h));
                } else {
                    node.setImage(ImageSource.uri(path).dimensions(w, h));
                }
            } else {
                // Use the cached thumbnail as the preview while the full image loads
                node.setImage(ImageSource.uri(path).dimensions(w, h),
                        ImageSource.bitmap(bitmap));
            }
        }
    }

    private void clearFirstLoad() {
        if (firstLoad) {
            firstLoad = false;
        }
    }


    /**
     * object is the slide returned by instantiateItem, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * No state is saved or restored, so the pager keeps no adapter state across recreation.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    /**
     * PhotoView photo taps are routed into onClick with the PhotoView as the view, so they follow
     * the image-node branch.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        onClick(view);
    }

    /**
     * Any exception, including one thrown by playVideo, is caught here and logged only.
     */
    public void onClick(View view) {
        try {
            // A click on the root view or the image node reaches clickListener as the root view,
            // and only the badge plays video. Other ids are ignored.
            if (view.getId() == R.id.root_view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            } else if (view.getId() == R.id.id_browser_large_image_image) {
                if (clickListener != null) {
                    clickListener.onClick((View) view.getParent());
                }
            } else if (view.getId() == R.id.videoTagView) {
                playVideo(view);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", (Object) e);
            }
        }
    }

    private void playVideo(View view) {
        NetworkManager imageManager = NetworkManager.getInstance();
        Cursor cursor = imageManager.getSystemAlbumGridViewCursor();
        // The badge's parent is rootView, whose Integer tag is the page position. The cursor is
        // moved there before the path is read.
        if (cursor.moveToPosition((Integer) ((View) view.getParent()).getTag())) {
            String path = AttachImageItem.getUrl(cursor);
            SystemAlbumSelectedActivity.startVideoPlayer(context, path);
        }
    }

    /**
     * Returning false leaves the long click unconsumed by this handler.
     */
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onLongClick(view);
        }
        return false;
    }

    /**
     * Writes the same field as setOnItemClickListener; whichever is called last takes effect.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same field as setViewPager.
     */
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }
}
