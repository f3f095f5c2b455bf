/*
 * Shows one album bucket's media in a grid and lets the user pick items. A loader started in
 * bindData delivers its cursor to onCursorLoaded, which swaps it into the grid adapter and hands
 * it to NetworkManager. The current selection lives in NetworkManager's shared list. The static
 * originalImageSelected flag, the original toggle and each selected item's origin flag are kept in
 * step through syncOriginalFlag. Taps toggle selection, preview an item or return results through
 * the host activity, and results from the preview page (request 12) and the crop page (request 8)
 * are applied in handleOnActivityResult.
 */
package com.zallarix.lib.localalbum;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.lib.localalbum.SystemAlbumSelectedActivity.AlbumGridAdapter;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.AddVideoActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.localalbum.loader.AlbumLoaderFactory;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.widget.vertical.VerticalGridView;

import java.util.ArrayList;
import java.util.Locale;

public class SystemAlbumSelectedFragment extends BaseTitleBarFragment implements LoaderManager.LoaderCallbacks {
	protected VerticalGridView photoGrid;
	private View srcLayout;
	private TextView confirmView;
	private EmptyView emptyView;

	private TextView srcTextView;

	protected AlbumGridAdapter adapter;
	protected ImageBucketModel bucketModel = null;
	private LocalAlbumConfig config;
	private String bucketId;
	//是否选中原图
	public static boolean originalImageSelected = false;
	private BaseGame game;

