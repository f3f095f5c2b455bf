/*
 * Crop screen built on PWCutZoomImageView: decodes the image at the portraitPath extra on a
 * background task, shows it in the cropper, and on confirmation writes the crop to a new JPEG
 * whose path is returned with RESULT_OK. The decoded bitmap arrives in handleMessage as msg.what 1
 * and the saved path as msg.what 0, matching the task types given to LoadBitmapTask and
 * SaveCutTask. The bitmap field links the two steps, since no crop is written without it. The
 * isFirst, isNoAccount and saveRecovery extras are passed back unchanged.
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
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.BitmapUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.PWCutZoomImageView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪页面
 */
public class PhotoWallCutActivity extends BaseActivity implements BaseActivity.HandlerProvider {

	PWCutZoomImageView cutImageView;
	private Button backButton;
	private Button useButton;
	private String portraitPath;
	boolean isFirst = true;
	boolean isNoAccount = false;
	boolean saveRecovery = false;
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_wall_cut);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		portraitPath = intent.getStringExtra("portraitPath");
		isFirst = intent.getBooleanExtra("isFirst", true);
		isNoAccount = intent.getBooleanExtra("isNoAccount", false);
		saveRecovery = intent.getBooleanExtra("saveRecovery", false);
	}

	@Override
	protected void findView() {
		super.findView();
		backButton = (Button) findViewById(R.id.photo_cut_back_button);
		useButton = (Button) findViewById(R.id.photo_cut_use_button);
		cutImageView = (PWCutZoomImageView) findViewById(R.id.photo_cut_imageview);
	}

	@Override
	protected void bindData() {
		super.bindData();

		// The image is always decoded from the local path; this screen has no URL route.
		AppContext.getInstance().executeTask(new LoadBitmapTask(1, this, portraitPath));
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
			// Disabled until handleMessage gets the save result, which keeps two saves from
			// running at once.
			useButton.setEnabled(false);
			showProcessingDialog("正在裁剪...", true);
			startSave();
			break;
		}
	}

	private void startSave() {
		AppContext.getInstance().executeTask(new SaveCutTask(0, this));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			String cutImagePath = (String) msg.obj;
			hideProcessingDialog();
			// A null or empty path is a failed write; the button is enabled again in both
			// branches.
			if (TextUtils.isEmpty(cutImagePath)) {
				ToastUtil.show("裁剪失败");
				useButton.setEnabled(true);
			}
			else {
				useButton.setEnabled(true);
				Intent intent = new Intent();
				intent.putExtra("portraitPath", cutImagePath);
				intent.putExtra("isFirst", isFirst);
				intent.putExtra("isNoAccount", isNoAccount);
				intent.putExtra("saveRecovery", saveRecovery);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		else if (msg.what == 1) {
			bitmap = (Bitmap) msg.obj;
			// A failed decode leaves bitmap null, which also makes getCutBitmap return null, so a
			// later tap on use reports a failed crop.
			if (bitmap == null) {
				ToastUtil.show("获取图片失败");
			}
			else {
				cutImageView.post(new ShowPhotoWallTask(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the drawable releases the view's reference to the bitmap.
		if (cutImageView != null)
			cutImageView.setImageDrawable(null);
	}

	/**
	 * Runs on the save task's thread and returns null when there are no crop bytes, when an old
	 * file can't be deleted or a new one can't be created, or on any exception.
	 */
	private String writeCutBitmapToFile() {
		String portraitPath = null;
		byte[] data = getCutBitmap();
		if (data != null) {
			try {
				// No separator is inserted, so a timestamp of 12345 yields getImageDir() followed
				// directly by 12345.jpg.
				portraitPath = StoragePaths.getImageDir() + System.currentTimeMillis() + ".jpg";
				File file = new File(portraitPath);
				if (file.exists())
					if (!file.delete())
						return null;
				if (file.createNewFile()) {
					LogUtil.logInfo("Exception", "e= " + file.getAbsolutePath() + " " + file.exists());
					FileOutputStream fos = new FileOutputStream(file);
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
				LogUtil.logInfo("Exception", "e= " + e.getMessage());
				if (LogUtil.isLoggable())
					LogUtil.logThrowable("HomeActivity", e);
				return null;
			}
		}
		return portraitPath;
	}

	private byte[] getCutBitmap() {
		// Keeps a tap from cropping before the decode has delivered a bitmap.
		if (bitmap == null) {
			return null;
		}
		return cutImageView.getCutBitmap();
	}

	/**
	 * Static nested class that gets the activity through TaskRunnable, so it holds no implicit
	 * outer reference.
	 */
	private static class SaveCutTask extends TaskRunnable {

		SaveCutTask(int taskType, PhotoWallCutActivity ref) {
			super(taskType, ref);
		}

		@Override
		protected Object executeTask() {
			return saveCutImage();
		}

		protected String saveCutImage() {
			return ((PhotoWallCutActivity) getRef()).writeCutBitmapToFile();
		}
	}

	private static class LoadBitmapTask extends TaskRunnable {

		private String imagePath;

		LoadBitmapTask(int taskType, PhotoWallCutActivity ref, String imagePath) {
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

	/** Puts the decoded image into the cropper. */
	static class ShowPhotoWallTask implements Runnable {

		final PhotoWallCutActivity activity;

		ShowPhotoWallTask(PhotoWallCutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Checked again because the post runs some time after the bitmap was stored.
			if (activity.cutImageView != null && activity.bitmap != null) {
				activity.cutImageView.setImageBitmap(activity.bitmap);
			}
		}
	}
}
