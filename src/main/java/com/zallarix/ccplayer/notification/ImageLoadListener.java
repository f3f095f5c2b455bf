/*
 * Receives Universal Image Loader callbacks for a notification's avatar and posts the pending
 * notification when the load ends. A successful load posts with the downloaded bitmap; a failed or
 * cancelled load posts with the bundled app icon, so the message appears after any finished load.
 * The context, builder and id are captured when NotificationHelper.loadRemoteLargeIcon starts the
 * request.
 */
package com.zallarix.ccplayer.notification;

import android.app.Notification.Builder;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {
        final Context context;
        final Builder builder;
        final int notificationId;

        ImageLoadListener(Context context, Builder builder, int notificationId) {
            this.context = context;
            this.builder = builder;
            this.notificationId = notificationId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.debug(
                        "HomeActivity",
                        NotificationHelper.TAG + " onLoadingComplete url = " + imageUri + " failReasonType = "
                                + failReason.getType());
            }
            // A failed download still shows the message, with the app icon as its large icon.
            NotificationHelper.showNotificationWithIcon(context, builder, notificationId, R.drawable.icon);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.debug("HomeActivity",
                        NotificationHelper.TAG + " onLoadingComplete url = " + imageUri);
            }
            // showNotification rescales the bitmap if the loader returned a size other than the
            // large-icon square.
            NotificationHelper.showNotification(loadedImage, builder, context, notificationId);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // A cancelled load still shows the message, using the app icon instead.
            if (LogUtil.isDebugEnabled()) {
                LogUtil.debug("HomeActivity",
                        NotificationHelper.TAG + " onLoadingCancelled url = " + imageUri);
            }
            NotificationHelper.showNotificationWithIcon(context, builder, notificationId, R.drawable.icon);
        }
    }
