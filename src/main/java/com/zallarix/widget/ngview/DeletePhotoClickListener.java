package com.zallarix.widget.ngview;

import android.view.View;

/**
 * The delete mark of a photo: asks the row's delegate to delete that photo.
 */
class DeletePhotoClickListener implements View.OnClickListener {

    final PhotoHorizontalScrollView.GalleryItemHolder holder;
    final String path;

    DeletePhotoClickListener(PhotoHorizontalScrollView.GalleryItemHolder holder, String path) {
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        PhotoHorizontalScrollView row = PhotoItemClickListener.rowOf(v);
        if (row != null && row.delegate != null) {
            row.delegate.deletePhoto(path);
        }
    }
}
