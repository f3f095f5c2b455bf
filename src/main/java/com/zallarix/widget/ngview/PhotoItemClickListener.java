package com.zallarix.widget.ngview;

import android.view.View;
import android.view.ViewParent;

/**
 * A tap on a photo: asks the row's delegate to preview it, with the photo's index.
 */
class PhotoItemClickListener implements View.OnClickListener {

    final PhotoHorizontalScrollView.GalleryItemHolder holder;
    final String path;

    PhotoItemClickListener(PhotoHorizontalScrollView.GalleryItemHolder holder, String path) {
        this.holder = holder;
        this.path = path;
    }

    /** The photo row a view of it sits in. */
    static PhotoHorizontalScrollView rowOf(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof PhotoHorizontalScrollView)) {
            parent = parent.getParent();
        }
        return (PhotoHorizontalScrollView) parent;
    }

    @Override
    public void onClick(View v) {
        PhotoHorizontalScrollView row = rowOf(v);
        if (row != null && row.delegate != null && row.photoPaths != null) {
            row.delegate.showPreviewPhoto((View) v.getParent(), row.photoPaths.indexOf(path));
        }
    }
}