	protected View bottomView ;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor)data);
	}

	public GridView getGridView() {
		return photoGrid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_album_photo_multiply;
	}

	@Override
	protected void findView(View v) {
		super.findView(v);

		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
		photoGrid = (VerticalGridView)v.findViewById(R.id.gv_photo);

		emptyView = (EmptyView)v.findViewById(R.id.emptyView);
		srcLayout = v.findViewById(R.id.ly_src);
		confirmView = (TextView)v.findViewById(R.id.tv_confirm);
		setupConfirmView(confirmView);
		srcTextView = (TextView)v.findViewById(R.id.src_textview);
		bottomView = v.findViewById(R.id.bottom_view);
		ImageView srcImg = (ImageView)v.findViewById(R.id.src_image);
		setupSrcView(srcImg);
	}

	private void setupConfirmView(TextView textView){
		int defaultColor = ContextCompat.getColor(AppContext.getInstance(),R.color.cl_80);
		int selectedColor =  AppConfigManager.getInstance().getThemeColor();
		StateDrawableUtil.setTextColorsFull(textView,defaultColor,null,null,selectedColor);
	}
	private void setupSrcView(ImageView imageView){
		int selectedColor =  AppConfigManager.getInstance().getThemeColor();
		int defaultColor = ContextCompat.getColor(AppContext.getInstance(),R.color.cl_e2);
		StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(),imageView,R.drawable.selector_src_,defaultColor,null,null,selectedColor);
	}
	@Override
	protected void getIntentData(Bundle bundle) {
		super.getIntentData(bundle);
		if (bundle != null) {
			// The config is required, because bindData, onCreateLoader and onDestroy dereference
			// it directly.
			config = (LocalAlbumConfig)bundle.getSerializable("config");
			bucketModel = (ImageBucketModel)bundle.getSerializable("model");
			// Without a bucket model, bucketId stays null and is passed as null to the loader
			// factory.
			if(bucketModel != null) bucketId = bucketModel.getId();
			game = (BaseGame)bundle.getSerializable("game");
		}
	}
	@Override
	protected void bindData() {
		photoGrid.setVerticalScrollBarEnabled(true);
		photoGrid.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		int space = 6 ;
		photoGrid.setVerticalSpacing(ScreenUtils.dp2px(space));
		photoGrid.setHorizontalSpacing(ScreenUtils.dp2px(space));
		if(bucketModel != null) {
			mTitleBar.setTitle(bucketModel.getShowName());
		}
		// The bottom bar with the original toggle and the confirm button only appears in
		// multi-select mode.
		if(!config.mIsMultiSelected){
			bottomView.setVisibility(View.GONE);
		}else {
			bottomView.setVisibility(View.VISIBLE);
		}
		updateConfirmButton();
		// The adapter starts with no cursor; the loader started at the end of this method supplies
		// one through onCursorLoaded. The last argument is true only in video mode (media type 1).
		getGridView().setAdapter(adapter = new AlbumGridAdapter(getContext(),
				null,
				true,
				config.mIsMultiSelected,
				3,
				config.mMediaType == 1));
		//OkCancel 模式下无「确定键」
		if (config.mIsOkCancel) {
			confirmView.setVisibility(View.GONE);
			srcTextView.setVisibility(View.GONE);
		}
		//若已经选择有gif图，则自动选中原图
		if (hasGifSelected()) {
			originalImageSelected = true;
		}

		srcLayout.setSelected(originalImageSelected );

		// With original on and items selected, the label includes their total size from
		// getSelectedFileSizeText. With nothing selected that text is empty, so the plain label is
		// used.
		if(originalImageSelected) {
			String fileSizeString = getSelectedFileSizeText();
			if(TextUtils.isEmpty(fileSizeString)){
				srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}else {
				srcTextView.setText(String.format(Locale.getDefault(),AppInfoUtil.getStringSafe(R.string.original_image_format),fileSizeString));
			}
		} else {
			srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
		}

		// Pushes the toggle state into every already selected item before loading starts.
		syncOriginalFlag();
		// Uses loader id 0 with this fragment as callbacks. The adapter must already exist,
		// because onLoadFinished swaps the cursor into it.
		getLoaderManager().initLoader(0, null, this);
	}


	@Override
	protected void setListener() {
		super.setListener();
		mTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back reports RESULT_CANCELED but still attaches the current selection, so the
				// caller can keep it.
				setCancelResult(false);
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
		srcLayout.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// Grid clicks go through handleItemClick, and the scroll listener reuses the adapter's
		// image loader.
		adapter.setOnItemClickListener(new StickyGridAdapterCallBack.StickyGridAdapterClickListener() {

			@Override
			public void onItemClicked(View view) {
				handleItemClick(view);
			}
		});
		photoGrid.setOnScrollListener(new AlbumScrollListener(adapter.getImageLoader(), true, true));
	}

	protected void handleItemClick(View view) {
		// A tap on the selection mark always toggles; a tap elsewhere on the cell depends on the
		// mode.
		if (view.getId() == R.id.selectView) {
			toggleSelect(view);
		} else {
			if (config.mIsOkCancel) {
				 // In OK/cancel mode a cell tap selects the item and then clears its mark. When
				 // mMaxCount is positive, it immediately hands the selection to
				 // returnSelectedResult, which opens the crop page.
				 toggleSelect(view);
				((TextView)view.findViewById(R.id.selectImageView)).setSelected(false);
				if (config.mMaxCount > 0) returnSelectedResult();
			} else {
				View parent = view;
				ImageView imageView = (ImageView)parent.findViewById(R.id.photoImageView);
				// Each cell carries its grid position as an Integer tag, and that position is the
				// preview's start position.
				int tag = (Integer)view.getTag();
				previewImage(imageView, tag);
			}
		}
	}

	//toggle original image selected
	protected void toggleOriginalImage() {
		boolean isSelected = srcLayout.isSelected();
		//如果是选中状态并且已经选择有gif图则不能取消
		if (isSelected && hasGifSelected()) {
			return;
		}

		srcLayout.setSelected(!isSelected);

		originalImageSelected = !isSelected ;

		if(originalImageSelected) {
			String fileSizeString = getSelectedFileSizeText();
			if(TextUtils.isEmpty(fileSizeString)){
				srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}else {
				srcTextView.setText(String.format(Locale.getDefault(),AppInfoUtil.getStringSafe(R.string.original_image_format),fileSizeString));
			}
		} else {
			srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
		}

		syncOriginalFlag();
	}

	@Override
	protected void handleOnClick(View v) {
		super.handleOnClick(v);
		switch (v.getId()) {
			case R.id.ly_src:
				toggleOriginalImage();
				break;
			case R.id.tv_confirm:
				returnSelectedResult();
				break;
			default:
				break;
		}
	}
	private void previewImage(View view, int position) {
		ArrayList<AttachImageItem> selectedImages = NetworkManager.getInstance().getSelectedImages();
		int selectedImagesCount = 0;
		if (selectedImages != null) {
			selectedImagesCount = selectedImages.size();
		}
		Cursor cursor = adapter.getCursor();
		// Remembers the cursor position so that reading the tapped row does not leave the
		// adapter's cursor moved. If either move fails, nothing is previewed.
		int oriPosition = cursor.getPosition();
		if (cursor.moveToPosition(position)) {
			AttachImageItem ii = AttachImageItem.createImageItem(cursor);
			if (cursor.moveToPosition(oriPosition)) {

				int vSpacing = ScreenUtils.dp2px(6);
				int hSpacing = ScreenUtils.dp2px(6);
				// Passes the tapped view's bounds and the grid geometry (3 columns, 6dp gaps,
				// matching bindData's spacing) so the browser can relate its pages to grid cells.
				BrowserImageConfig browserImageConfig = new BrowserImageConfig.Builder()
						.setViewBounds(view)
						.setInitPosition(position)
						.setCols(3)
						.setHorizontalSpacing(hSpacing)
						.setVerticalSpacing(vSpacing)
						.build();

				// Copies the fragment's config and adds the bucket, the original state, the
				// current selection count and the tapped item before opening the browser page.
				LocalAlbumConfig localAlbumConfig = new LocalAlbumConfig.Builder(config)
						.setImageBucketModel(bucketModel)
						.setSrc(srcLayout.isSelected())
						.setSelectedImagesCount(selectedImagesCount)
						.setBrowserImageConfig(browserImageConfig)
						.setImageItem(ii)
						.build();
				localAlbumConfig.showBrowserAlbumPage((BaseActivity)getActivity());

			}
		}
	}

	
	private void toggleSelect(View view) {
		Cursor cursor = adapter.getCursor();
		int position = (Integer)view.getTag();
		// Maps the cell's grid position to an item id through NetworkManager. That id keys both
		// the removal and the selected-state update.
		String itemId = NetworkManager.getInstance().getImageId(position);
		TextView selectImageView = (TextView)view.findViewById(R.id.selectImageView);

		// A positive mMaxCount means multi-pick with a limit. Otherwise a single tap picks the
		// item and returns at once.
		if (config.mMaxCount > 0) {
			if (selectImageView.isSelected()) {
				NetworkManager.getInstance().removeSelectedImage(itemId);
				adapter.updateSelectState(selectImageView,false,itemId);

				adapter.notifyDataSetChanged();
			} else {
				ArrayList<AttachImageItem> selectedImages = NetworkManager.getInstance().getSelectedImages();
				// Adding is refused once the selection holds mMaxCount items. For example, with
				// mMaxCount 9 and 9 already selected, the toast appears and nothing changes.
				if(selectedImages != null && selectedImages.size() >= config.mMaxCount){
					ToastUtil.show(getContext(), "本次选择，最多选择"+config.mMaxCount+"张图片");
					return;
				}
				// Reuses the item NetworkManager already knows for this id. Otherwise it builds
				// one from the adapter's cursor at its current position.
				AttachImageItem im = NetworkManager.getInstance().getAttachImageItem(itemId);
				if (im == null) {
					im = AttachImageItem.createImageItem(cursor);
				}
				if (im.isVideo()) {
					// A video whose duration exceeds 300000, or that has no file path, is rejected
					// with a toast before being added.
					if (im.getDuration() > 300000L) {
						ToastUtil.show(getContext(), "请选择不超过5分钟的视频");
						return;
					}

					if(TextUtils.isEmpty(im.getImagePath())){
						ToastUtil.show(getContext(), AppInfoUtil.getStringSafe(R.string.msg_video_data_wrong));
						return;
					}
				}

				//选入视频时，移除之前已选入的视频
				if (im.isVideo() && (AttachImageItem.hasMoreVideo(selectedImages) || config.mMaxCountOfSelectedVideo == 0)) {
					if (selectedImages != null) {
						for (AttachImageItem item : selectedImages) {
							if (item.isVideo()) {
								// Breaking right after the removal leaves the for-each loop before
								// its iterator advances again, so only one video is dropped.
								selectedImages.remove(item) ;
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
				}

				// The new item takes the current state of the original toggle.
				im.setIsOrigin(srcLayout.isSelected() ? 1 : 0);
				NetworkManager.getInstance().addSelectedImage(im);

				adapter.updateSelectState(selectImageView,true,im.getId());
				//选中gif图时自动选中原图
				if (im.isGif()) {
					srcLayout.setSelected(true) ;
					originalImageSelected = true;
					syncOriginalFlag();
				}
			}
			updateConfirmButton();

			// Refreshes the original label with the new total size, in the same way as bindData.
			if(srcLayout.isSelected()){
				String fileSizeString = getSelectedFileSizeText();
				if(TextUtils.isEmpty(fileSizeString)){
					srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
				}else {
					srcTextView.setText(String.format(Locale.getDefault(),AppInfoUtil.getStringSafe(R.string.original_image_format),fileSizeString));
				}
			} else {
				srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
			}
		} else {
			// Single-pick path: the item is built from the cursor as it is positioned now and
			// returned immediately.
			AttachImageItem im = AttachImageItem.createImageItem(cursor);
			NetworkManager.getInstance().addSelectedImage(im);
			returnSelectedResult();
		}
	}
	
	
	
	/**
	 * The confirm label shows the count, so three selected items give "确定(3)", and the selected
	 * state marks that something can be confirmed. An AddVideoActivity host also has its complete
	 * button enabled or disabled.
	 */
	private void updateConfirmButton() {

		if (NetworkManager.getInstance().getSelectedImages() != null && NetworkManager.getInstance().getSelectedImages().size() > 0) {
			confirmView.setText(String.format(Locale.getDefault(),"确定(%d)",NetworkManager.getInstance().getSelectedImages().size()));
			confirmView.setSelected(true);
		} else {
			confirmView.setText(AppInfoUtil.getStringSafe(R.string.confirm));
			confirmView.setSelected(false);
		}
		updateCompleteButton();
	}

	public void updateCompleteButton(){
		if (getActivity() != null && getActivity() instanceof AddVideoActivity){
			((AddVideoActivity)getActivity()).setCompleteBtnEnable(NetworkManager.getInstance()
					.getSelectedImages() != null && NetworkManager.getInstance().getSelectedImages().size() > 0);
		}
	}

	private String getSelectedFileSizeText() {
		ArrayList<AttachImageItem> selectImgs = NetworkManager.getInstance().getSelectedImages();
		String fileSizeString;
		if (selectImgs != null && selectImgs.size() != 0) {
			int count = selectImgs.size();
			long totalFileSize = 0;
			for (int i = 0; i < count; i++) {
				AttachImageItem item = selectImgs.get(i);
				totalFileSize += item.getFileSize();
			}
			// The byte total is divided by 1024 in integer arithmetic first, then by 1024.0. For
			// example, 1,600,000 bytes becomes 1562, then 1.525..., shown as "1.53M".
			fileSizeString = String.format(Locale.getDefault(),"%.2f",totalFileSize / 1024 / 1024.0) + "M";
		} else {
			// The empty string tells callers to show the label without a size.
			fileSizeString = "";
		}
		return fileSizeString;
	}
	
	private void setCancelResult(boolean isCancel) {
		Intent intent = new Intent();
		ArrayList<AttachImageItem> selectImgs = NetworkManager.getInstance().getSelectedImages();
		if(selectImgs != null) {
			intent.putExtra("selectedImages", selectImgs);
		}
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_CANCELED, intent);
		}
	}

	private void returnSelectedResult() {
		ArrayList<AttachImageItem> selectImgs = NetworkManager.getInstance().getSelectedImages();

		// OK/cancel mode sends the first selected item's path to mCutPhotoClass with request code
		// 8 and clears the shared selection; handleOnActivityResult forwards the crop result. This
		// mode expects at least one selected item.
		if (config.mIsOkCancel) {
			String path = selectImgs.get(0).getImagePath();
			Intent intent = new Intent(getContext(), config.mCutPhotoClass);
			intent.putExtra("portraitPath", path);
			startActivityForResult(intent, 8);
			selectImgs.clear();
		} else {
			// Otherwise the result carries the paths, the original flag, the items and the game
			// when set. The activity is not finished here.
			Intent intent = new Intent();
			int length = selectImgs.size();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < length; i++) {
				list.add(selectImgs.get(i).getImagePath());
			}
			intent.putExtra("selectedPaths", list);
			intent.putExtra("src", srcLayout.isSelected());
			intent.putExtra("selectedImages", selectImgs);
			if(game != null) intent.putExtra("game", game);
			if (getActivity() != null) {
				getActivity().setResult(Activity.RESULT_OK, intent);
			}
		}
	}

	public void startPublish(){
		// Copies the selection before the shared list is cleared, so the publish page keeps its
		// items.
		ArrayList<AttachImageItem> selectImgs = new ArrayList<>();
		selectImgs.addAll(NetworkManager.getInstance().getSelectedImages());

		// The first selected item, if any, seeds the publish parameters.
		Bundle bundle = AddVideoActivity.packAgeIntentParams(selectImgs.size() > 0 ? selectImgs.get(0) : null);

		WebCommunityPublishActivity.startToMe(getActivity(),game,selectImgs,bundle);

		NetworkManager.getInstance().clearSelectedImages();
	}

	/**
	 * Returns a copy of the selection plus editVideoKey and the updated bundle as RESULT_OK, then
	 * clears the shared selection.
	 */
	public void returnEditVideoResult(String editVideoKey,Bundle bundle){
		ArrayList<AttachImageItem> selectImgs = new ArrayList<>();
		selectImgs.addAll(NetworkManager.getInstance().getSelectedImages());
		Intent intent = new Intent();
		intent.putExtra("attachImageItems",selectImgs) ;
		intent.putExtra("editVideoKey",editVideoKey);

		AddVideoActivity.updateIntentParams(bundle,selectImgs.size() > 0 ? selectImgs.get(0) : null);
		intent.putExtra("ext",bundle) ;
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK, intent);
		}

		NetworkManager.getInstance().clearSelectedImages();
	}

	private void syncOriginalFlag() {
		ArrayList<AttachImageItem> selectImgs = NetworkManager.getInstance().getSelectedImages();
		if(selectImgs != null) {
			int size = selectImgs.size();
			for(int i=0; i<size; i++){
				// Each selected item's origin flag becomes 1 when the toggle is on and 0
				// otherwise.
				selectImgs.get(i).setIsOrigin(srcLayout.isSelected() ? 1 : 0);
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Loads the bucket, which is null when no bucket model was passed, filtered by the
		// configured media type.
		return AlbumLoaderFactory.createLoader(getContext(), bucketId , false, config.mMediaType);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor when the loader resets, so the grid no longer reads it.
		adapter.swapCursor(null);
	}

	public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		// The same cursor also goes to NetworkManager, which later answers getImageId for grid
		// positions in toggleSelect and handleOnActivityResult.
		NetworkManager.getInstance().setSystemAlbumGridViewCursor(data);
        int count = 0;
		// The bucket's item count and title follow the loaded cursor, and a null cursor counts as
		// 0.
		if (bucketModel != null) {
		    if (data != null) {
		        count = data.getCount();
				bucketModel.setPicNum(String.valueOf(count));
			} else {
				bucketModel.setPicNum(String.valueOf(0));
			}
            mTitleBar.setTitle(bucketModel.getShowName());
		}
		updateEmptyView(count);
	}

	@Override
	public void onDestroy() {
		// Closes the adapter's cursor, releases the adapter and cancels this context's pending
		// image loads before the base teardown.
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
		if(adapter != null) adapter.release();
		LocalImageLoader.getInstance(getContext()).cancelRequests(getContext(), true);

		// 如果是视频的话,则重置相册选择中的列表
		if (config.mMediaType == 1) {
			NetworkManager.getInstance().clearSelectedImages();
		}

		super.onDestroy();
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Preview result: first clear the mark on every visible cell, then mark each visible cell
		// whose id appears in the returned selection.
		if (requestCode == 12) {
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<AttachImageItem> selectImgs = NetworkManager.getInstance().getSelectedImages();
				if(selectImgs == null) return;
				boolean isFinish = false;
				int count = photoGrid.getChildCount();
				int selectedCount = selectImgs.size();
				//重置选中状态
				for (int i = 0; i < count; i++) {
					View v = photoGrid.getChildAt(i);
					// Cells without an Integer position tag are skipped.
					if(v.getTag() == null || !(v.getTag() instanceof Integer)){
						continue;
					}
					TextView selectImageView = (TextView)v.findViewById(R.id.selectImageView);
					if(selectImageView != null) selectImageView.setSelected(false);
				}
				// 根据预览页返回的选中列表恢复选中状态
				for(int index=0; index<selectedCount; index++){
					AttachImageItem im = selectImgs.get(index);
					for (int i = 0; i < count; i++) {
						View v = photoGrid.getChildAt(i);
						if(v.getTag() == null || !(v.getTag() instanceof Integer)){
							continue;
						}
						int position = (Integer)v.getTag();
						String imageId = NetworkManager.getInstance().getImageId(position);
						TextView selectImageView = (TextView)v.findViewById(R.id.selectImageView);
						if (TextUtils.equals(imageId,im.getId())) {
							selectImageView.setSelected(true);
							// isFinish records whether at least one selected item is among the
							// visible cells.
							isFinish = true;
							break;
						}
					}
				}

				updateConfirmButton();
				// The returned "isSrc" extra replaces the original state. This path expects data
				// to be non-null.
				originalImageSelected = data.getBooleanExtra("isSrc", false);

				srcLayout.setSelected(originalImageSelected);
				String showText = getSelectedFileSizeText();
				if(srcLayout.isSelected()){
					if(TextUtils.isEmpty(showText)){
						srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
					}else {
						srcTextView.setText(String.format(Locale.getDefault(),AppInfoUtil.getStringSafe(R.string.original_image_format),showText));
					}
				} else {
					srcTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
				}

				// With "finish" set, the selection is returned. An AddVideoActivity host then has
				// its title's right button triggered, but only if a selected item was visible.
				boolean finish = data.getBooleanExtra("finish", false);
				if (finish) {
					returnSelectedResult();
					if(!isFinish) return;
					if(getActivity() == null) return;
					if(getActivity() instanceof AddVideoActivity){
						((AddVideoActivity)getActivity()).handleTitleRightTextButtonClicked();
					}
				}
			}
		} else if (requestCode == 8) {
			// Crop result (request 8): forwards the returned portraitPath as this activity's
			// RESULT_OK.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String path = data.getStringExtra("portraitPath");
					Intent intent = new Intent();
					intent.putExtra("portraitPath", path);
					if (getActivity() != null) {
						getActivity().setResult(Activity.RESULT_OK, intent);
					}
				}
			}
		}
	}

	/**
	 * True when any selected item is a GIF. Null entries are ignored, and a null or empty list
	 * gives false.
	 */
	private boolean hasGifSelected() {
        boolean isSelected = false;

		ArrayList<AttachImageItem> infoList = NetworkManager.getInstance().getSelectedImages();

		if(infoList != null && !infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                AttachImageItem info = infoList.get(i);
                if (info != null && info.isGif()) {
                    isSelected = true;
                    break;
                }
            }
		}
		return isSelected;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getAnalyticsTitle() {
		return AppInfoUtil.getStringSafe(R.string.local_album_select_image_page);
	}

	protected void updateEmptyView(int count) {
		// Only video mode with no items shows the empty view; image mode always shows the grid.
		if (1 == config.mMediaType && count <= 0) {
			emptyView.setContent(0,
					0,
					EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_local_video_empty_tips), "(一。一;;)", true),
					"",
					null);
			emptyView.setEmptyDescTvColor(AppInfoUtil.getColor(R.color.black));
			emptyView.setVisibility(View.VISIBLE);
			photoGrid.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
		}
	}

}
