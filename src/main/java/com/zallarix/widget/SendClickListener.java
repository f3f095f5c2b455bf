/*
 * Forwards clicks to the SendView's external click listener, and does nothing when none is set.
 */
package com.zallarix.widget;

import android.view.View;

class SendClickListener implements View.OnClickListener {

	final SendView sendView;
	
	SendClickListener(SendView sendView) {
		this.sendView = sendView;
	}
	
	@Override
	public void onClick(View v) {
		if (sendView.clickListener != null) {
			sendView.clickListener.onClick(v);
		}
	}
	
}
