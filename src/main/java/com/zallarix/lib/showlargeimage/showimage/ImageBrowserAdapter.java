/*
 * Builds the pages of a full-screen media pager from a list of OnImageInfo entries and loads each
 * page's picture, GIF or video thumbnail. instantiateItem, or instantiateSingle when the mode is
 * 1, picks a view type for each entry. It stacks that view with a progress bar and an optional
 * original-image button and tags the page with its entry. bindImage then loads from a local file
 * when the compressed path exists, or fetches over the network otherwise. Static nested listeners
 * take the loader callbacks to hide progress, size tiled images and show originals, while taps
 * funnel through this adapter to the listeners set from outside.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.file.FileSizeFormatter;
import com.zallarix.lib.gif.GifImageLoader;
import com.zallarix.lib.gif.GifLoadCallback;
import com.zallarix.lib.imageloader.BaseImageLoader;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.lib.showlargeimage.display.ImageDisplayHelper;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.PagerContainer;
import com.zallarix.widget.PhotoProgressBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrovel.youxin.R;
import com.lzy.widget.OneViewVerticalSlide;
import com.lzy.widget.VerticalSlide;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own click, long-click and photo-tap listener, so every page's input ends in onClick
 * or onLongClick, where touchEnabled and the outside listeners are applied.
 */
public class ImageBrowserAdapter extends PagerAdapter implements OnClickListener, OnLongClickListener, OnPhotoTapListener
{
	/**
	 * When false, onClick and onLongClick drop events instead of forwarding them to the outside
	 * listeners.
	 */
	private boolean touchEnabled = true;

	private static final String TAG = "ScaleImageViewAlbumAdapter";
	
	Context	context;

	private List<OnImageInfo>	imageInfos;
	/**
	 * Global switch that is ANDed with each entry's own flag; GIF entries get no button whatever
	 * its value.
	 */
	private boolean				showOriginal	= true;
	/**
	 * Mode 1 builds plain FrameLayout pages painted with backgroundColor. Any other value wraps
	 * each page in a OneViewVerticalSlide with pull-down-to-close and a fading backdrop.
	 */
	private int					displayMode;
	private int					backgroundColor	= Color.parseColor("#1f1f1f");
	/**
	 * Static, so every construction replaces the loader seen by all instances of this adapter.
	 */
	private static BaseImageLoader		imageLoader;
	/**
	 * Edge length of the square thumbnail whose memory-cache key loadThumbnail rebuilds.
	 */
	private int					thumbSize;
	private int					screenWidth;
	private int					screenHeight;
	private OnClickListener		clickListener;
	private OnLongClickListener	longClickListener;
	/**
	 * One MultiCallback shared by every GIF view, so a drawable can redraw each view registered
	 * with it.
	 */
	pl.droidsonroids.gif.MultiCallback gifController = new pl.droidsonroids.gif.MultiCallback();
	/**
	 * Searched by GifLoadListener for the page whose tag matches a finished GIF; while it is null,
	 * loaded GIFs are not placed on any page.
	 */
	PagerContainer dragCallback;
	
	ImageBrowserAdapter(Context context, List<OnImageInfo> infos, int mode)
	{
		this.imageInfos = infos;
		this.context = context;
		this.displayMode = mode;
		imageLoader = LocalImageLoader.getInstance(context);
		// Four thumbnails across with five 10dp gaps. If the shorter side is 1080 and dp2px(10)
		// gives 30, then (1080 - 150) / 4 = 232.5, which truncates to 232.
		thumbSize = (int) ((ScreenUtils.getShorterSide() - (5 * ScreenUtils.dp2px(10))) / 4.0f);
		screenWidth = ScreenUtils.getShorterSide();
		screenHeight = ScreenUtils.getLongerSide();
	}
	
	/**
	 * Inflates the original-image button, placed bottom-right with 8dp and 10dp margins. Its root
	 * is cast to RelativeLayout elsewhere, with the bar read as child 0 and the label as child 1.
	 */
	private View createDownloadingView()
	{
		View view = View.inflate(context, R.layout.view_image_downloading, null);
		view.setMinimumHeight(ScreenUtils.dp2px(30));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		params.bottomMargin = ScreenUtils.dp2px(8);
		params.rightMargin = ScreenUtils.dp2px(10);
		view.setLayoutParams(params);
		return view;
	}
	
	private void setViewText(final View view, final String res)
	{
		((TextView) view).setText(res);
	}
	
