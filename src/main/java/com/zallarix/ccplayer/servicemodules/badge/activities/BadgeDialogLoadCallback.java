/*
 * Bridges the blur step and the badge dialog. It holds the arguments given to
 * BadgeDetailDialogActivity.show, and once the captured screen is blurred it opens the dialog with
 * them and hands over the blurred image as PNG bytes in a sticky BadgeBytes event.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeBytes;
import com.zallarix.util.BitmapUtil;
import com.zallarix.util.blur.BlurBuilder;

final class BadgeDialogLoadCallback implements BlurBuilder.BlurTask.OnBlurListener {
    final Context context;
    final int badgeId;
    final int userId;
    final Badge badge;

    BadgeDialogLoadCallback(Context context, int badgeId, int userId, Badge badge) {
        this.context = context;
        this.badgeId = badgeId;
        this.userId = userId;
        this.badge = badge;
    }

    @Override
    public void onBlurred(BitmapDrawable bitmapDrawable) {
        Bitmap bitmap = BitmapUtil.drawableToBitmap(bitmapDrawable);
        byte[] bitmapBytes = BitmapUtil.bitmapToPngBytes(bitmap);
        // Starting the dialog before posting works because the event is sticky; the bitmap is
        // recycled only after its PNG bytes exist.
        BadgeDetailDialogActivity.startDialog(context,badgeId,userId,badge);

        org.greenrobot.eventbus.EventBus.getDefault().postSticky(BadgeBytes.wrap(bitmapBytes));
        bitmap.recycle();
    }
}
