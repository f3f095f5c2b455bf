/*
 * Click handler for the expand label that calls the view's custom expand listener when one is set,
 * and otherwise expands the text in place.
 */
package com.zallarix.widget.text;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	final ExpandLongTextView owner;

	ExpandClickListener(ExpandLongTextView server) {
		this.owner = server;
	}

	@Override
	public void onClick(View v) {
		if (owner.expandClickListener != null) {
			owner.expandClickListener.onClick(v);
		} else {
			owner.expand();
		}
	}
}
