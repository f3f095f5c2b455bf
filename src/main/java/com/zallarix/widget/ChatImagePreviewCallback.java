/*
 * Reacts to a new photo in the local album by showing a small thumbnail popup above the chat
 * container, once per image path. The popup, its view and its image view are stored on ChatLayout,
 * built on first use and reused afterwards. Each qualifying call reloads the thumbnail, binds a
 * new ChatImageClickListener for the new url and shows the popup again.
 */
package com.zallarix.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.imageloader.LocalImageLoader;
import com.zallarix.lib.localalbum.LocalAlbumObserver;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

class ChatImagePreviewCallback implements LocalAlbumObserver.Callback {

	final ChatLayout chatLayout;
	
	ChatImagePreviewCallback(ChatLayout chatLayout) {
		this.chatLayout = chatLayout;
	}
	
	@Override
	public void onNewImage(String path, String url) {
		// The tip shows only when isImageSent returns false for the path, and the path is then
		// marked. String.valueOf turns a null path into "null".
		if (!AppSettings
                .isImageSent(String.valueOf(path))) {
            // The path is marked before the popup appears, so a repeated callback for the same
            // image does nothing even if the tip is never tapped.
            AppSettings.markImageSent(path);
            // A null imageTipPopup means nothing is built yet; imageTipView and imageTipImage are
            // assigned only in this branch.
            if (chatLayout.imageTipPopup == null) {
            	chatLayout.imageTipView = View.inflate(chatLayout.context,
                        R.layout.send_img_tip, null);
            	chatLayout.imageTipImage = (ImageView) chatLayout.imageTipView
                        .findViewById(
                                R.id.local_iv);
            	chatLayout.imageTipPopup = new PopupWindow(
            			chatLayout.imageTipView, ScreenUtils.dp2px(76),
            			ScreenUtils.dp2px(115));
            	chatLayout.imageTipPopup.setInputMethodMode(
                        PopupWindow.INPUT_METHOD_NEEDED);
            	chatLayout.imageTipPopup
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            	chatLayout.imageTipPopup.setAnimationStyle(R.style.popupWindowAnimation);
            	// An empty BitmapDrawable gives the popup a background, so that
            	// setOutsideTouchable lets taps outside the popup close it.
            	chatLayout.imageTipPopup.setBackgroundDrawable(new BitmapDrawable(
            			chatLayout.context.getResources(),
                        (Bitmap) null));
            	chatLayout.imageTipPopup.setOutsideTouchable(true);
            	chatLayout.imageTipPopup.setFocusable(true);
            	chatLayout.imageTipPopup.setTouchable(true);
            }
            // The thumbnail is decoded at 60x60dp to fit inside the 76x115dp popup.
            LocalImageLoader.getInstance(chatLayout.getContext()).loadImage(chatLayout.imageTipImage, url,
			       R.drawable.lose_img, ImageView.ScaleType.CENTER_CROP,
                   ScreenUtils.dp2px(60), ScreenUtils
					.dp2px(60), null,
			       0);
            chatLayout.imageTipImage.setOnClickListener(new ChatImageClickListener(this,
                    url));
            int[] xy = new int[2];
            chatLayout.chatContainer.getLocationInWindow(xy);
            // The offset places the popup above and to the left of the container. For example, a
            // container at (100, 900) at density 2 puts it at (100 - 96, 900 - 250) = (4, 650).
            int x = xy[0] - ScreenUtils.dp2px(48);
            int y = xy[1] - ScreenUtils.dp2px(125);
            chatLayout.imageTipPopup
                    .showAtLocation(chatLayout.chatContainer, Gravity.NO_GRAVITY, x,
                            y);
        }
	}
	
}
