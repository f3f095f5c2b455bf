package com.zallarix.widget.ngview;

import android.view.View;
import android.widget.AdapterView;

/**
 * The choice of the media dialog: the first item takes a photo, the second picks from the album.
 */
class MediaDialogCallback implements AdapterView.OnItemClickListener {

    final PhotoHorizontalScrollView owner;

    MediaDialogCallback(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.delegate == null) {
            return;
        }
        if (position == 0) {
            owner.delegate.addPhotoFromCamera();
        } else {
            owner.delegate.addPhotoFromAlbum();
        }
    }
}
