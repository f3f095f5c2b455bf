/*
 * Handles a tap on the recent-image tip. The popup is dismissed first, then the layout's image
 * click listener, if one is set, receives the path captured when this listener was built.
 */
package com.zallarix.widget;

import android.view.View;

class ChatImageClickListener implements View.OnClickListener {

	final ChatImagePreviewCallback previewCallback;
	final String imagePath;
	
	ChatImageClickListener(ChatImagePreviewCallback previewCallback,
			String imagePath) {
		this.previewCallback = previewCallback;
		this.imagePath = imagePath;
	}
	
	@Override
	public void onClick(View v) {
		previewCallback.chatLayout.imageTipPopup.dismiss();
        if (previewCallback.chatLayout.imageClickListener != null) {
        	previewCallback.chatLayout.imageClickListener
                    .onImageClick(imagePath);
        }
	}
	
}
