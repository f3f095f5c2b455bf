/*
 * Holds one local photo or video for the album: path, size, dates, MIME type, dimensions and
 * selection state. Items come from a MediaStore cursor row or from a file path and travel between
 * components as Parcelable. Several values are filled in lazily: image dimensions are decoded on
 * first use, the type is set by updateImageType, and the thumbnail cache url is built once by
 * getCacheUrl. A video item keeps the file in its video path and uses the loader's disk-cache file
 * of a cover frame as its image path. Equality and hashing rely only on the MediaStore id.
 */
package com.zallarix.lib.localalbum;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.imageloader.BaseImageLoader;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.DurationFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 图片相关数据类
 */
public class AttachImageItem implements Parcelable, Serializable {

    private static final long serialVersionUID = -4509437138706481069L;

    /**
     * Thumbnail cell side of 77 dp, converted to pixels once when the class loads.
     */
    public static final int WIDTH = ScreenUtils.dp2px(77f);
    public static final int HEIGHT = ScreenUtils.dp2px(77f);

    /**
     * Type codes stored in imageType; -1 means not yet determined.
     */
    public static final int JPEG = 0;
    private static final int PNG = 1;
    private static final int WEBP = 2;
    public static final int GIF = 3;
    static final int VIDEO = 4;

    /**
     * Side used to build the cover-frame key of video items, which doubles it for both width and
     * height.
     */
    static int sBitmapSize;

    /**
     * 是否为原图,1为原图，0为正常图
     */
    @SerializedName("isOrigin")
    private int isOrigin;

    /**
     * 是否被选中，1为选中，0为未选中
     */
    private int isSelected;

    /**
     * 列表item的position
     */
    private int position;

    /**
     * 最后修改日期
     */
    private long dateModified;

    /**
     * 文件大小
     */
    @SerializedName("filesize")
    private long fileSize;
    private String id;

    /**
     * 路径
     */
    @SerializedName("url")
    private String imagePath;

    /**
     * Stays -1 until updateImageType or the Parcel sets it.
     */
    private int imageType = -1;

    /**
     * 文件宽度
     */
    @SerializedName("width")
    private int width;

    /**
     * 文件高度
     */
    @SerializedName("height")
    private int height;

    /**
     * mine type
     */
    private String mineType = "";

    /**
     * 时长（毫秒）
     */
    @SerializedName("duration")
    private long duration;

    /**
     * 视频
     */
    @SerializedName("video")
    private String mVideoPath;

    private String cacheUrl;

    /**
     * Scale that makes the image fill the screen. A portrait image is scaled so its width meets
     * the shorter screen side; otherwise its height meets the longer side. On a 1080x1920 screen a
     * 540x960 image gets 1080/540 = 2.0, and a 1920x1080 image gets 1920/1080 ≈ 1.78. A square
     * image takes the second branch, and a zero side returns 1 so nothing is divided by zero.
     */
    static float getScaleToScreenSize(int width, int height) {
        float scale = 1f;
        if (width == 0 || height == 0) {
            return scale;
        }

        int shorterSide = ScreenUtils.getShorterSide();
        int longerSide = ScreenUtils.getLongerSide();
        if (width < height) {
            scale = 1f * shorterSide / width;
        } else {
            scale = 1f * longerSide / height;
        }
        return scale;
    }

    public static final Parcelable.Creator<AttachImageItem> CREATOR = new AttachImageItemCreator();

    public AttachImageItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * needs the same change in both places, or every later field is read misaligned.
     */
    protected AttachImageItem(Parcel in) {
        isOrigin = in.readInt();
        isSelected = in.readInt();
        position = in.readInt();
        dateModified = in.readLong();
        fileSize = in.readLong();
        id = in.readString();
        imagePath = in.readString();
        imageType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        mineType = in.readString();
        duration = in.readLong();
        mVideoPath = in.readString();
        cacheUrl = in.readString();
    }

    /**
     * Builds an item from the cursor's current row without moving the cursor; position is the row
     * index.
     */
    public static AttachImageItem createImageItem(Cursor cursor) {
        AttachImageItem item = new AttachImageItem();
        item.setPosition(cursor.getPosition());
        item.setId(getId(cursor));
        item.setDateModified(getDateModified(cursor));
        item.setFileSize(getFileSize(cursor));
        item.setMineType(getMineType(cursor));
        item.setDuration(getDuration(cursor));

        // Video rows need the main thread here, because LocalImageLoader.getInstance throws on any
        // other thread.
        if (item.isVideo()) {
            item.setVideoPath(getUrl(cursor));

            // The cover-frame key is built for twice sBitmapSize on both sides, with the modified
            // date as part of its input.
            String key = BaseImageLoader.buildVideoKey(item.getVideoPath(),
                    sBitmapSize * 2, sBitmapSize * 2, item.getDateModified());

            String imagePath = LocalImageLoader.getInstance(AppContext.getInstance()).toDiskKey(key);

            if (LogUtil.isDebug()) {
                LogUtil.logDebug(AttachImageItem.class.getSimpleName(), "video image = " + imagePath + " key = " + key);
            }
            item.setImagePath(imagePath);
            // Only video rows take dimensions from the cursor. Image dimensions stay 0 and are
            // decoded later by getWidth or getHeight.
            item.width = getWidth(cursor);
            item.height = getHeight(cursor);
        } else {
            item.setImagePath(getUrl(cursor));
        }

        return item;
    }

