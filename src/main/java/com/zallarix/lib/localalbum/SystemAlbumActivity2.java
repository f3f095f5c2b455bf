/*
 * Album-folder list: a cursor loader, started only once the storage permission is granted, fills
 * AlbumFolderAdapter with the media buckets for the configured media type. Tapping a folder opens
 * it through LocalAlbumConfig.showSelectAlbumPage. For media type 0 the chosen bucket is also
 * written to a cache file, so the next launch reopens it directly. A result from request 2 is
 * passed back to this screen's caller. onDestroy closes the cursor and loader, merges the globally
 * selected images into the config, and clears the shared selection state.
 */
package com.zallarix.lib.localalbum;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.localalbum.loader.AlbumLoaderFactory;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.permission.PermissionListener;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class SystemAlbumActivity2 extends BaseTitleBarActivity implements LoaderManager.LoaderCallbacks {

	/**
	 * Cache file of the last chosen bucket, fixed when the class loads; it is written in
	 * onAlbumSelected and read in bindData, both only for media type 0.
	 */
	private static final String albumCacheKey = StoragePaths.getObjectCacheDir() + "album.oj";
	AlbumFolderAdapter albumAdapter;
	private ListView listView;

	private LocalAlbumConfig albumConfig;
	private PermissionListener permissionCallback = new PermissionCallback(this);

	/**
	 * The intent that opens the album to pick up to maxCount images, with selectedPics already
	 * chosen; the result comes back as with {@link LocalAlbumConfig#show}.
	 */
	public static Intent createIntent(Context context, int maxCount, boolean multiSelected, boolean okCancel,
			ArrayList<PicUrl> selectedPics) {
		LocalAlbumConfig config = new LocalAlbumConfig.Builder().setMaxCount(maxCount).setMultiSelected(multiSelected)
				.setOkCancel(okCancel).addImagePaths(selectedPics).build();
		Intent intent = new Intent(context, SystemAlbumActivity2.class);
		intent.putExtra("config", config);
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and finishes the
		// screens above it instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_album);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		albumConfig = (LocalAlbumConfig) intent.getSerializableExtra("config");
	}

	@Override
	protected void findView() {
		super.findView();

		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
		listView = (ListView) findViewById(R.id.gv_folder);
	}

	@Override
	protected void bindData() {
		mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.phone_album));

		// The adapter starts with no cursor; rows appear when the loader delivers one to
		// swapAlbumCursor.
		getListView().setAdapter(albumAdapter = new AlbumFolderAdapter(this, null, true));
		listView.setOnScrollListener(new AlbumScrollListener(albumAdapter.getImageLoader(), true, true));
		// 恢复上次选择的相册
		if (albumConfig.mMediaType == 0) {

			ImageBucketModel lastChoose = (ImageBucketModel) FileOps.readObject(albumCacheKey);

			// Only a non-null stored bucket is reopened, and this happens before the permission
			// request below, which is still made every time.
			if (lastChoose != null) {

				albumConfig.showSelectAlbumPage(this, lastChoose);
			}
		}
		// The folder list itself loads only after the permission callback grants access.
		requestStoragePermission();
	}

	@Override
	protected void setListener() {
		super.setListener();
		getListView().setOnItemClickListener(new AlbumItemClickListener(this));
		mTitleBar.setLeftButtonClickListener(new BackClickListener(this));
	}

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent result) {
		super.handleOnActivityResult(requestCode, resultCode, result);

		// Only request 2 with data and a result of RESULT_OK or 333 is passed on; other results
		// leave this screen open.
		if (requestCode == 2 && result != null) {
			if (resultCode == RESULT_OK || resultCode == 333) {
				// Without mIsOkCancel the child's whole intent goes back; with it only
				// portraitPath is copied, so any other extras are dropped.
				if (!albumConfig.mIsOkCancel) {
					setResult(resultCode, result);
					finish();
				}
				else {

					String path = result.getStringExtra("portraitPath");
					Intent intent = new Intent();
					intent.putExtra("portraitPath", path);
					setResult(resultCode, intent);
					finish();
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies to every close, including back, permission denial and returned results.
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id is not checked; loader 0 is the only one started and destroyed here.
		return AlbumLoaderFactory.createBucketLoader(this, albumConfig.mMediaType);
	}

	@Override
	public void onLoaderReset(Loader loader) {

		// Drops the adapter's cursor when the loader resets its data.
		albumAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		swapAlbumCursor(loader, (Cursor) data);
	}

	public void swapAlbumCursor(Loader<Cursor> loader, Cursor cursor) {
		albumAdapter.swapCursor(cursor);
		// Each new cursor scrolls the list back to the first folder.
		getListView().setSelection(0);
	}

	@Override
	public void onDestroy() {
		// The image loader cache is cleared only when a cursor was present.
		if (albumAdapter != null && albumAdapter.getCursor() != null) {
			albumAdapter.getCursor().close();
			albumAdapter.getImageLoader().clearCache();
		}
		
		getSupportLoaderManager().destroyLoader(0);

		// Read before clearSelectedImages below empties the shared selection; paths are added only
		// when the config keeps a list.
		ArrayList<AttachImageItem> values = NetworkManager.getInstance().getSelectedImages();
		if (values != null && albumConfig.mSelectedImagePaths != null) {
			int size = values.size();
			for (int i = 0; i < size; i++) {
				albumConfig.mSelectedImagePaths.add(values.get(i).getImagePath());
			}
		}

		NetworkManager.getInstance().clearSystemAlbumMemoryCacheWhenOut(albumConfig.mSelectedImagePaths);
		NetworkManager.getInstance().clearSelectedImages();
		// Resets the shared static flag so the next album session starts from false.
		SystemAlbumSelectedActivity.originalSelected = false;
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/** 申请存储权限 **/
	private void requestStoragePermission() {
		// The checker is built once and reused; start runs on each call.
		if (mPermissionHelper == null) {
			mPermissionHelper = new PermissionChecker(this).setPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }).setRationaleIds(new int[] { R.string.rationale_msg_of_storage }).setPermissionListener(permissionCallback);
		}
		mPermissionHelper.start();
	}

	@Override
	public String getAnalyticsTitle() {
		// Uses the displayed title once the bar exists.
		return mTitleBar != null ? mTitleBar.getTitleTv().getText().toString() : super.getAnalyticsTitle();
	}

	public void onAlbumSelected(ImageBucketModel bucketModel) {
		// Only media type 0 remembers the folder, matching the restore in bindData.
		if (albumConfig.mMediaType == 0) {

			FileOps.writeObject(albumCacheKey, bucketModel);
		}

		albumConfig.showSelectAlbumPage(this, bucketModel);
	}

	/** With the storage permission the albums load; without it the screen closes. */
	static class PermissionCallback implements PermissionListener {

		final SystemAlbumActivity2 activity;

		PermissionCallback(SystemAlbumActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onPermissionGranted() {
			// Id 0 matches the destroyLoader(0) call in onDestroy.
			activity.getSupportLoaderManager().initLoader(0, null, activity);
		}

		@Override
		public void onPermissionDenied() {
			activity.finish();
		}
	}

	/** A tapped album opens its files. */
	static class AlbumItemClickListener implements AdapterView.OnItemClickListener {

		final SystemAlbumActivity2 activity;

		AlbumItemClickListener(SystemAlbumActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageBucketModel bucketModel = activity.albumAdapter.getBucketModel(position);
			// Positions with no bucket are ignored.
			if (bucketModel != null) {
				activity.onAlbumSelected(bucketModel);
			}
		}
	}

	/** The title bar's back button closes the screen. */
	static class BackClickListener implements View.OnClickListener {

		final SystemAlbumActivity2 activity;

		BackClickListener(SystemAlbumActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
