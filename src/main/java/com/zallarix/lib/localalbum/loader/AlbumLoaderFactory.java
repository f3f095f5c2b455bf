/*
 * Builds queries on the MediaStore files table. createLoader hands a selection and a sort to a
 * CursorLoader, while BucketLoader runs one query over every matching file and groups the rows in
 * memory. Both use FILE_PROJECTION, contentUri and mediaSelection, so both screens filter files
 * the same way. BucketLoader keeps the last cursor it delivered, delivers it again on a restart
 * and closes each cursor it replaces or drops.
 */
package com.zallarix.lib.localalbum.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaders over the phone's media: the files of one album (bucket), newest first, or the albums
 * themselves with their file count and newest file. The album screens' media type 0 means images,
 * 1 videos, 2 both.
 */
public class AlbumLoaderFactory {

    public static final String COLUMN_COUNT = "count";

    /**
     * BucketLoader finds these columns by name, so its code does not depend on their order.
     */
    static final String[] FILE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    };

    static Uri contentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /** The media_type condition of the app's media type. */
    static String mediaSelection(int mediaType) {
        // Example: mediaType 2 gives both conditions joined by OR inside parentheses, so the AND
        // that createLoader appends applies to both. Any value other than 1 or 2 means images.
        String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        String video = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        switch (mediaType) {
            case 1:
                return video;
            case 2:
                return "(" + image + " OR " + video + ")";
            default:
                return image;
        }
    }

    /**
     * The files of the album bucketId (all albums when null) of the media type, newest first
     * unless ascending.
     */
    public static Loader<Cursor> createLoader(Context context, String bucketId, boolean ascending, int mediaType) {
        String selection = mediaSelection(mediaType);
        String[] args = null;
        if (bucketId != null) {
            // The bucket id is passed as a bound argument, not written into the SQL. With bucketId
            // "42" the selection ends in AND bucket_id=? and args is {"42"}.
            selection += " AND " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
            args = new String[]{bucketId};
        }
        String order = MediaStore.Files.FileColumns.DATE_MODIFIED + (ascending ? " ASC" : " DESC");
        return new CursorLoader(context, contentUri(), FILE_PROJECTION, selection, args, order);
    }

    /**
     * The albums holding files of the media type, by their newest file: one row each with the
     * _id of its newest file (the album list's cursor adapter needs one), the bucket's id and name,
     * the count of its files and the path and mime type of its newest file.
     */
    public static Loader<Cursor> createBucketLoader(Context context, int mediaType) {
        return new BucketLoader(context, mediaType);
    }

    static class BucketLoader extends AsyncTaskLoader<Cursor> {

        /**
         * Same order as the Object[] rows built in loadInBackground; index 5 is the count.
         */
        static final String[] COLUMNS = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA,
                COLUMN_COUNT
        };

        private final int mediaType;
        /**
         * The last cursor this loader delivered; the loader closes it when it is replaced or on
         * reset.
         */
        private Cursor result;

        BucketLoader(Context context, int mediaType) {
            super(context);
            this.mediaType = mediaType;
        }

        @Override
        public Cursor loadInBackground() {
            // Files come newest first and LinkedHashMap keeps keys in the order first seen, so
            // albums are listed by their newest file.
            Map<String, Object[]> buckets = new LinkedHashMap<String, Object[]>();
            Cursor files = getContext().getContentResolver().query(contentUri(), FILE_PROJECTION,
                    mediaSelection(mediaType), null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (files != null) {
                try {
                    int fileIdColumn = files.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int idColumn = files.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                    int nameColumn = files.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    int mimeColumn = files.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                    int dataColumn = files.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    while (files.moveToNext()) {
                        String id = files.getString(idColumn);
                        Object[] row = buckets.get(id);
                        // The first row seen for a bucket is its newest file, so its _id, mime
                        // type and path stand for the album; later files only raise the count.
                        if (row == null) {
                            row = new Object[]{files.getLong(fileIdColumn), id, files.getString(nameColumn),
                                    files.getString(mimeColumn), files.getString(dataColumn), 0};
                            buckets.put(id, row);
                        }
                        // The count starts at 0 and every file adds one, the first included: three
                        // files in a bucket give 3.
                        row[5] = (Integer) row[5] + 1;
                    }
                } finally {
                    // Closed even if a read throws. A null query result leaves the map empty and
                    // yields an empty cursor.
                    files.close();
                }
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS, buckets.size());
            List<Object[]> rows = new ArrayList<Object[]>(buckets.values());
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public void deliverResult(Cursor cursor) {
            // After reset nobody will read the cursor, so it is closed at once.
            if (isReset()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            Cursor old = result;
            result = cursor;
            if (isStarted()) {
                // A stopped loader keeps the result so that onStartLoading can deliver it later.
                super.deliverResult(cursor);
            }
            // The old cursor is closed only after the new one has been delivered, so the adapter
            // never holds a closed cursor. Delivering the same cursor again keeps it open.
            if (old != null && old != cursor && !old.isClosed()) {
                old.close();
            }
        }

        @Override
        protected void onStartLoading() {
            if (result != null) {
                deliverResult(result);
            }
            // Reloads when the content changed while the loader was stopped, or when nothing has
            // loaded yet.
            if (takeContentChanged() || result == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            // Cancels any running load and closes the kept cursor, so the next start queries
            // again.
            super.onReset();
            onStopLoading();
            if (result != null && !result.isClosed()) {
                result.close();
            }
            result = null;
        }
    }
}
