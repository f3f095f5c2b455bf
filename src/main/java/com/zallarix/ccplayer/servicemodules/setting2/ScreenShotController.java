package com.zallarix.ccplayer.servicemodules.setting2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a screenshot of the screen an activity shows, writes it to the screenshot folder and
 * opens it in ScreenShotActivity for editing (ScreenShotSaveTask). One at a time.
 */
public class ScreenShotController {

    /** The screen being captured and whether a capture is under way. */
    static class Holder {
        Activity activity;
        boolean saving;
    }

    final Holder holder = new Holder();

    public void capture(final Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (holder.saving || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        holder.activity = activity;
        holder.saving = true;
        final long timestamp = System.currentTimeMillis();
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                File file = new File(StoragePaths.getScreenShotDir() + timestamp + ".jpg");
                file.getParentFile().mkdirs();
                boolean written;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    written = false;
                }
                if (written) {
                    activity.runOnUiThread(new ScreenShotSaveTask(ScreenShotController.this, timestamp));
                } else {
                    holder.saving = false;
                }
            }
        });
    }
}