    /**
     * 根据文件路径创建ImageItem
     *
     * @param imagePath 文件路径
     * @return
     */
    public static AttachImageItem createImageItem(String imagePath) {
        // Returns null for an empty path or a missing file. Otherwise only path and size are set,
        // so the item has no id and an empty MIME type, and it counts as a non-video.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        AttachImageItem item = new AttachImageItem();
        item.setImagePath(imagePath);
        item.setFileSize(FileOps.getFileSize(file));
        return item;
    }

    public static String getUrl(Cursor cursor) {
        String url = "";
        if (cursor != null && !cursor.isClosed()) {
            // getColumnIndex returns -1 for a column the query did not select, which yields an
            // empty string here.
            int iUrl = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (iUrl < 0) {
                url = "";
            } else {
                url = cursor.getString(iUrl);
            }
        }
        return url;
    }

    public static String getId(Cursor cursor) {
        String id = "";
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            if (iId < 0) {
                return "";
            }
            id = cursor.getString(iId);
        }
        return id;
    }

    /**
     * Unlike getUrl and getId, this reader and those below use getColumnIndexOrThrow. A column the
     * query did not select makes them throw IllegalArgumentException instead of returning the
     * default; only a null or closed cursor gives the default.
     */
    public static long getDateAdded(Cursor cursor) {
        long dateAdded = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);
            if (iId < 0) {
                return dateAdded;
            }
            dateAdded = cursor.getLong(iId);
        }
        return dateAdded;
    }

    /**
     * 图片被修改的时间
     *
     * @param cursor
     * @return
     */
    static long getDateModified(Cursor cursor) {
        long dateModified = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            if (iId < 0) {
                return dateModified;
            }
            dateModified = cursor.getLong(iId);
        }
        return dateModified;
    }

    public static long getFileSize(Cursor cursor) {
        long fileSize = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.ImageColumns.SIZE);
            if (iId < 0) {
                return fileSize;
            }
            fileSize = cursor.getLong(iId);
        }
        return fileSize;
    }

    public static String getMineType(Cursor cursor) {
        String mineType = "";
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Files.FileColumns.MIME_TYPE);
            if (iId < 0) {
                return mineType;
            }
            mineType = cursor.getString(iId);
        }
        return mineType;
    }

    public static String getBucketDisplayName(Cursor cursor) {
        String name = "";
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            if (iId < 0) {
                return name;
            }
            name = cursor.getString(iId);
        }

        return name;
    }

    public static String getBucketId(Cursor cursor) {
        String id = "";
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.ImageColumns.BUCKET_ID);
            if (iId < 0) {
                return id;
            }
            id = cursor.getString(iId);
        }

        return id;
    }

    public static long getDuration(Cursor cursor) {
        long result = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.DURATION);
            if (iId < 0) {
                return result;
            }
            result = cursor.getLong(iId);
        }

        return result;
    }

    public static int getWidth(Cursor cursor) {
        int result = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.WIDTH);
            if (iId < 0) {
                return result;
            }
            result = cursor.getInt(iId);
        }

        return result;
    }

    public static int getCount(Cursor cursor) {
        int result = 0;
        if (null != cursor && !cursor.isClosed()) {
            // Reads a column aliased "count", which exists only if the query selects it under that
            // name.
            int iId = cursor.getColumnIndexOrThrow("count");
            if (iId < 0) {
                return result;
            }
            result = cursor.getInt(iId);
        }

        return result;
    }

    public static int getHeight(Cursor cursor) {
        int result = 0;
        if (null != cursor && !cursor.isClosed()) {
            int iId = cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.HEIGHT);
            if (iId < 0) {
                return result;
            }
            result = cursor.getInt(iId);
        }
        return result;
    }

    /**
     * 获取图片类型
     */
    public static int getImageType(String imagePath) {
        // inJustDecodeBounds reads only the header, so no pixels are allocated. outMimeType stays
        // null when the file cannot be decoded, and the path's extension is used instead.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        String type = options.outMimeType;
        if (type == null) {
            type = MimeTypeMap.getFileExtensionFromUrl(imagePath);
        }
        type = type.toLowerCase();
        // Matching is by substring, so "image/jpeg" and "jpg" both give JPEG. Anything that
        // matches none of the four image types, including an undecodable file with an unknown
        // extension, is treated as VIDEO.
        if (type.contains("jpeg") || type.contains("jpg")) {
            return JPEG;
        } else if (type.contains("png")) {
            return PNG;
        } else if (type.contains("webp")) {
            return WEBP;
        } else if (type.contains("gif")) {
            return GIF;
        }
        // 未知类型按视频处理
        return VIDEO;
    }

    /**
     * Classifies by substring of the lowercased url alone, testing jpeg/jpg, png, webp, then gif.
     * For example "a.png.gif" gives PNG, because png is tested first. An empty url gives -1, and
     * no match gives VIDEO.
     */
    public static int getImageUrlType(String urlPath) {
        int imageType = -1;
        if (TextUtils.isEmpty(urlPath)) {
            return imageType;
        }

        String urlPath2 = urlPath.toLowerCase();

        if (urlPath2.contains("jpeg") || urlPath2.contains("jpg")) {
            return JPEG;
        } else if (urlPath2.contains("png")) {
            return PNG;
        } else if (urlPath2.contains("webp")) {
            return WEBP;
        } else if (urlPath2.contains("gif")) {
            return GIF;
        }

        return VIDEO;
    }

    public static boolean isGif(int imageType) {
        return imageType == GIF;
    }

    public static boolean isVideoType(int imageType) {
        return imageType == VIDEO;
    }

    /**
     * @param duration 时长，单位毫秒
     * @return 返回格式化后，用来显示的时长
     */
    public static String getDurationFormatText(final long duration) {
        // The duration is narrowed to int before formatting, so values above Integer.MAX_VALUE ms,
        // about 24.8 days, wrap to negative.
        return DurationFormatter.format((int) duration);
    }

    /**
     * @return 列表中是否有视频类型的文件
     */
    public static boolean hasMoreVideo(List<AttachImageItem> items) {
        // Returns true at the first video item found; a null or empty list gives false.
        if (null == items || 0 == items.size()) {
            return false;
        }

        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).isVideo()) {
                return true;
            }
        }

        return false;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(final String videoPath) {
        mVideoPath = videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        // Resolves both sides from the file header when either is 0 and keeps them in the fields,
        // so later calls skip decoding. Video items return whatever the cursor or the setters
        // gave.
        if (!isVideo() && (width == 0 || height == 0)) {
            BitmapFactory.Options options = ImageDecodeUtil.decodeBounds(getImagePath());
            width = options.outWidth;
            height = options.outHeight;
        }
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getHeight() {
        // Same lazy lookup as getWidth, so whichever is called first fills both fields.
        if (!isVideo() && (width == 0 || height == 0)) {
            BitmapFactory.Options options = ImageDecodeUtil.decodeBounds(getImagePath());
            width = options.outWidth;
            height = options.outHeight;
        }
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    /**
     * Clears the memoized url so the next getCacheUrl builds a fresh one.
     */
    void initCacheUrl() {
        cacheUrl = "";
    }

    /**
     * Builds the url on the first call and returns that same string afterwards, even if later
     * calls pass another width and height. Call initCacheUrl to rebuild it.
     */
    String getCacheUrl(int width, int height) {
        if (TextUtils.isEmpty(cacheUrl)) {
            cacheUrl = LocalImageLoader.buildCacheUrl(getImagePath(), width, height, getDateModified());
        }

        return cacheUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Compares by MediaStore id only, so two items with equal ids are equal whatever their
        // paths. Items made from a path have a null id and are all equal to each other. hashCode
        // follows the same rule, so the two stay consistent in sets and maps.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }

        return TextUtils.equals(((AttachImageItem) o).getId(), this.getId());
    }

    @Override
    public int hashCode() {
        String itemId = getId();
        return itemId == null ? 0 : itemId.hashCode();
    }

    public int updateImageType() {
        // 视频
        if (getMineType().startsWith("video/")) {
            imageType = AttachImageItem.VIDEO;
            return imageType;
        }
        // 解析失败时按扩展名判断是否为gif
        try {
            // getImageType itself never returns -1. The .gif fallback below therefore applies only
            // when decoding threw and imageType was still -1.
            imageType = AttachImageItem.getImageType(getImagePath());
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (imageType == -1) {
                if (getImagePath() != null && getImagePath().toLowerCase().endsWith(".gif")) {
                    imageType = AttachImageItem.GIF;
                }
            }
        }
        // gif默认是原图
        if (isGif()) {
            // Each call flags a GIF as original, overriding an earlier 0.
            setIsOrigin(1);
        }

        return imageType;
    }

    public boolean isGif() {
        return imageType == AttachImageItem.GIF;
    }

    public int getImageType() {
        return imageType;
    }

    public int getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(int isOrigin) {
        this.isOrigin = isOrigin;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getDateModified() {
        return dateModified;
    }

    private void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMineType() {
        // Never returns null, so isVideo and updateImageType can call startsWith directly. A null
        // MIME type from the cursor reads as a non-video.
        return mineType == null ? "" : mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isVideo() {
        return getMineType().startsWith("video/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field.
        dest.writeInt(this.isOrigin);
        dest.writeInt(this.isSelected);
        dest.writeInt(this.position);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.fileSize);
        dest.writeString(this.id);
        dest.writeString(this.imagePath);
        dest.writeInt(this.imageType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mineType);
        dest.writeLong(this.duration);
        dest.writeString(this.mVideoPath);
        dest.writeString(this.cacheUrl);
    }
}
