/*
 * Shows the files of one album bucket in a grid and lets the user pick items into a selection list
 * that lives in NetworkManager.getInstance(), not in this activity. getIntentData reads the bucket
 * model and LocalAlbumConfig. bindData builds the adapter and asks for storage permission.
 * PermissionCallback2 then starts the cursor loader, and onCursorLoaded swaps the cursor into
 * AlbumGridAdapter. Taps reach onItemClicked through SelectionChangeListener, and confirmSelection
 * either returns the picked paths to the caller or sends the first pick to a crop screen.
 * setListener uses the adapter that bindData creates, so it must run after bindData.
 */
package com.zallarix.lib.localalbum;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityActivity;
import com.zallarix.lib.imageloader.BaseImageLoader;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.localalbum.loader.MediaCursorLoaderFactory;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Locale;

public class SystemAlbumSelectedActivity extends BaseTitleBarActivity implements LoaderManager.LoaderCallbacks {
	
	/**
	 * Static, so the value survives this instance and seeds the original-image toggle when
	 * bindData runs in the next instance. It is forced to true while any selected item is a GIF.
	 */
	public static boolean originalSelected = false;


	/**
	 * Id of the bucket from the "model" extra. It stays null when that extra is absent, and is
	 * handed as is to the loader factory.
	 */
	private String bucketId;
	protected ImageBucketModel bucketModel = null;
	protected AlbumGridAdapter adapter;
	private GridView gridView;
	private View sourceLayout;
	private TextView confirmButton;
	private TextView originalTextView;
	/**
	 * Read from the "config" extra. bindData, onDestroy and onBackPressed dereference it directly,
	 * so the launching intent must supply it.
	 */
	private LocalAlbumConfig config;


