/*
 * Forwards a click on one tag item to the owning TagsView's listener with its bound tag, reading
 * the listener at click time; a null listener ignores the click.
 */
package com.zallarix.ccplayer.servicemodules.comic.customviews;

import android.view.View;

import com.zallarix.widget.TagView;

class TagClickListener implements View.OnClickListener {

    final TagView.Tag tag;

    final TagsView owner;

    TagClickListener(TagsView owner, TagView.Tag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        if (owner.onTagClickListener != null) {
            owner.onTagClickListener.onClick(tag);
        }
    }

}