	/**
	 * Pages are the views that instantiateItem returns, so the object itself is removed.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "destroyItem     : " + object);
		container.removeView((View) object);
	}
	
	@Override
	public int getCount()
	{
		return imageInfos.size();
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		Object result;
		// Mode 1 delegates to instantiateSingle, which builds the same contents without the slide
		// wrapper and backdrop view.
		if(displayMode == 1)
		{
			result = instantiateSingle(container, position);
		}
		else
		{
			OneViewVerticalSlide slidePageView = null;
			try
			{
				// A separate backdrop sits beneath the image so that dragging can fade it through
				// DragAlphaCallback without fading the picture.
				View bgview = new View(context);
				FrameLayout.LayoutParams lpm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				bgview.setLayoutParams(lpm);
				bgview.setBackgroundResource(R.color.bg_large_image);
				
				OnImageInfo imageInfo = imageInfos.get(position);
				// Decides the image widget: true gives a PhotoView, false gives a tiled
				// SubsamplingScaleImageView. GIF and video entries are checked before this flag is
				// used.
				final boolean isScaleImage = ImageDecodeUtil.isScaleImage(imageInfo.getRealWidth(), imageInfo.getRealHeight());
				
				slidePageView = new OneViewVerticalSlide(context);
				slidePageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				// Pulling the page down ends the hosting Activity; see SlideFinishCallback.
				slidePageView.setOnPullDownListener(new SlideFinishCallback(this));
				
				final FrameLayout parent = new FrameLayout(context);
				int w = screenWidth;
				int h = screenHeight;
				View imageView = null;
				if(imageInfo.isGif())
				{
					// A GIF gets a view sized to getGifSize's result instead of the full screen.
					final ImageSize imageSize = ImageDecodeUtil.getGifSize(imageInfo.getRealWidth(), imageInfo.getRealHeight());
					w = imageSize.getWidth();
					h = imageSize.getHeight();
					GifImageView gifView = new GifImageView(context);
					imageView = gifView;
					gifController.addView(gifView);
				}
				else if(imageInfo.isVideo())
				{
					// Video pages return early. They get no backdrop, progress bar or original
					// button, their page has no click listener, and only the thumbnail is loaded,
					// into the player's thumbImageView.
					final VideoPlayerStandard playerStandard = new VideoPlayerStandard(context);
					playerStandard.setUp(imageInfo.getVideoPath(), imageInfo.getId(), 0, new Object[]{""});
					ImageDisplayHelper.displayImageSimple(imageInfo.getCompressImageUrl(), "", playerStandard.thumbImageView, 0,
							imageInfo.getRotation(),null);
					FrameLayout.LayoutParams videoViewLp = new FrameLayout.LayoutParams(w, h);
					videoViewLp.gravity = Gravity.CENTER;
					parent.addView(playerStandard);
					slidePageView.setTag(imageInfo);
					slidePageView.addView(parent);
					container.addView(slidePageView);
					parent.setOnClickListener(null);
					if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "instantiateItem " + position + " " + playerStandard + " url = "
							+ imageInfo.getCompressImageUrl());
					return slidePageView;
				}
				else if(isScaleImage)
				{
					PhotoView photoView = new PhotoView(context);
					imageView = photoView;
					photoView.setOnPhotoTapListener(this);
				}
				else
				{
					imageView = new SubsamplingScaleImageView(context);
					imageView.setOnClickListener(this);
				}
				
				// The fixed id lets onOriginalClick and GifLoadListener find the image view inside
				// a page.
				imageView.setId(R.id.id_browser_large_image_image);
				FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(w, h);
				imgLp.gravity = Gravity.CENTER;
				imageView.setLayoutParams(imgLp);
				slidePageView.addView(parent);
				// The add order sets the drawing order: backdrop first, then the image, then the
				// progress bar and button, which are added later and sit on top.
				parent.addView(bgview);
				parent.addView(imageView);
				// Only bgview is handed to the drag callback, so only the backdrop fades.
				slidePageView.setOutDragCallBack(new DragAlphaCallback(this, bgview)); 
				PhotoProgressBar photoProgressBar = new PhotoProgressBar(context);
				photoProgressBar.setId(R.id.id_browser_large_image_progressbar);
				photoProgressBar.setProgressColor(AppConfigManager.getInstance().getThemeColor());
				FrameLayout.LayoutParams pLp = new FrameLayout.LayoutParams(ScreenUtils.dp2px(75),
						ScreenUtils.dp2px(75));
				pLp.gravity = Gravity.CENTER;
				photoProgressBar.setLayoutParams(pLp);
				parent.addView(photoProgressBar);
				
				View bottom = null;
				// The button appears only when the entry asks for it, showOriginal is set and the
				// entry is not a GIF.
				boolean addOriginalButton = imageInfo.isShowOriginalView() && showOriginal && !imageInfo.isGif();
				if(addOriginalButton)
				{
					bottom = addOriginalButton(parent);
				}
				
				// Both views carry the entry. The inner FrameLayout's tag is read by
				// onOriginalClick through the button's parent, and the outer slide's tag is what
				// GifLoadListener.findPage compares.
				parent.setTag(imageInfo);
				slidePageView.setTag(imageInfo);
				container.addView(slidePageView);
				
				parent.setOnClickListener(this);
				
				if(LogUtil.isDebug()) LogUtil.logDebug(TAG,
						"instantiateItem " + position + " " + imageView + " url = " + imageInfo.getCompressImageUrl());
				// Hidden up front; the network loaders make it visible again only when they start
				// a fetch.
				photoProgressBar.setVisibility(View.GONE);
				setupTapListeners(imageView, isScaleImage);
				
				if(addOriginalButton)
				{
					// Restores any percentage that DownloadProgressListener stored on the entry,
					// so a recreated page shows the same download progress.
					updateOriginalProgress(imageInfo, (RelativeLayout) bottom);
				}
				bindImage(imageView, photoProgressBar, position, isScaleImage);
			}
			catch(Throwable e)
			{
				// Any failure while building is logged. If the slide was never created, a bare
				// VerticalSlide is returned; otherwise the partly built slide is returned, so the
				// pager always gets an object.
				if(LogUtil.isLoggable()) LogUtil.logThrowable("HomeActivity", e);
				if(slidePageView == null)
				{
					return new VerticalSlide(context);
				}
			}
			
			result = slidePageView;
		}
		
		return result;
	}
	
	/**
	 * Single mode has the same contents as the slide path. The root FrameLayout paints
	 * backgroundColor itself, and there is no drag fade or pull-down close.
	 */
	private Object instantiateSingle(final ViewGroup container, final int position)
	{
		FrameLayout root = null;
		try
		{
			final OnImageInfo imageInfo = imageInfos.get(position);
			final boolean isScaleImage = ImageDecodeUtil.isScaleImage(imageInfo.getRealWidth(), imageInfo.getRealHeight());
			root = new FrameLayout(context);
			root.setBackgroundColor(backgroundColor);
			
			int w = screenWidth;
			int h = screenHeight;
			View imageView = null;
			if(imageInfo.isGif())
			{
				final ImageSize imageSize = ImageDecodeUtil.getGifSize(imageInfo.getRealWidth(), imageInfo.getRealHeight());
				w = imageSize.getWidth();
				h = imageSize.getHeight();
				GifImageView gifView = new GifImageView(context);
				imageView = gifView;
				gifController.addView(gifView);
			}
			else if(imageInfo.isVideo())
			{
				final VideoPlayerStandard playerStandard = new VideoPlayerStandard(context);
				playerStandard.setUp(imageInfo.getVideoPath(), imageInfo.getId(), 0, new Object[]{""});
				ImageDisplayHelper.displayImageSimple(imageInfo.getCompressImageUrl(), "", playerStandard.thumbImageView, 0,
						imageInfo.getRotation(),null);
				FrameLayout.LayoutParams videoViewLp = new FrameLayout.LayoutParams(w, h);
				videoViewLp.gravity = Gravity.CENTER;
				root.addView(playerStandard);
				root.setTag(imageInfo);
				container.addView(root);
				root.setOnClickListener(null);
				if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "instantiateItem " + position + " " + playerStandard + " url = "
						+ imageInfo.getCompressImageUrl());
				return root;
			}
			else if(isScaleImage)
			{
				PhotoView photoView = new PhotoView(context);
				imageView = photoView;
				photoView.setOnPhotoTapListener(this);
			}
			else
			{
				imageView = new SubsamplingScaleImageView(context);
				imageView.setOnClickListener(this);
			}
			
			imageView.setId(R.id.id_browser_large_image_image);
			FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(w, h);
			imgLp.gravity = Gravity.CENTER;
			imageView.setLayoutParams(imgLp);
			root.addView(imageView);
			
			PhotoProgressBar photoProgressBar = new PhotoProgressBar(context);
			photoProgressBar.setId(R.id.id_browser_large_image_progressbar);
			photoProgressBar.setProgressColor(AppConfigManager.getInstance().getThemeColor());
			FrameLayout.LayoutParams pLp = new FrameLayout.LayoutParams(ScreenUtils.dp2px(75),
					ScreenUtils.dp2px(75));
			pLp.gravity = Gravity.CENTER;
			photoProgressBar.setLayoutParams(pLp);
			root.addView(photoProgressBar);
			
			View bottom = null;
			boolean addOriginalButton = imageInfo.isShowOriginalView() && showOriginal && !imageInfo.isGif();
			if(addOriginalButton)
			{
				bottom = addOriginalButton(root);
			}
			
			root.setTag(imageInfo);
			container.addView(root);
			
			root.setOnClickListener(this);
			
			if(LogUtil.isDebug()) LogUtil.logDebug(TAG,
					"instantiateItem " + position + " " + imageView + " url = " + imageInfo.getCompressImageUrl());
			photoProgressBar.setVisibility(View.GONE);
			setupTapListeners(imageView, isScaleImage);
			
			if(addOriginalButton)
			{
				updateOriginalProgress(imageInfo, (RelativeLayout) bottom);
			}
			bindImage(imageView, photoProgressBar, position, isScaleImage);
		}
		catch(Throwable e)
		{
			// On failure, an empty FrameLayout is returned when root was never created.
			if(LogUtil.isLoggable()) LogUtil.logThrowable("HomeActivity", e);
			if(root == null)
			{
				root = new FrameLayout(context);
			}
		}
		return root;
	}
	
	/**
	 * Shows either the stored "NN%" text and bar value, or, when no percentage is stored, an empty
	 * bar and a label with the formatted file size. A null bottom, meaning no button, does
	 * nothing.
	 */
	private void updateOriginalProgress(OnImageInfo imageInfo, RelativeLayout bottom)
	{
		if(bottom != null)
		{
			TextView msg = (TextView) bottom.getChildAt(1);
			ProgressBar bar = (ProgressBar) bottom.findViewById(R.id.bar2);
			
			if(!TextUtils.isEmpty(imageInfo.getPercentStr()))
			{
				msg.setText(imageInfo.getPercentStr());
				bar.setProgress(imageInfo.getPercent());
			}
			else
			{
				bar.setProgress(0);
				setViewText(msg, "查看原图 " + FileSizeFormatter.format(imageInfo.getFileSize()));
			}
			
			// Posted so it runs after the label has been laid out and has a width.
			bar.post(new ProgressBarWidthUpdater(this, bar, msg));
		}
	}
	
	private View addOriginalButton(FrameLayout layout)
	{
		View view;
		view = createDownloadingView();
		view.setOnClickListener(this);
		layout.addView(view);
		return view;
	}
	
	/**
	 * PhotoView taps arrive through OnViewTapListener and other views through a plain click; both
	 * end in onClick. The long press is attached in both cases.
	 */
	private void setupTapListeners(View imageView, boolean isScaleImage)
	{
		if(isScaleImage && imageView instanceof PhotoView)
		{
			((PhotoView) imageView).setOnViewTapListener(new PhotoTapListener(this));
		}
		else
		{
			imageView.setOnClickListener(this);
		}
		imageView.setOnLongClickListener(this);
	}
	
	public void setDragCallback(PagerContainer dragCallback)
	{
		this.dragCallback = dragCallback;
	}
	
	/**
	 * GIFs go to GifImageLoader with the cache key and the original URL. The decoded drawable
	 * comes back through GifLoadListener, which finds the page by key instead of holding this
	 * view.
	 */
	private void bindImage(View imageView, PhotoProgressBar photoProgressBar, int position, boolean isScaleImage)
	{
		OnImageInfo imageInfo = imageInfos.get(position);
		if(imageInfo.isGif())
		{
			final GifImageView gifView = (GifImageView) imageView;
			gifView.setImageBitmap(null);
			GifImageLoader.load(context, gifView, photoProgressBar, imageInfo, imageInfo.getCacheUrlKey(),
					imageInfo.getOriginalImageUrl(), new GifLoadListener(this));
		}
		else
		{
			if(!isScaleImage)
			{
				SubsamplingScaleImageView imageView2 = (SubsamplingScaleImageView) imageView;
				imageView2.setOnImageEventListener(new ImageLoadStateListener(this, photoProgressBar, imageInfo,
						imageView2));
				// Tiles are decoded at a minimum of 160 dpi, and zoom goes up to 50x so very long
				// images can be enlarged.
				imageView2.setMinimumTileDpi(160);
				imageView2.setMaxScale(50f);
			}
			// An existing compressed path means a local file, which bindProgressView reads
			// directly; otherwise loadImageInfo fetches it.
			boolean cacheExist = FileOps.exists(imageInfo.getCompressImageUrl());
			
			if(!cacheExist)
			{
				loadImageInfo(imageView, photoProgressBar, imageInfo, isScaleImage);
			}
			else
			{
				bindProgressView(imageView, photoProgressBar, position, isScaleImage);
			}
		}
	}
	
	private void loadImageInfo(View imageView, PhotoProgressBar photoProgressBar, OnImageInfo imageInfo, boolean isScaleImage)
	{
		if(isScaleImage)
		{
			loadPhotoView((PhotoView) imageView, photoProgressBar, null, imageInfo);
		}
		else
		{
			if(LogUtil.isDebug()) LogUtil.logDebug(SubsamplingScaleImageView.class.getSimpleName(), "imageView size is "
					+ imageView.getWidth() + " " + imageView.getHeight());
			loadScaleView((SubsamplingScaleImageView) imageView, photoProgressBar, null, imageInfo);
		}
	}
	
	/**
	 * Network path for PhotoView pages. It first shows the quickest picture available: the memory
	 * bitmap under the cache key, else the grid thumbnail. Then, if an original URL is present and
	 * the network is up, it shows the progress bar and requests the compressed URL, with
	 * ImageDisplayListener and PhotoProgressListener reporting back.
	 */
	private void loadPhotoView(PhotoView photoView, PhotoProgressBar photoProgressBar, View bottom, OnImageInfo imageInfo)
	{
		// The disk-cache name is the compressed URL plus the same Integer.MAX_VALUE dimensions
		// used for sized loads, for example "u_2147483647x2147483647_0". A hit marks the progress
		// as complete and hides it.
		File cachedFile = NetworkManager.getInstance().getFileFromDiskCache(
				imageInfo.getCompressImageUrl() + "_" + Integer.MAX_VALUE + "x" + Integer.MAX_VALUE + "_0");
		if(cachedFile != null && cachedFile.exists())
		{
			photoProgressBar.setProgress(100);
			photoProgressBar.setVisibility(View.GONE);
			if(LogUtil.isDebug()) LogUtil.logInfo("ImageLoader", "存在缓存文件 : " + cachedFile.getAbsolutePath());
		}
		else
		{
			if(LogUtil.isDebug()) LogUtil.logInfo("ImageLoader", "无缓存文件");
		}
		final String compressCacheUrlKey = imageInfo.getCacheUrlKey();
		final Bitmap cachedBitmap = NetworkManager.getInstance().getBitmap(compressCacheUrlKey);
		if(LogUtil.isDebug()) LogUtil.logDebug("ImageLoader", "memory bitmap 2 : " + cachedBitmap + " "
				+ compressCacheUrlKey);
		
		if(cachedBitmap != null)
		{
			photoView.setImageBitmap(cachedBitmap);
		}
		else
		{
			loadThumbnail(photoView, imageInfo);
		}
		
		clearFirstLoad();
		
		// With no original URL the bar stays hidden and no fetch starts.
		if(TextUtils.isEmpty(imageInfo.getOriginalImageUrl()))
		{
			photoProgressBar.setVisibility(View.GONE);
		}
		else
		{
			if(NetworkUtil.isNetworkAvailable())
			{
				photoProgressBar.setVisibility(View.VISIBLE);
				ImageDisplayHelper.displayImageWithListener(imageInfo.getCompressImageUrl(), null,
						photoView, 0, imageInfo.getRotation(), new ImageDisplayListener(this, photoView,
								photoProgressBar, bottom, imageInfo), new PhotoProgressListener(photoProgressBar));
				
			}
			else if(!NetworkUtil.isNetworkAvailable())
			{
				ToastUtil.show("图片加载失败,请检查网络");
			}
			else
			{
				ToastUtil.show("图片加载失败");
			}
		}
	}
	
	/**
	 * Same flow for tiled pages, with three differences. A memory hit is set as a tiling bitmap
	 * source, there is no thumbnail fallback, and the fetch does not depend on an original URL.
	 * The result reaches the view through ImageDisplayListener.onLoadingComplete, which parses the
	 * address and calls displayImage.
	 */
	private void loadScaleView(final SubsamplingScaleImageView imageView, View photoProgressBar, View bottom, OnImageInfo imageInfo)
	{
		
		final String compressCacheUrlKey = imageInfo.getCacheUrlKey();
		File cachedFile = NetworkManager.getInstance().getFileFromDiskCache(
				imageInfo.getCompressImageUrl() + "_" + Integer.MAX_VALUE + "x" + Integer.MAX_VALUE + "_0");
		if(cachedFile != null && cachedFile.exists())
		{
			photoProgressBar.setVisibility(View.GONE);
			if(LogUtil.isDebug()) LogUtil.logInfo(TAG, "存在缓存文件 : " + cachedFile.getAbsolutePath());
		}
		else
		{
			if(LogUtil.isDebug()) LogUtil.logInfo(TAG, "无缓存文件");
		}
		final Bitmap cachedBitmap = NetworkManager.getInstance().getBitmap(compressCacheUrlKey);
		if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "memory bitmap 2 : " + cachedBitmap + " " + compressCacheUrlKey);
		if(cachedBitmap != null)
		{
			imageView.setImage(ImageSource.cachedBitmap(cachedBitmap).tiling(true));
		}
		
		clearFirstLoad();
		
		if(NetworkUtil.isNetworkAvailable())
		{
			photoProgressBar.setVisibility(View.VISIBLE);
			// 使用压缩图显示大图
			ImageDisplayHelper.displaySizedImageWithListener(imageInfo.getCompressImageUrl(), null,
					new ImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE), 0,
					imageInfo.getRotation(), new ImageDisplayListener(this, imageView, photoProgressBar,
							bottom, imageInfo), new PhotoProgressListener((PhotoProgressBar) photoProgressBar));
			
		}
		else if(!NetworkUtil.isNetworkAvailable())
		{
			ToastUtil.show("图片加载失败,请检查网络");
		}
		else
		{
			ToastUtil.show("图片加载失败");
		}
	}
	
	/**
	 * Holds the views and the adapter through weak references, so a pending load does not by
	 * itself keep a destroyed page or the adapter reachable.
	 */
	private static class ImageDisplayListener implements ImageLoadingListener
	{
		private WeakReference<View> imageViewRef;
		private WeakReference<View> progressRef;
		/**
		 * The footer is the original-image button when the load starts from onOriginalClick, and
		 * null otherwise; it is hidden both on completion and on failure.
		 */
		private WeakReference<View> footerRef;
		
		private WeakReference<ImageBrowserAdapter> browserRef;
		private OnImageInfo imageInfo;
		
		ImageDisplayListener(ImageBrowserAdapter browser, View imageView, View progress, View footer, OnImageInfo info)
		{
			this.browserRef = new WeakReference<ImageBrowserAdapter>(browser);
			this.imageViewRef = new WeakReference<View>(imageView);
			progressRef = new WeakReference<View>(progress);
			footerRef = new WeakReference<View>(footer);
			this.imageInfo = info;
		}
		
		@Override
		public void onLoadingStarted(String s, View view)
		{
			
		}
		
		@Override
		public void onLoadingFailed(String s, View view, FailReason faileReason)
		{
			if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "onLoadingFailed url = " + s + " failReason = " + faileReason);
			View progress = progressRef.get();
			if(progress != null)
			{
				progress.setVisibility(View.GONE);
			}
			
			// The toast is skipped while the adapter's isLoading flag is set or once the adapter
			// is no longer reachable.
			if((browserRef.get() != null) && !browserRef.get().isLoading)
			{
				if(footerRef.get() != null) footerRef.get().setVisibility(View.GONE);
				if(!NetworkUtil.isNetworkAvailable())
				{
					ToastUtil.show("图片加载失败,请检查网络");
				}
				else
				{
					ToastUtil.show("图片加载失败");
				}
			}
		}
		
		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap)
		{
			if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "onLoadingComplete url = " + s + " imageView = "
					+ imageViewRef.get());
			View progress = progressRef.get();
			if(progress instanceof PhotoProgressBar)
			{
				((PhotoProgressBar) progress).setProgress(100);
			}
			if(footerRef.get() != null) footerRef.get().setVisibility(View.GONE);
			
			View childView = imageViewRef.get();
			ImageBrowserAdapter browser = browserRef.get();
			// Tiled views are not given the bitmap here. displayImage sets them from the parsed
			// path, and ImageLoadStateListener hides their progress later. Other views only hide
			// their progress.
			if(childView instanceof SubsamplingScaleImageView)
			{
				// 地址形如 "宽x高" + 分隔符 + 实际路径
				if(s.contains(ImageLoader.TAG))
				{
					// The address is split at the first occurrence of ImageLoader.TAG. The text before it
					// must read as width "x" height, so "1200x3400" gives width 1200 and height
					// 3400. The text after it becomes the path handed to displayImage.
					final int start = s.indexOf(ImageLoader.TAG);
					int fileType = ImageLoader.TAG.length();
					final String realUrl = s.substring(start + fileType);
					String s2 = s.substring(0, start);
					final String[] sizeStrs = s2.split("x");
					// Unless both a width and a height part are present, nothing is displayed.
					if(sizeStrs.length > 1)
					{
						imageInfo.setRealWidth(Integer.valueOf(sizeStrs[0]));
						imageInfo.setRealHeight(Integer.valueOf(sizeStrs[1]));
						// The memory bitmap for the entry's cache key, looked up after the new
						// size is stored, is passed as a preview while the full source loads.
						final String cacheUrlKey = imageInfo.getCacheUrlKey();
						final Bitmap cachedBitmap = NetworkManager.getInstance().getBitmap(cacheUrlKey);
						browser.displayImage((SubsamplingScaleImageView) childView, imageInfo, realUrl, false,
								cachedBitmap);
					}
				}
			}
			else if(progress != null)
			{
				progress.setVisibility(View.GONE);
			}
			if(LogUtil.isDebug())
			{
				if(bitmap != null)
				{
					LogUtil.logDebug(TAG, "bitmap size : " + bitmap.getWidth() + " " + bitmap.getHeight());
				}
				else
				{
					LogUtil.logDebug(TAG, "url = " + imageInfo.getCompressImageUrl());
				}
				
			}
		}
		
		@Override
		public void onLoadingCancelled(String arg0, View arg1)
		{
			View progress = progressRef.get();
			if(progress != null)
			{
				progress.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Drives the original-image button while the original downloads. It also writes each
	 * percentage to the entry, so updateOriginalProgress can restore it on a rebuilt page.
	 */
	private static class DownloadProgressListener implements ImageLoadingProgressListener
	{
		private RoundProgressBar roundProgress;
		private TextView percentText;
		private ProgressBar barProgress;
		private OnImageInfo imageInfo;
		private StringBuilder percentBuilder;
		
		private WeakReference<ImageBrowserAdapter> browserRef;
		private View targetView;
		
		DownloadProgressListener(ImageBrowserAdapter browser, View target,
				RoundProgressBar roundProgress, OnImageInfo imageInfo)
		{
			this.browserRef = new WeakReference<ImageBrowserAdapter>(browser);
			this.targetView = target;
			this.roundProgress = roundProgress;
			this.imageInfo = imageInfo;
			// The button's children are read by index: 0 is the bar and 1 is the label.
			if(target != null)
			{
				RelativeLayout layout = (RelativeLayout) target;
				percentText = (TextView) layout.getChildAt(1);
				barProgress = (ProgressBar) layout.getChildAt(0);
			}
		}
		
		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total)
		{
			if(roundProgress != null)
			{
				// total 为 -1 表示总大小未知
				if(total == -1)
				{
					roundProgress.setVisibility(View.GONE);
				}
				else
				{
					roundProgress.setMax(total);
					roundProgress.setProgress(current);
					if(total == current)
					{
						// When the count reaches the total, the round bar is given a delayed task
						// of 800 ms.
						roundProgress.postDelayedTask(800L);
					}
				}
			}
			
			if(targetView != null && (browserRef.get() != null))
			{
				// A current value of 0, or a total of 0 or -1 meaning unknown, skips the update;
				// this also avoids dividing by zero.
				if(current != 0 && total > 0)
				{
					// For example, 350 of 1000 bytes gives 35 and the label "35%", while 1000 of
					// 1000 gives 100 and hides the button instead.
					int percent = (int) (current * 1.0f / total * 100);
					if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "onProgressUpdate " + percent + "   current: " + current
							+ "  total : " + total);
					if(percent >= 100)
					{
						targetView.setVisibility(View.GONE);
					}
					else
					{
						String percentStr;
						// One builder per listener is cleared and reused on every update.
						if(percentBuilder == null)
						{
							percentBuilder = new StringBuilder();
						}
						else
						{
							percentBuilder.delete(0, percentBuilder.length());
						}
						percentBuilder.append(percent);
						percentBuilder.append("%");
						percentStr = percentBuilder.toString();
						percentText.setText(percentStr);
						barProgress.setProgress(percent);
						this.imageInfo.setPercentStr(percentStr);
						this.imageInfo.setPercent(percent);
					}
				}
			}
		}
		
	}
	
	/**
	 * Scales download progress to the range 0 to 100 for the page's PhotoProgressBar.
	 */
	private static class PhotoProgressListener implements ImageLoadingProgressListener
	{
		private WeakReference<PhotoProgressBar> barRef;
		
		public PhotoProgressListener(PhotoProgressBar photoProgressBar)
		{
			barRef = new WeakReference<PhotoProgressBar>(photoProgressBar);
		}
		
		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total)
		{
			if(LogUtil.isDebug()) LogUtil.logDebug(TAG, "onProgressUpdate current: " + current + "  total : " + total);
			final PhotoProgressBar bar = barRef.get();
			// Uses integer math, so 256 of 1024 gives 25; a total of 0 or -1 skips the update.
			if(bar != null && total > 0) bar.setProgress(current * 100 / total);
			
		}
	}
	
	public void setShowOriginal(final boolean showOriginal)
	{
		this.showOriginal = showOriginal;
	}
	
	/**
	 * Read by ImageDisplayListener.onLoadingFailed; while it is true, failure toasts are not
	 * shown.
	 */
	boolean isLoading = false;
	
	/**
	 * Sets a tiled view's source from a local path. The size comes from the real size, then the
	 * listed size, then the bounds read from the file at path; for example, a real width of 0 and
	 * a width of 800 give 800. Nothing is set if no positive pair is found or both screen sizes
	 * are zero. A non-null cachedBitmap is shown as the preview until the full image is ready.
	 */
	final void displayImage(final SubsamplingScaleImageView imageView, final OnImageInfo imageInfo,
			final String path, final boolean finded, final Bitmap cachedBitmap)
	{
		if(LogUtil.isDebug()) LogUtil.logDebug(TAG,
				"loadImage start path = " + path);
		clearFirstLoad();
		if(screenWidth > 0 || screenHeight > 0)
		{
			int imageWidth = imageInfo.getRealWidth() == 0 ? imageInfo.getWidth() : imageInfo.getRealWidth();
			int imageHeight = imageInfo.getRealHeight() == 0 ? imageInfo.getHeight() : imageInfo
					.getRealHeight();
			
			if(!(imageWidth > 0 && imageHeight > 0))
			{
				final BitmapFactory.Options options = ImageDecodeUtil.decodeBounds(path);
				imageWidth = options.outWidth;
				imageHeight = options.outHeight;
			}
			
			if(imageWidth > 0 && imageHeight > 0)
			{
				if(cachedBitmap == null)
				{
					if(finded)
					{
						imageView.setImage(ImageSource.uri(path).dimensions(imageWidth,
								imageHeight));
					}
					else
					{
						imageView.setImage(ImageSource.uri(path).dimensions(imageWidth,
								imageHeight));
					}
				}
				else
				{
					imageView.setImage(ImageSource.uri(path).dimensions(imageWidth,
							imageHeight), ImageSource.cachedBitmap(cachedBitmap));
				}
			}
		}
	}
	
	/**
	 * Local-file path for PhotoView pages. It shows a memory-cached bitmap, or else requests the
	 * image at the entry's listed size. It then always issues a second request at 480x800, whose
	 * listener fills and hides the progress bar.
	 */
	private void loadCachedImage(final ImageView photoView, final PhotoProgressBar photoProgressBar, int position)
	{
		final OnImageInfo imageInfo = imageInfos.get(position);
		final String path = imageInfo.getCompressImageUrl();
		
		final Bitmap cachedBitmap = NetworkManager.getInstance().getBitmap(
				imageInfo.getCacheUrlKey());
		if(LogUtil.isDebug()) LogUtil.logDebug("ImageLoader", "memory bitmap 2 : " + cachedBitmap + " "
				+ imageInfo.getCacheUrlKey());
		// Recycled bitmaps are skipped because they can no longer be drawn.
		if(cachedBitmap != null && !cachedBitmap.isRecycled())
		{
			photoView.setImageBitmap(cachedBitmap);
		}
		else
		{
			imageLoader
					.loadImage(photoView, path, 0, ImageView.ScaleType.FIT_CENTER, imageInfo.getWidth(), imageInfo.getHeight(), imageInfo
							.getDateModified(), null, 0);
		}
		clearFirstLoad();
		imageLoader.loadImage(photoView, path, 0, ImageView.ScaleType.FIT_CENTER, 480, 800, imageInfo.getDateModified(),
				new ProgressImageLoadingListener(this, photoProgressBar), 1);
	}
	
	/**
	 * Local-file path for tiled pages. It stores the file's decoded size on the entry as its real
	 * size, then waits for the first layout pass through LayoutReadyListener, passing any
	 * memory-cached bitmap as a preview.
	 */
	private void loadSubsampled(final SubsamplingScaleImageView subImageView, int position)
	{
		final OnImageInfo imageInfo = imageInfos.get(position);
		final String compressCacheUrl = imageInfo.getCompressImageUrl();
		Bitmap cachedBitmap = NetworkManager.getInstance().getBitmap(
				imageInfo.getCacheUrlKey());
		if(LogUtil.isDebug()) LogUtil.logDebug("ImageLoader", "memory bitmap 2 : " + cachedBitmap + " "
				+ imageInfo.getCacheUrlKey());
		final BitmapFactory.Options options = ImageDecodeUtil.decodeBounds(compressCacheUrl);
		imageInfo.setRealWidth(options.outWidth);
		imageInfo.setRealHeight(options.outHeight);
		
		subImageView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutReadyListener(this, subImageView, imageInfo, compressCacheUrl, cachedBitmap));
	}
	
	/**
	 * The progress bar is hidden because the image is local. PhotoView pages go to loadCachedImage
	 * and tiled ones to loadSubsampled.
	 */
	private void bindProgressView(View imageView, View photoProgressBar, int position, boolean isScaleImage)
	{
		photoProgressBar.setVisibility(View.GONE);
		if(isScaleImage)
		{
			loadCachedImage((ImageView) imageView, (PhotoProgressBar) photoProgressBar, position);
		}
		else
		{
			final SubsamplingScaleImageView subImageView = (SubsamplingScaleImageView) imageView;
			// Tiled local files are rotated according to their EXIF orientation.
			subImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
			loadSubsampled(subImageView, position);
		}
	}
	
	/**
	 * Turns firstLoad off on the first call; later calls leave it false.
	 */
	private void clearFirstLoad()
	{
		if(firstLoad)
		{
			firstLoad = false;
		}
	}
	
	private boolean	firstLoad	= true;
	
	/**
	 * Only the memory cache is read, under imageUri(thumbUrl) plus "_size" and thumbSize twice,
	 * for example ending in "_size232x232". On a miss the view is left as it is and nothing is
	 * fetched.
	 */
	private void loadThumbnail(final ImageView photoView, final OnImageInfo imageInfo)
	{
		final String thumbUrl = imageInfo.getThumbUrl();
		final String key = com.nostra13.universalimageloader.b.StringHelper.imageUri(thumbUrl, 0)
				+ "_size" + this.thumbSize + "x" + this.thumbSize;
		final Bitmap bitmap = NetworkManager.getInstance().getBitmap(key);
		if(bitmap != null && !bitmap.isRecycled())
		{
			photoView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * An identity test, which matches instantiateItem returning the page view itself.
	 */
	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}
	
	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader)
	{
	}
	
	/**
	 * No pager state is saved, so restoreState has nothing to restore.
	 */
	@Override
	public Parcelable saveState()
	{
		return null;
	}
	
	/**
	 * The original-image button, a RelativeLayout, starts the original download. Every other click
	 * goes to the outside listener, and only while touch is enabled.
	 */
	@Override
	public void onClick(View v)
	{
		if(v instanceof RelativeLayout)
		{
			onOriginalClick(v);
		}
		else
		{
			if(clickListener != null && touchEnabled) clickListener.onClick(v);
		}
	}

	/** With false, taps and long presses on the pictures reach no listener (the publish preview). */
	public void setTouchEnabled(boolean touchEnabled)
	{
		this.touchEnabled = touchEnabled;
	}
	
	/**
	 * Downloads the original for the page that holds the button. The button's parent is the page
	 * FrameLayout, whose tag holds the entry and which contains the image by id. The entry is
	 * flagged so rebuilt pages keep the button, and the button serves as the footer hidden on
	 * completion and as the target that DownloadProgressListener updates.
	 */
	private void onOriginalClick(View v)
	{
		final ViewGroup container = (ViewGroup) v.getParent();
		final View imageView = container.findViewById(R.id.id_browser_large_image_image);
		final OnImageInfo imageInfo = (OnImageInfo) container.getTag();
		if(imageInfo != null)
		{
			imageInfo.setIsShowOriginalView(true);
			String cachePath = imageInfo.getOriginalImageUrl();
			if(cachePath.startsWith(File.separator))
			{
				cachePath = "file://" + cachePath;
			}
			// PhotoViews take the plain display call. Tiled views take a sized call with
			// Integer.MAX_VALUE bounds, whose completion address ImageDisplayListener parses.
			if(imageView instanceof PhotoView)
			{
				ImageDisplayHelper.displayImageWithListener(imageInfo.getOriginalImageUrl(),
						cachePath, (PhotoView) imageView, 0, imageInfo.getRotation(),
						new ImageDisplayListener(this, imageView, null, v, imageInfo),
						new DownloadProgressListener(this, v, null, imageInfo));
			}
			else
			{
				ImageDisplayHelper.displaySizedImageWithListener(imageInfo.getOriginalImageUrl(),
						cachePath, new ImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE),					
						0, imageInfo.getRotation(),
						new ImageDisplayListener(this, imageView, null, v, imageInfo),
						new DownloadProgressListener(this, v, null, imageInfo));
			}
		}
	}
	
	/**
	 * Returning false leaves the event unconsumed, even after it has been forwarded.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		if(longClickListener != null && touchEnabled) longClickListener.onLongClick(v);
		return false;
	}
	
	public void setClickListener(OnClickListener listener)
	{
		this.clickListener = listener;
	}
	
	public void setLongClickListener(OnLongClickListener longClickListener)
	{
		this.longClickListener = longClickListener;
	}
	
	/**
	 * Also stops SlideFinishCallback from finishing anything.
	 */
	public void clearContext()
	{
		this.context = null;
	}

	/**
	 * Forwards to onClick, so PhotoView taps reach the outside listener under the same
	 * touchEnabled rule.
	 */
	@Override
	public void onPhotoTap(ImageView view, float x, float y)
	{
		onClick((View) view);
	}

	/** Pulling a page down far enough closes the viewer. */
	static class SlideFinishCallback implements VerticalSlide.OnPullDownListener
	{
		final ImageBrowserAdapter adapter;
		
		SlideFinishCallback(ImageBrowserAdapter adapter)
		{
			this.adapter = adapter;
		}
		
		@Override
		public boolean onPullDown()
		{
			// The adapter's context is read at pull time. Once clearContext has run it is null,
			// fails the Activity check, and nothing happens.
			if(adapter.context instanceof Activity) ((Activity) adapter.context).finish();
			return false;
		}
	}
	
	/** While a page is dragged its background fades, gone at a third of the screen's longer side. */
	static class DragAlphaCallback extends ViewDragHelper.Callback
	{
		final ImageBrowserAdapter adapter;
		final View background;
		
		DragAlphaCallback(ImageBrowserAdapter adapter, View background)
		{
			this.adapter = adapter;
			this.background = background;
		}
		
		@Override
		public boolean tryCaptureView(View child, int pointerId)
		{
			// Never captures a view itself; only position changes reported to it drive the fade.
			return false;
		}
		
		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
		{
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			// For example, with a 1920px longer side, a top of 320 gives 1 - 960/1920 = 0.5, and a
			// top of 640 gives 0.
			background.setAlpha(1.0f - Math.abs(top) * 3.0f / ScreenUtils.getLongerSide());
		}
	}
	
	/** Makes the download bar as wide as its text once the text is laid out. */
	static class ProgressBarWidthUpdater implements Runnable
	{
		final ImageBrowserAdapter adapter;
		final ProgressBar bar;
		final TextView text;
		
		ProgressBarWidthUpdater(ImageBrowserAdapter adapter, ProgressBar bar, TextView text)
		{
			this.adapter = adapter;
			this.bar = bar;
			this.text = text;
		}
		
		@Override
		public void run()
		{
			ViewGroup.LayoutParams params = bar.getLayoutParams();
			// A zero width means the label has not been laid out yet, so the bar keeps its size.
			if(params != null && text.getWidth() > 0)
			{
				params.width = text.getWidth();
				bar.setLayoutParams(params);
			}
		}
	}
	
	/** A tap on a PhotoView page counts as a click on it. */
	static class PhotoTapListener implements com.github.chrisbanes.photoview.OnViewTapListener
	{
		final ImageBrowserAdapter adapter;
		
		PhotoTapListener(ImageBrowserAdapter adapter)
		{
			this.adapter = adapter;
		}
		
		@Override
		public void onViewTap(View view, float x, float y)
		{
			adapter.onClick(view);
		}
	}
	
	/**
	 * Puts a decoded GIF on the attached page whose image has the loaded cache key and hides that
	 * page's progress.
	 */
	static class GifLoadListener implements GifLoadCallback
	{
		final ImageBrowserAdapter adapter;
		
		GifLoadListener(ImageBrowserAdapter adapter)
		{
			this.adapter = adapter;
		}
		
		private View findPage(String imageId)
		{
			// Without a dragCallback no page can be found, so both the GIF and the progress update
			// are dropped.
			if(adapter.dragCallback == null) return null;
			for(int i = 0; i < adapter.dragCallback.getChildCount(); i++)
			{
				View page = adapter.dragCallback.getChildAt(i);
				Object tag = page.getTag();
				// Compares the reported imageId with each tag's cache key, the key that bindImage
				// passes to GifImageLoader.
				if(tag instanceof OnImageInfo && TextUtils.equals(imageId, ((OnImageInfo) tag).getCacheUrlKey()))
				{
					return page;
				}
			}
			return null;
		}
		
		@Override
		public void onGifLoaded(String imageUri, String imageId, GifDrawable drawable)
		{
			View page = findPage(imageId);
			View image = page == null ? null : page.findViewById(R.id.id_browser_large_image_image);
			if(image instanceof GifImageView)
			{
				((GifImageView) image).setImageDrawable(drawable);
				// The shared MultiCallback passes frame invalidations on to every view added to
				// it, and the view is registered before playback starts.
				drawable.setCallback(adapter.gifController);
				adapter.gifController.addView(image);
				drawable.start();
			}
		}
		
		@Override
		public void onLoadComplete(String imageUri, String imageId)
		{
			View page = findPage(imageId);
			View progress = page == null ? null : page.findViewById(R.id.id_browser_large_image_progressbar);
			if(progress != null) progress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides a tiled page's progress once its image is shown or fails; a long image is then scaled
	 * to the view's width and shown from its top.
	 */
	static class ImageLoadStateListener extends SubsamplingScaleImageView.DefaultOnImageEventListener
	{
		final ImageBrowserAdapter adapter;
		final View progress;
		final OnImageInfo imageInfo;
		final SubsamplingScaleImageView view;
		
		ImageLoadStateListener(ImageBrowserAdapter adapter, View progress, OnImageInfo imageInfo,
				SubsamplingScaleImageView view)
		{
			this.adapter = adapter;
			this.progress = progress;
			this.imageInfo = imageInfo;
			this.view = view;
		}
		
		@Override
		public void onImageLoaded()
		{
			if(progress != null) progress.setVisibility(View.GONE);
			// Requiring a positive source width avoids dividing by zero. For example, a view 1080
			// wide and a source 540 wide give a scale of 2.0.
			if(imageInfo.isScaleToTopLeft() && view.getSWidth() > 0)
			{
				view.setScaleAndCenter(1f * view.getWidth() / view.getSWidth(), ShowImageWindowActivity.ZERO_POINT);
			}
		}
		
		@Override
		public void onImageLoadError(Exception e)
		{
			if(progress != null) progress.setVisibility(View.GONE);
		}
		
		@Override
		public void onPreviewLoadError(Exception e)
		{
			if(progress != null) progress.setVisibility(View.GONE);
		}
	}
	
	/** Fills the page's progress when the local image is shown and hides it once the load ends. */
	static class ProgressImageLoadingListener implements ImageLoadingListener
	{
		final ImageBrowserAdapter adapter;
		final PhotoProgressBar progress;
		
		ProgressImageLoadingListener(ImageBrowserAdapter adapter, PhotoProgressBar progress)
		{
			this.adapter = adapter;
			this.progress = progress;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			progress.setVisibility(View.GONE);
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// Fills the bar before hiding it.
			progress.setProgress(100);
			progress.setVisibility(View.GONE);
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
			progress.setVisibility(View.GONE);
		}
	}
	
	/** Sets a tiled page's image once, on the first layout pass, when the view has its size. */
	static class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		final ImageBrowserAdapter adapter;
		final SubsamplingScaleImageView view;
		final OnImageInfo imageInfo;
		final String path;
		final Bitmap cachedBitmap;
		
		LayoutReadyListener(ImageBrowserAdapter adapter, SubsamplingScaleImageView view, OnImageInfo imageInfo,
				String path, Bitmap cachedBitmap)
		{
			this.adapter = adapter;
			this.view = view;
			this.imageInfo = imageInfo;
			this.path = path;
			this.cachedBitmap = cachedBitmap;
		}
		
		@Override
		public void onGlobalLayout()
		{
			// Removed first, so later layout passes do not set the image again.
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// finded is true here because the path is a local file.
			adapter.displayImage(view, imageInfo, path, true, cachedBitmap);
		}
	}
}