	/**
	 * The raw LoaderCallbacks type delivers data as Object; it is cast to the Cursor that
	 * onCreateLoader's loader produces.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	public GridView getGridView() {
		return gridView;
	}

	/**
	 * Only confirmSelection's non-crop path sets this to 1, so only a confirmed pick closes with
	 * the slide-down animation.
	 */
	private int finishMode = 0;

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition right after finish() replaces this screen's exit
		// animation; 0 gives the screen underneath no enter animation.
		if (finishMode == 1) {
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_photo_multiply);
	}


	@Override
	protected void setActivityBackground() {
		getWindow().setBackgroundDrawableResource(R.color.pure_white);
	}

	@Override
	protected void findView() {
		super.findView();

		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY); // 没有右按钮
		mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
		gridView = (GridView) findViewById(R.id.gv_photo);
		sourceLayout = findViewById(R.id.ly_src);

		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		initConfirmButton(confirmButton);
		originalTextView = (TextView) findViewById(R.id.src_textview);

		initSourceImage((ImageView) findViewById(R.id.src_image));
	}

	private void initConfirmButton(TextView confirmButton) {

		// updateConfirmButton switches the button's selected state, which chooses between these
		// two colours.
		int textColor = ContextCompat.getColor(this, R.color.cl_80);
		int selectedTextColor = AppConfigManager.getInstance().getThemeColor();
		StateDrawableUtil.setTextColorsFull(confirmButton, textColor, null, null, selectedTextColor);
	}

	private void initSourceImage(ImageView sourceImageView) {

		int tintColor = AppConfigManager.getInstance().getThemeColor();
		StateDrawableUtil.setImageTintWithDisabledAndSelected(this, sourceImageView, R.drawable.selector_src_, ContextCompat.getColor(this, R.color.cl_e2), null,null,tintColor);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle mBundle = getIntent().getExtras();
		// Without extras, bucketModel, bucketId and config all stay null.
		if (mBundle != null) {
			bucketModel = (ImageBucketModel) mBundle.getSerializable("model");
			if (bucketModel != null) {
				bucketId = bucketModel.getId();
			}
			config = (LocalAlbumConfig) intent.getSerializableExtra("config");
		}
	}


	@Override
	public void bindData() {
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// The same 6dp gap is subtracted per gap in AlbumGridAdapter's cellSize, so cells and
		// spacing add up to the screen width for 3 columns.
		int spacing = ScreenUtils.dp2px(6.0F);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);

		if (bucketModel != null) {
			mTitleBar.setTitle(bucketModel.getShowName());
		}
		
		final View bottomLayout = findViewById(R.id.bottom_view);
		// The bottom bar is only shown when several items may be picked.
		if (!config.mIsMultiSelected) {
			bottomLayout.setVisibility(View.GONE);
			
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

		// Runs before any cursor is loaded, so the button reflects a selection already present in
		// NetworkManager.
		updateConfirmButton();

		// The adapter starts with no cursor; onCursorLoaded supplies it later. When mMediaType is
		// 1 the adapter badges every cell as video.
		getGridView().setAdapter((adapter = new AlbumGridAdapter(this, null, true, config.mIsMultiSelected, 3, config.mMediaType == 1)));

		// In OK/cancel mode a tap on a cell selects it and confirms at once, so neither the
		// confirm button nor the original label is needed.
		if(config.mIsOkCancel){
			confirmButton.setVisibility(View.GONE);
			originalTextView.setVisibility(View.GONE);
		}

		if(hasSelectedGif()){
			originalSelected =true;
		}
		sourceLayout.setSelected(originalSelected);
		if(originalSelected){
			// With items selected the label carries their total size, e.g. "2.50M"; with none it
			// is the plain label.
			String selectedSizeText = getSelectedSizeText();
			if(TextUtils.isEmpty(selectedSizeText)){
				originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}else{
				originalTextView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.original_image_format), selectedSizeText));
			}
		}else{
			originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
		}

		syncOriginalFlag();
		// The grid only fills after this permission is granted; a denial closes the screen.
		requestStoragePermission();
	}

	@Override
	protected void setListener() {
		super.setListener();
		mTitleBar.setLeftButtonClickListener(new LeftButtonClickListener(this));

		// handleOnClick switches on the ids of these two views.
		sourceLayout.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		adapter.setOnItemClickListener(new SelectionChangeListener(this));

		gridView.setOnScrollListener(new AlbumScrollListener(adapter.getImageLoader(), true, true));
	}

	/**
	 * A tap on the check mark only toggles selection. A tap on the cell body either opens the
	 * image browser at the cell's position or, in OK/cancel mode, selects and confirms
	 * immediately. The mark is cleared in that case because the screen moves on.
	 */
	protected void onItemClicked(View view) {
		if (view.getId() == R.id.selectView) {
			toggleItemSelection(view);
		} else {
			if (config.mIsOkCancel) {
				toggleItemSelection(view);
				final TextView selectTextView = (TextView) view.findViewById(R.id.selectImageView);
				selectTextView.setSelected(false);
				confirmSelection();
			} else {
				ImageView imageView = (ImageView) view.findViewById(R.id.photoImageView);
				openImageBrowser(imageView, (Integer) view.getTag());
			}
		}
	}

	public static void startVideoPlayer(Context context, String videoUrl) {

		// Home and community screens keep their own status bar colour; any other context must be
		// an Activity for the cast below.
		if(!(context instanceof HomeActivity) && !(context instanceof CommunityActivity)){
			int statusHeight=0;
			if (Build.VERSION.SDK_INT<23){// Android 6.0以下为30，6.0及以上为0
				statusHeight=30;
			}
			StatusBarUtil.setColor((android.app.Activity) context, ContextCompat.getColor(context,R.color.black),statusHeight);
		}
		VideoPlayerStandard.startMode = 4;
		VideoPlayerStandard.startPlayer(context,  VideoPlayerStandard.class, videoUrl, "");
	}

	protected void toggleOriginal() {
		// While a GIF is selected, the toggle can be switched on but not off.
		boolean src = sourceLayout.isSelected();
		if(src && hasSelectedGif()) {
			// 已选GIF时不取消原图
		} else {
			sourceLayout.setSelected(!src);
			originalSelected = !src;
			if(originalSelected){
				String selectedSizeText = getSelectedSizeText();
				if(TextUtils.isEmpty(selectedSizeText)){
					originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
				}else{
					originalTextView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.original_image_format), selectedSizeText));
				}
			}else {
				originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}
			syncOriginalFlag();
		}
	}

	@Override
	protected void handleOnClick(View view) {
		super.handleOnClick(view);
		switch (view.getId()) {
			case R.id.ly_src:{
				toggleOriginal();
			} break;
			case R.id.tv_confirm: {
				confirmSelection();
			} break;
		}
	}

	/**
	 * 打开图片浏览
	 * @param startView
	 * @param position
	 */
	private void openImageBrowser(final View startView, final int position) {
        // The selected count is passed to the browser config so it starts from the current
        // selection size.
        ArrayList<AttachImageItem> list = NetworkManager.getInstance().getSelectedImages();
        int selectedCount = list == null ? 0 : list.size();

        Cursor cursor = adapter.getCursor();
        // The cursor is shared with the adapter, so it is moved to the tapped row only long enough
        // to build the item and is then put back. If either move fails, nothing opens.
        final int oldPos = cursor.getPosition();
        if (cursor.moveToPosition(position)) {    			 	
        	final AttachImageItem item = AttachImageItem.createImageItem(cursor);
	     	if (cursor.moveToPosition(oldPos)) {
	     		final BrowserImageConfig browseConfig = new BrowserImageConfig.Builder()
	     		                                                      .setViewBounds(startView)
	     		                                                      .setInitPosition(position)
	     		                                                      .setCols(3)
	     		                                                      .setHorizontalSpacing(ScreenUtils.dp2px(6.0F))
	     		                                                      .setVerticalSpacing(ScreenUtils.dp2px(6.0F))
	     		                                                      .build();

	     		// This local config shadows the field. It copies the field's settings and adds the
	     		// bucket, the original-image state, the count and the tapped item.
	     		final LocalAlbumConfig config = new LocalAlbumConfig.Builder(this.config)
	     		                                         .setImageBucketModel(bucketModel)
	     		                                         .setSrc(sourceLayout.isSelected())
	     		                                         .setSelectedImagesCount(selectedCount)
	     		                                         .setBrowserImageConfig(browseConfig)
	     		                                         .setImageItem(item)
	     		                                         .build();

	     		config.showBrowserAlbumPage(this);
	     	}
        }      	
	}

	/**
	 * The row id comes from NetworkManager by the cell's position tag. The item is reused from the
	 * selection if present, otherwise built from the adapter's cursor.
	 */
	private void toggleItemSelection(View view) {
		final Cursor cursor = adapter.getCursor();
		final int position = (Integer) view.getTag();
		final String id = NetworkManager.getInstance().getImageId(position);
		final TextView selectTextView = (TextView) view.findViewById(R.id.selectImageView);
		// A positive mMaxCount means the grid toggles items. Zero or less means a single pick that
		// confirms at once (else branch).
		if (config.mMaxCount > 0) {			
			if (selectTextView.isSelected()) {
				NetworkManager.getInstance().removeSelectedImage(id);
				adapter.updateSelectState(selectTextView, false, id);
				adapter.notifyDataSetChanged();
			} else {				
				final ArrayList<AttachImageItem> list = NetworkManager.getInstance().getSelectedImages();
				// For example, with mMaxCount 9 and 9 items already chosen, the tap shows a toast
				// naming the limit and adds nothing.
				final boolean exceedLimit = (list != null && list.size() >= config.mMaxCount);
				if (exceedLimit) {
					ToastUtil.show(this, "本次选择，最多选择" + config.mMaxCount + "张图片");
					return;
				}
				
				AttachImageItem item = NetworkManager.getInstance().getAttachImageItem(id);
				if (item == null) {
					item = AttachImageItem.createImageItem(cursor);
				}
				
				if (item.isVideo()) {
					// Videos are refused when hasMoreVideo reports the list already has enough, or
					// when the config allows no videos at all.
					final boolean exceedLimitMore = AttachImageItem.hasMoreVideo(list) || config.mMaxCountOfSelectedVideo == 0;
					if (exceedLimitMore) {
						ToastUtil.show(this, getString(R.string.msg_max_video_count_select));
						return;
					}
				}
				if (item.isVideo()) {
					final long duration = item.getDuration();

					// 300 * 1000 is 300000, five minutes if duration is in milliseconds; a
					// 301-second video is rejected.
					if (duration > 300 *1000) {
						ToastUtil.show(this, "请选择不超过5分钟的视频");
						return;
					}
					final String imagePath = item.getImagePath();
					if (TextUtils.isEmpty(imagePath)) {
						ToastUtil.show(this, AppInfoUtil.getStringSafe(R.string.msg_video_data_wrong));
						return;
					}
				}
				
				// New items take the current original-image state; syncOriginalFlag keeps earlier
				// items in step.
				item.setIsOrigin(sourceLayout.isSelected() ? 1 : 0);
				NetworkManager.getInstance().addSelectedImage(item);
				adapter.updateSelectState(selectTextView, true, item.getId());
				// Picking a GIF switches the original-image toggle on and stamps that onto every
				// selected item.
				if (item.isGif()) {
					sourceLayout.setSelected(true);
					originalSelected = true;
					syncOriginalFlag();
				}
			}
			updateConfirmButton();
			// The label is refreshed after both adding and removing, since the total size changed.
			boolean src = sourceLayout.isSelected();
			if(src){
				String selectedSizeText = getSelectedSizeText();
				if(TextUtils.isEmpty(selectedSizeText)){
					originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
				}else{
					originalTextView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.original_image_format), selectedSizeText));
				}
			}else {
				originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}
		} else {
			
			// Single-pick mode: the tapped row is added and the screen confirms straight away.
			final AttachImageItem item = AttachImageItem.createImageItem(cursor);
			NetworkManager.getInstance().addSelectedImage(item);
			confirmSelection();
		}		
	}

	private void updateConfirmButton() {
		// For example, 3 selected items give the text "确定(3)" and a selected button; an empty or
		// null list restores the plain confirm text.
		if ((NetworkManager.getInstance().getSelectedImages() != null)
				&& (NetworkManager.getInstance().getSelectedImages().size() > 0)) {
			confirmButton.setText(String.format(Locale.getDefault(),"确定(%d)", NetworkManager.getInstance().getSelectedImages().size()));
			confirmButton.setSelected(true);
		} else {
			confirmButton.setText(AppInfoUtil.getStringSafe(R.string.confirm));
			confirmButton.setSelected(false);
		}
	}

	private String getSelectedSizeText(){
		// Sums getFileSize over the selection. The first division by 1024L is integer, so it drops
		// the sub-kilobyte part. For example, 2621440 bytes becomes 2560, then 2.50, giving
		// "2.50M". 1500 bytes gives "0.00M". The decimal sign follows the default locale, and an
		// empty or null selection returns "".
		final ArrayList<AttachImageItem> selectedImages = NetworkManager.getInstance().getSelectedImages();
		String result ="";
		if(selectedImages==null||selectedImages.size()==0){
			return result;
		}
		int size = selectedImages.size();
		long totalBytes = 0;
		for (int i=0;i<size;i++){
			AttachImageItem item = selectedImages.get(i);
			totalBytes = totalBytes + item.getFileSize();
		}
		double totalMegaBytes = totalBytes/1024L/1024.0;
		result = String.format(Locale.getDefault(),"%.2f", totalMegaBytes)+"M";

		return result;

	}
	/**
	 * 返回结果
	 * @param isConfirm
	 */
	private void setResultAndFinish(boolean isConfirm) {
		final Intent intent = new Intent();
		final ArrayList<AttachImageItem> imageList = NetworkManager.getInstance().getSelectedImages();
		if (imageList != null) {
			intent.putExtra("selectedImages", imageList);
		
		}
		// The list is attached with RESULT_CANCELED in both cases; the screen only closes when
		// isConfirm is true.
		setResult(Activity.RESULT_CANCELED, intent);		
		if(isConfirm) {
			finish();
		}
	}

	/**
	 * 确认选择图片
	 */
	private void confirmSelection() {

		ArrayList<AttachImageItem> selectedImages = NetworkManager.getInstance().getSelectedImages();

		// An empty selection shows a toast and keeps the screen open.
		if (selectedImages == null || selectedImages.size() == 0) {

			ToastUtil.show(this, "请至少选择一张图片");
			return;
		}

		if (config.mIsOkCancel) {
			// Only the first item's path goes to the crop screen; its answer arrives as request
			// code 8 in handleOnActivityResult.
			String imagePath = selectedImages.get(0).getImagePath();

			Intent intent = new Intent(SystemAlbumSelectedActivity.this, config.mCutPhotoClass);
			intent.putExtra("portraitPath", imagePath);
			startActivityForResult(intent, 8);
			// The selection is emptied right after launch because the crop screen receives just
			// the path string.
			selectedImages.clear();
		} else {
			final Intent intent = new Intent();
			// The caller gets the paths, the original-image flag and the full item list, with
			// RESULT_OK.
			int size = selectedImages.size();
			final ArrayList<String> selectedImagePaths = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				selectedImagePaths.add(selectedImages.get(i).getImagePath());
			}

			intent.putExtra("selectedPaths", selectedImagePaths);
			intent.putExtra("src", sourceLayout.isSelected());
			intent.putExtra("selectedImages", selectedImages);
			setResult(RESULT_OK, intent);
			finishMode = 1;
			finish();
		}
	
	}

	/**
	 * 同步原始标识
	 */
	private void syncOriginalFlag() {
		// Copies the toggle's current state onto every selected item, as 1 for on and 0 for off.
		final ArrayList<AttachImageItem> list = NetworkManager.getInstance().getSelectedImages();
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				list.get(i).setIsOrigin(sourceLayout.isSelected() ? 1 : 0);
			}
		}
	}
	
	// ---------------------------- LoaderManager Implementation Methods ------------------------------
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// bucketId may be null when no model was passed; the media type comes from the config.
		return MediaCursorLoaderFactory.createLoader(this, bucketId, false, config.mMediaType);
	}
	

	@Override
	public void onLoaderReset(Loader loader) {
		// Clearing the cursor stops the adapter from reading a cursor the loader is about to drop.
		adapter.swapCursor(null);
	}
	
	public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
		// The same cursor is handed to NetworkManager; positions later passed to getImageId are
		// grid positions in this cursor.
		adapter.swapCursor(data);
		NetworkManager.getInstance().setSystemAlbumGridViewCursor(data);
	
		if (bucketModel != null) {
			if (data != null) {
				// The bucket's count follows the loaded rows; a cursor with 42 rows sets "42", and
				// a null cursor sets "0". The title is then re-set.
				bucketModel.setPicNum(String.valueOf(data.getCount()));
			} else {
				bucketModel.setPicNum(String.valueOf(0));
			}
			mTitleBar.setTitle(bucketModel.getShowName());
		}
	}
	// ---------------------------- End ------------------------------
		
	
	@Override
	public void onDestroy() {
		// 释放adapter持有的Cursor
		if(adapter!=null && adapter.getCursor()!=null){
			// The adapter's cursor is closed here, then pending image work for this activity is
			// cancelled.
			adapter.getCursor().close();
		}
		
		if(adapter!=null){
			adapter.release();
		}
		LocalImageLoader.getInstance(this).cancelRequests(this, true);
		
		// With media type 1 the selection is dropped on leaving; other types keep it in
		// NetworkManager for the caller.
		if (config.mMediaType == 1) {
			NetworkManager.getInstance().clearSelectedImages();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {		
		// Re-marks the visible cells after a result with code 12. Each cell's mark is cleared on
		// every non-matching item and set on the first match. For example, with list [a, b] and a
		// cell showing b, the mark goes false at a, then true at b. An empty list leaves the marks
		// untouched. data must not be null here.
		if (requestCode == 12) {
			if(resultCode == RESULT_OK){
				final ArrayList<AttachImageItem> list = NetworkManager.getInstance().getSelectedImages();
				if (list != null) {					
					int childCount = gridView.getChildCount();
					int len = list.size();

					for (int i = 0; i<childCount; i++) {
						View child  =  gridView.getChildAt(i);
						for (int j=0; j<len; j++){
							AttachImageItem item = list.get(j);
							
							final int position = (Integer) child.getTag();
							String id = NetworkManager.getInstance().getImageId(position);
							final TextView selectTextView = (TextView) child
									.findViewById(R.id.selectImageView);
							if (TextUtils.equals(id, item.getId())) {
								selectTextView.setSelected(true);
								break;
							}
							else {
								selectTextView.setSelected(false);
							}
						}
					}
					
					updateConfirmButton();

					// The toggle takes its state from the "isSrc" extra, and the size label is
					// redrawn from the current selection.
					originalSelected = data.getBooleanExtra("isSrc", false);

					sourceLayout.setSelected(originalSelected);
					String selectedSizeText = getSelectedSizeText();
					if(sourceLayout.isSelected()){
						if(TextUtils.isEmpty(selectedSizeText)){
							originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
						}else{
							originalTextView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.original_image_format), selectedSizeText));
						}
					}else {
						originalTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
					}

					boolean needFinish = data.getBooleanExtra("finish", false);
					// A true "finish" extra confirms the selection at once, as if the confirm
					// button had been tapped.
					if(needFinish) {
						confirmSelection();
					}
				}
			}
		} else if(requestCode == 8) {
			// Request 8 is the crop screen started in confirmSelection. Its path is passed through
			// with the same result code (RESULT_OK or 333), and a null data leaves the screen
			// open.
			if (resultCode == RESULT_OK || resultCode == 333) {
				if (data != null) {
					final String portraitPath = data.getStringExtra("portraitPath");
					Intent intent = new Intent();
					intent.putExtra("portraitPath", portraitPath);
					setResult(resultCode, intent);
					finish();
				}
			}
		}
	}
	
	private boolean hasSelectedGif(){
		boolean selectedGif = false;
		ArrayList<AttachImageItem> selected = NetworkManager.getInstance().getSelectedImages();
		// Null entries are skipped; a null or empty selection means no GIF.
		if(selected!=null &&!selected.isEmpty()){
			for (int i=0;i<selected.size();i++){
				AttachImageItem item = selected.get(i);
				if(item !=null && item.isGif()){
					selectedGif = true;
					break;
				}
			}

		}

		return selectedGif;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Built with the activity at construction, so it can start the loader or close the screen
	 * later.
	 */
	private PermissionCallback permissionCallback = new PermissionCallback2(this);
	
	
	private void requestStoragePermission() {

		// The checker is built once and reused; start() runs on every call.
		if(mPermissionHelper == null) {
			mPermissionHelper = new PermissionChecker(this)
					.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
					.setRationaleIds(new int[]{R.string.rationale_msg_of_storage})
					.setPermissionListener(permissionCallback);
		}
		mPermissionHelper.start();
	}

	@Override
	public String getAnalyticsTitle() {
		return AppInfoUtil.getStringSafe(R.string.local_album_select_image_page);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the screen releases all video players.
		VideoPlayerStandard.releaseAll();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(config.mMediaType == 1){
			NetworkManager.getInstance().clearSelectedImages();
		}
	}

	/** The title bar's back button closes the screen. */
	static class LeftButtonClickListener implements View.OnClickListener {

		final SystemAlbumSelectedActivity activity;

		LeftButtonClickListener(SystemAlbumSelectedActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Taps on a grid cell or its check mark. */
	static class SelectionChangeListener implements StickyGridAdapterCallBack.StickyGridAdapterClickListener {

		final SystemAlbumSelectedActivity activity;

		SelectionChangeListener(SystemAlbumSelectedActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClicked(View view) {
			activity.onItemClicked(view);
		}
	}

	/** With the storage permission the album's files load; without it the screen closes. */
	static class PermissionCallback2 implements PermissionCallback {

		final SystemAlbumSelectedActivity activity;

		PermissionCallback2(SystemAlbumSelectedActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPermissionGranted() {
			// Loader id 0 with the activity as callbacks; the LoaderManager reuses an existing
			// loader with that id instead of creating a second one.
			activity.getSupportLoaderManager().initLoader(0, null, activity);
		}

		@Override
		public void onPermissionDenied() {
			activity.finish();
		}
	}

	/**
	 * The album's files in square cells, numColumns across the screen, each with its thumbnail and,
	 * when several may be picked, a check mark showing its place in the selection. Cells of videos
	 * show a video badge. The cell and its check mark carry the cell's position as their tag; taps
	 * on either go to the item click listener.
	 */
	static class AlbumGridAdapter extends CursorAdapter {

		private final boolean multiSelected;
		private final boolean videoOnly;
		private final int cellSize;
		private final BaseImageLoader imageLoader;
		private StickyGridAdapterCallBack.StickyGridAdapterClickListener clickListener;

		AlbumGridAdapter(Context context, Cursor cursor, boolean autoRequery, boolean multiSelected, int numColumns,
						 boolean videoOnly) {
			super(context, cursor, autoRequery);
			this.multiSelected = multiSelected;
			this.videoOnly = videoOnly;
			// One gap sits before, between and after the columns. For example, with a 1080 px
			// shorter side, 6dp equal to 18 px and 3 columns, cellSize is (1080 - 72) / 3 = 336.
			this.cellSize = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(6) * (numColumns + 1)) / numColumns;
			this.imageLoader = LocalImageLoader.getInstance(context);
		}

		BaseImageLoader getImageLoader() {
			return imageLoader;
		}

		void setOnItemClickListener(StickyGridAdapterCallBack.StickyGridAdapterClickListener listener) {
			clickListener = listener;
		}

		/** Marks the check mark, numbered by the item's place in the selection. */
		void updateSelectState(TextView selectView, boolean selected, String id) {
			selectView.setSelected(selected);
			// The number is the item's 1-based place in the selection, e.g. "3" for the third
			// item. It is empty when unselected or when the id is not in the list.
			String number = "";
			ArrayList<AttachImageItem> items = NetworkManager.getInstance().getSelectedImages();
			if (selected && items != null) {
				for (int i = 0; i < items.size(); i++) {
					if (TextUtils.equals(items.get(i).getId(), id)) {
						number = String.valueOf(i + 1);
						break;
					}
				}
			}
			selectView.setText(number);
		}

		/** Drops the thumbnail loads still pending. */
		void release() {
			imageLoader.clearCache();
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);
			// Only the height is fixed here; the width comes from the grid's column layout.
			view.getLayoutParams().height = cellSize;
			// One listener serves both the cell and its check mark; onItemClicked tells them apart
			// by view id. With no listener set, taps are ignored.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onItemClicked(v);
					}
				}
			};
			view.setOnClickListener(listener);
			view.findViewById(R.id.selectView).setOnClickListener(listener);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Recycled views are retagged on every bind, so a cell's tag always matches the cursor
			// row it currently shows.
			int position = cursor.getPosition();
			String id = AttachImageItem.getId(cursor);
			String mimeType = AttachImageItem.getMineType(cursor);
			// A null MIME type counts as not video unless the adapter is video-only.
			boolean video = videoOnly || (mimeType != null && mimeType.startsWith("video/"));
			view.setTag(position);
			View selectView = view.findViewById(R.id.selectView);
			selectView.setTag(position);
			selectView.setVisibility(multiSelected ? View.VISIBLE : View.GONE);
			updateSelectState((TextView) view.findViewById(R.id.selectImageView),
					NetworkManager.getInstance().getAttachImageItem(id) != null, id);
			view.findViewById(R.id.videoTagView).setVisibility(video ? View.VISIBLE : View.GONE);
			ImageView photo = (ImageView) view.findViewById(R.id.photoImageView);
			// The thumbnail is requested at cellSize by cellSize, center-cropped, with the row's
			// modification date and a video flag of 1 or 0.
			imageLoader.displayImage(photo, AttachImageItem.getUrl(cursor), R.drawable.lose_img, null,
					ImageView.ScaleType.CENTER_CROP, cellSize, cellSize, AttachImageItem.getDateModified(cursor), null,
					0, 100, -1L, video ? 1 : 0);
		}
	}
}
