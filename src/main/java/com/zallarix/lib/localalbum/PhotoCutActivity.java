/*
 * Crop screen: loads an image, puts it into a zoomable cropper, and on confirmation writes the
 * cropped bytes to a new JPEG and returns its path. The source comes either from ImageUrlBuilder
 * when the forResultCode extra is 2, or from a local decode on a background task. Both routes set
 * sourceBitmap and end in displayBitmap, which posts the bitmap into the view. Saving runs on
 * another task whose result reaches handleMessage as msg.what 0, and the caller gets the new path
 * back with the flags it passed in.
 */
package com.zallarix.lib.localalbum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.BitmapUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.CutZoomImageView;
import com.zallarix.widget.ImageCutLayout;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪页面
 */
public class PhotoCutActivity extends BaseActivity implements BaseActivity.HandlerProvider {

	protected CutZoomImageView cutImageView;
	private Button backButton;
	private Button useButton;
	protected ImageCutLayout cutLayout;

	/**
	 * Location of the image to crop, taken from the portraitPath extra and used as a URL or a file
	 * path depending on resultCode.
	 */
	private String portraitPath;
	private int storyCoverId;
	boolean isFirst = true;
	boolean isNoAccount = false;
	boolean saveRecovery = false;

	Bitmap sourceBitmap;

