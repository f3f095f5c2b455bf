/*
 * On click, passes the Tag bound to this listener to the TagView's tag listener, and ignores the
 * click when none is set.
 */
package com.zallarix.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final TagView tagView;
	final TagView.Tag tag;
	
	TagClickListener(TagView tagView, TagView.Tag tag) {
		this.tagView = tagView;
		this.tag = tag;
	}
	
	@Override
	public void onClick(View v) {
		if (tagView.listener != null) {
			tagView.listener.onClick(tag);
		}
	}
	
}
