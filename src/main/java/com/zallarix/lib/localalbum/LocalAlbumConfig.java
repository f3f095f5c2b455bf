/*
 * Settings for the local album picker. They are held in final fields and built only through
 * Builder, whose copy constructor lets a caller derive a variant of an existing config. Each show
 * method serializes this object under the "config" extra and starts a screen for a result. The
 * screen is SystemAlbumActivity2, SystemAlbumSelectedActivity (with the chosen bucket under
 * "model") or BrowserAlbumLargeImagesActivity, which reads its bucket, media type, limits and
 * thumbnail geometry from here.
 */
package com.zallarix.lib.localalbum;

import android.content.Intent;
import android.provider.MediaStore;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalAlbumConfig implements Serializable{

    /**
     * The browser tests mMaxCount for equality with the selection size, so at 0 a non-null empty
     * selection already counts as full. A mMaxCountOfSelectedVideo of 0 makes a newly picked video
     * replace a selected one.
     */
    final int mSelectedImagesCount, mMaxCount, mMaxCountOfSelectedVideo, mMediaType;
    final List<String> mSelectedImagePaths;
    final boolean mIsMultiSelected, mIsOkCancel, mIsSrc;

    final Class mCutPhotoClass;

    final ImageBucketModel mImageBucketModel;

    final AttachImageItem mImageItem;

    final BrowserImageConfig mBrowserImageConfig;

    /**
     * Equals 300000; the browser compares it directly with AttachImageItem.getDuration.
     */
    static final long MAX_VIDEO_DURATION = 5 * 60 * 1000;

    public static final String KEY_SELECTED_IMAGES = "selectedImages";

    public static final String KEY_SRC = "src";

    /**
     * Request code used by showSelectAlbumPage.
     */
    public static final int REQUEST_CODE_TO_SYSTEM_ALBUM = 2;

    public static final String KEY_PATH = "path";

    public static final int REQUEST_CODE_TO_CUT_PIC = 8;


    /**
     * Copies each builder field as is; the path list is the builder's own reference, not a copy.
     */
    private LocalAlbumConfig(Builder builder) {
        this.mCutPhotoClass = builder.cutPhotoClass;
        this.mIsMultiSelected = builder.multiSelected;
        this.mIsOkCancel = builder.okCancel;
        this.mMaxCount = builder.maxCount;
        this.mMaxCountOfSelectedVideo = builder.maxCountOfSelectedVideo;
        this.mSelectedImagePaths = builder.selectedImagePaths;
        this.mImageBucketModel = builder.imageBucketModel;
        this.mMediaType = builder.mediaType;
        this.mBrowserImageConfig = builder.browserImageConfig;
        this.mSelectedImagesCount = builder.selectedImagesCount;
        this.mIsSrc = builder.isSrc;
        this.mImageItem = builder.imageItem;
    }

    public static class Builder {
        /**
         * Defaults: PhotoCutActivity as the crop screen, multi-selection on and MEDIA_TYPE_NONE as
         * the media type; the counts start at 0 and the other references at null.
         */
        private Class cutPhotoClass = PhotoCutActivity.class;
        private boolean multiSelected = true;
        private boolean okCancel;
        private int maxCount;
        private int maxCountOfSelectedVideo;
        private List<String> selectedImagePaths;
        private ImageBucketModel imageBucketModel;
        private int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        private BrowserImageConfig browserImageConfig;
        private int selectedImagesCount;
        private boolean isSrc;
        private AttachImageItem imageItem;

        Builder setImageItem(AttachImageItem imageItem) {
            this.imageItem = imageItem;
            return this;
        }

        public Builder setSrc(boolean src) {
            isSrc = src;
            return this;
        }

        Builder setSelectedImagesCount(int count) {
            this.selectedImagesCount = count;
            return this;
        }

        Builder setBrowserImageConfig(BrowserImageConfig config) {
            this.browserImageConfig = config;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        Builder setImageBucketModel(ImageBucketModel model) {
            this.imageBucketModel = model;
            return this;
        }

        public Builder() {

        }

        /**
         * Copies every field, including the reference to the path list, so addImagePaths on the
         * new builder appends to the list the source config holds.
         */
        public Builder(LocalAlbumConfig config) {
            cutPhotoClass = config.mCutPhotoClass;
            multiSelected = config.mIsMultiSelected;
            okCancel = config.mIsOkCancel;
            maxCount = config.mMaxCount;
            maxCountOfSelectedVideo = config.mMaxCountOfSelectedVideo;
            selectedImagePaths = config.mSelectedImagePaths;
            imageBucketModel = config.mImageBucketModel;
            mediaType = config.mMediaType;
            browserImageConfig = config.mBrowserImageConfig;
            selectedImagesCount = config.mSelectedImagesCount;
            isSrc = config.mIsSrc;
            imageItem = config.mImageItem;
        }

        public Builder setMultiSelected(boolean multiSelected) {
            this.multiSelected = multiSelected;
            return this;
        }

        public Builder setOkCancel(boolean okCancel) {
            this.okCancel = okCancel;
            return this;
        }

        public Builder setCutPhotoClass(Class cutPhotoClass) {
            this.cutPhotoClass = cutPhotoClass;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMaxCountOfSelectedVideo(int maxCountOfSelectedVideo) {
            this.maxCountOfSelectedVideo = maxCountOfSelectedVideo;
            return this;
        }

        /**
         * A null list is ignored. The path list is created on first use, and each call appends
         * every entry's local path in list order, duplicates included.
         */
        public Builder addImagePaths(List<PicUrl> picList) {
            if (picList != null) {
                if (this.selectedImagePaths == null) {
                    this.selectedImagePaths = new ArrayList<>();
                }
                for (int i = 0; i < picList.size(); i++) {
                    this.selectedImagePaths.add(picList.get(i).getLocalImagePath());
                }
            }
            return this;
        }


        public LocalAlbumConfig build() {
            return new LocalAlbumConfig(this);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing SystemAlbumActivity2 in the task and clears the
     * activities above it instead of stacking a new one. The anim resource is the enter
     * transition, and there is no exit transition.
     */
    public void show(BaseActivity activity, int requestCode, int anim) {
        Intent intent = new Intent(activity, SystemAlbumActivity2.class);
        intent.putExtra("config", this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(anim, 0);
    }

    /**
     * Uses the same flags as show and adds the bucket under "model". Results come back with
     * REQUEST_CODE_TO_SYSTEM_ALBUM, and the screen enters with slide_in_from_bottom.
     */
    void showSelectAlbumPage(BaseActivity activity, ImageBucketModel model) {
        Intent intent = new Intent(activity, SystemAlbumSelectedActivity.class);
        intent.putExtra("config", this);
        intent.putExtra("model", model);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, REQUEST_CODE_TO_SYSTEM_ALBUM);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * The browser dereferences mBrowserImageConfig and mImageBucketModel, so both must be set. It
     * gets no window enter transition, leaving the entrance to its own zoom, and it returns
     * "finish" and "isSrc" extras under request code 12.
     */
    void showBrowserAlbumPage(BaseActivity activity) {
        Intent intent = new Intent(activity, BrowserAlbumLargeImagesActivity.class);
        intent.putExtra("config", this);
        activity.startActivityForResult(intent, 12);
        activity.overridePendingTransition(0, R.anim.not_change_anim);
    }

    private static final long serialVersionUID = 8236067309096446887L;
}
