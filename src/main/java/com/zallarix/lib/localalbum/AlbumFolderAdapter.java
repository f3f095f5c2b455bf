/*
 * Fills each row of a folder list from a cursor whose rows each describe one media bucket.
 * bindView reads the bucket id, name, MIME type, item count and first item URL through
 * AttachImageItem's static cursor readers and writes them into the row, while newView only
 * inflates the row layout. The image loader, obtained once in the constructor, draws the
 * thumbnails and is exposed so scroll handling can reuse it. getBucketModel moves the adapter's
 * own cursor, so it shares cursor state with binding.
 */
package com.zallarix.lib.localalbum;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.lib.imageloader.BaseImageLoader;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

class AlbumFolderAdapter extends CursorAdapter {
	/**
	 * Thumbnails are requested at a fixed 77dp square, converted to pixels once per adapter.
	 */
	private final int thumbWidth = ScreenUtils.dp2px(77);
	private final int thumbHeight = ScreenUtils.dp2px(77);
	private BaseImageLoader imageLoader;

	AlbumFolderAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		imageLoader = LocalImageLoader.getInstance(context);
	}

	BaseImageLoader getImageLoader() {
		return imageLoader;
	}

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
		ImageView folderImage = (ImageView) view.findViewById(R.id.iv_folder);
		TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
		TextView countTextView = (TextView) view.findViewById(R.id.tv_count);
		ImageView videoTagView =(ImageView) view.findViewById(R.id.videoTagView);
		String bucketId = AttachImageItem.getBucketId(cursor);
		String bucketName = AttachImageItem.getBucketDisplayName(cursor);
        String mineType = AttachImageItem.getMineType(cursor);
		int count = AttachImageItem.getCount(cursor);
		String firstImageUrl = AttachImageItem.getUrl(cursor);
		nameTextView.setText(bucketName);
		// A bucket counts as video when its MIME type begins with "video/". A null type hides the
		// marker.
		if( mineType != null && mineType.startsWith("video/")){
			videoTagView.setVisibility(View.VISIBLE);
		}else{
			videoTagView.setVisibility(View.GONE);
		}
		// The count is shown with a suffix character, so 12 becomes "12张".
		countTextView.setText(count + "张");
		// The bucket id tag lets click handlers tell which folder a row shows.
		view.setTag(bucketId);
		// The last argument repeats the video test, passing 1 for video and 0 otherwise.
		imageLoader.displayImage(folderImage,
				firstImageUrl,
				R.drawable.lose_img,
				null,
				ImageView.ScaleType.CENTER_CROP,
				thumbWidth,
				thumbHeight,
                0L,
				null,
				0,
				100,
				-1L,
                mineType != null && mineType.startsWith("video/") ? 1 : 0);
		view.setTag(bucketId);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup vg) {
        return LayoutInflater.from(context).inflate(R.layout.item_system_album_folder, vg, false);
    }
    
    /**
     * Moves the shared cursor to the row and builds a model from it. It returns null when the
     * position is out of range, and it leaves the cursor at the new position.
     */
    ImageBucketModel getBucketModel(int position) {
    	Cursor c = getCursor();
    	if (c.moveToPosition(position)) {
    		return ImageBucketModel.createInstance(c);
    	}
    	return null;
    }
}
