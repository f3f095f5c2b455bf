/*
 * Item-click listener that forwards each click to the activity's onImageItemClick hook, together
 * with the activity's currentImageInfo as it stands at the moment of the click.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.view.View;
import android.widget.AdapterView;

class PageClickListener implements AdapterView.OnItemClickListener {

    final BaseShowImageWindowActivity activity;

    PageClickListener(BaseShowImageWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.onImageItemClick(activity.currentImageInfo, parent, view,
                position, id);
    }

}
