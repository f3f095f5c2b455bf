/*
 * Handles taps in the favor strip of a photo detail row. The slot that zanLayout reports as the
 * more item opens the full favor list for this wall. Any other slot opens the profile of the
 * PwFavor at that position.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallFavorsActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFavor;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

class PhotoDetailItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoDetailView.WallViewHolder owner;
    final PhotoWall wall;

    PhotoDetailItemClickListener(PhotoDetailView.WallViewHolder owner, PhotoWall wall) {
        this.owner = owner;
        this.wall = wall;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The favor is fetched before the more-item check. So even for the more slot, position
        // must be a valid index into getPwFavors(), or get throws.
        PwFavor f = this.wall.getPwFavors().get(position);
        if (this.owner.zanLayout.isMoreItem(position)) {
            // Passes the literal 1, the wall id and the wall's total favorCount to the favor list
            // screen.
            PhotoWallFavorsActivity.start(this.owner.detailView.getContext(), 1, this.wall.getId(), this.wall.getFavorCount());
        } else {
            VisitUserDetailActivity.start(this.owner.detailView.inflater.getContext(), f);
        }
    }
}