	/**
	 * Value of the forResultCode extra, not the code sent by setResult; 2 selects the URL loader
	 * and adds storyCoverId to the result.
	 */
	private int resultCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_cut);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);

		portraitPath = intent.getStringExtra("portraitPath");
		storyCoverId = intent.getIntExtra("storyCoverId", 0);

		isFirst = intent.getBooleanExtra("isFirst", true);
		isNoAccount = intent.getBooleanExtra("isNoAccount", false);
		saveRecovery = intent.getBooleanExtra("saveRecovery", false);
		resultCode = intent.getIntExtra("forResultCode", 0);
	}

	@Override
	protected void findView() {
		super.findView();
		backButton = (Button) findViewById(R.id.photo_cut_back_button);
		useButton = (Button) findViewById(R.id.photo_cut_use_button);
		cutImageView = (CutZoomImageView) findViewById(R.id.photo_cut_imageview);
		cutLayout = (ImageCutLayout) findViewById(R.id.photo_cut_layout);
	}

	@Override
	protected void bindData() {
		super.bindData();

		// For 2 the image is fetched at screen size, short side by long side, and CutImageCallback
		// receives it; any other value decodes portraitPath on a task of type 1.
		if (resultCode == 2) {
			PicUrl picUrl = PicUrl.newPicUrl(portraitPath);
			ImageUrlBuilder.loadImage(new ImageSize(ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide()), picUrl, portraitPath,
					R.drawable.lose_img, ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide(), new CutImageCallback(this));
		}
		else {
			AppContext.getInstance().executeTask(new LoadBitmapTask(1, this, portraitPath));
		}

	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		useButton.setOnClickListener(this);
	}

	@Override
	protected void handleOnClick(View v) {
		super.handleOnClick(v);
		switch (v.getId()) {
		case R.id.photo_cut_back_button:
			finish();
			break;

		case R.id.photo_cut_use_button:
			// The button stays disabled until the save result arrives, so a second tap can't start
			// a parallel save.
			useButton.setEnabled(false);
			showProcessingDialog(AppInfoUtil.getStringSafe(R.string.cutting), true);
			AppContext.getInstance().executeTask(new SaveCutTask(0, this));
			break;
		}

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// msg.what 0 carries the saved path from SaveCutTask and 1 the decoded bitmap from
		// LoadBitmapTask, the same numbers given to them as task types.
		if (msg.what == 0) {
			String cutImagePath = (String) msg.obj;
			hideProcessingDialog();
			useButton.setEnabled(true);
			// A null or empty path means the write failed; the button is already enabled again, so
			// the user can retry.
			if (TextUtils.isEmpty(cutImagePath)) {
				ToastUtil.show(AppInfoUtil.getStringSafe(R.string.fail_to_cut));
			}
			else {
				Intent intent = new Intent();
				intent.putExtra("portraitPath", cutImagePath);
				if (resultCode == 2)
					intent.putExtra("storyCoverId", storyCoverId);
				intent.putExtra("isFirst", isFirst);
				intent.putExtra("isNoAccount", isNoAccount);
				intent.putExtra("saveRecovery", saveRecovery);
				setResult(getResultCode(), intent);
				finish();
			}
		}
		else if (msg.what == 1) {
			sourceBitmap = (Bitmap) msg.obj;
			displayBitmap();
		}
	}

	/**
	 * Protected so a subclass can return a different code; handleMessage passes it to setResult.
	 */
	protected int getResultCode() {
		return RESULT_OK;
	}

	/**
	 * Called from handleMessage and from both CutImageCallback outcomes; a null bitmap gives a
	 * toast instead of a post.
	 */
	final void displayBitmap() {
		if (sourceBitmap == null) {
			ToastUtil.show(AppInfoUtil.getStringSafe(R.string.fail_to_get_pic));
		}
		else {
			// View.post queues ShowCutViewTask on the UI thread, whichever thread delivered the
			// bitmap.
			cutImageView.post(new ShowCutViewTask(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the drawable releases the view's hold on the source bitmap.
		if (cutImageView != null)
			cutImageView.setImageDrawable(null);
	}

	/**
	 * Runs on the save task's thread and returns null on any failure: no source bitmap, no crop
	 * bytes, an old file that can't be deleted, a file that can't be created, or an I/O exception.
	 */
	private String writeCutBitmapToFile() {
		String portraitPath = null;
		byte[] data = null;
		if (sourceBitmap != null) {
			data = cutImageView.getCutBitmap();
		}

		if (data != null) {
			try {
				// The directory and the millisecond timestamp are joined with no separator added,
				// so a timestamp of 12345 gives getImageDir() followed directly by 12345.jpg.
				portraitPath = StoragePaths.getImageDir() + System.currentTimeMillis() + ".jpg";
				File file = new File(portraitPath);
				if (file.exists())
					if (!file.delete())
						return null;

				if (file.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(file);
					// The finally closes the stream even when write or flush throws; the exception
					// still reaches the catch below.
					try {
						fos.write(data);
						fos.flush();
					}
					finally {
						fos.close();
					}
				}
				else {
					return null;
				}
			}
			catch (Exception e) {
				if (LogUtil.isLoggable())
					LogUtil.logThrowable("HomeActivity", e);
				return null;
			}
		}
		// Still null when data was null, since the path is only set inside the write branch.
		return portraitPath;
	}

	/**
	 * Static nested class that gets the activity through TaskRunnable, so it holds no implicit
	 * outer reference.
	 */
	private static class SaveCutTask extends TaskRunnable {

		SaveCutTask(int taskType, PhotoCutActivity ref) {
			super(taskType, ref);
		}

		@Override
		protected Object executeTask() {
			return saveCutImage();
		}

		protected String saveCutImage() {
			return ((PhotoCutActivity) getRef()).writeCutBitmapToFile();
		}
	}

	private static class LoadBitmapTask extends TaskRunnable {

		private String imagePath;

		LoadBitmapTask(int taskType, PhotoCutActivity ref, String imagePath) {
			super(taskType, ref);
			this.imagePath = imagePath;
		}

		@Override
		protected Object executeTask() {
			return loadBitmap();
		}

		protected Bitmap loadBitmap() {
			Bitmap result = BitmapUtil.decodeBitmap(imagePath);
			return result;
		}
	}

	/** The web image to crop: shown once loaded, a toast if it can't be. */
	static class CutImageCallback implements ImageLoadingListener {

		final PhotoCutActivity activity;

		CutImageCallback(PhotoCutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			activity.sourceBitmap = null;
			activity.displayBitmap();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			activity.sourceBitmap = loadedImage;
			activity.displayBitmap();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}

	/** Puts the loaded image into the cropper. */
	static class ShowCutViewTask implements Runnable {

		final PhotoCutActivity activity;

		ShowCutViewTask(PhotoCutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Checked again because the task runs some time after the post that queued it.
			if (activity.cutImageView != null && activity.sourceBitmap != null) {
				activity.cutImageView.setImageBitmap(activity.sourceBitmap);
			}
		}
	}
}
