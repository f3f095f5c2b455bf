/*
 * Shows a set of images full screen on top of ShowImageWindowActivity and fills the image view
 * from the in-memory bitmap cache. onCreate records the display size, and loadImage later uses it
 * to build the cache lookup key, so onCreate has to run before any image loads. buildDialogItems
 * picks the action rows for an image, and onImageItemClick matches the chosen row by its text to
 * either save the image or open a report dialog. In portrait, bindData posts ImageReloadRunnable
 * to the image view.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.lib.showlargeimage.display.ImageUtils;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class BrowserLargeImagesActivity extends ShowImageWindowActivity {

    /**
     * Display size in pixels, read once in onCreate and passed to buildImageUri when forming the
     * cache key.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void reportPageShown() {
        super.reportPageShown();
    }

    @Override
    protected void bindData() {
        super.bindData();

        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            // View.post defers the runnable until messages already queued on the UI thread have
            // run. Landscape skips it entirely.
            smoothImageView.post(new ImageReloadRunnable(this));
        }
    }

    @Override
    protected void loadImage(OnImageInfo image) {
        // A null image shows lose_img and skips both cache lookups.
        if (image == null) {
            smoothImageView.setImageResource(R.drawable.lose_img);
            return;
        }

        String originalUrl = image.getOriginalImageUrl();
        // Lookup tries two keys: first the original URL passed through ImageUtils and sized to the
        // screen, then the image's own cache key. A recycled bitmap counts as a miss because it
        // can no longer be drawn. When both keys miss, the trans drawable is shown, not lose_img.
        String url = ImageUtils.passThroughUri(originalUrl, 1);
        String cacheUrl = ImageUtils.buildImageUri(url, true, screenWidth, screenHeight);
        Bitmap cache = NetworkManager.getInstance().getBitmap(cacheUrl);
        if (null == cache || cache.isRecycled()) {
            if (image.getCacheUrlKey() != null) {
                cache = NetworkManager.getInstance().getBitmap(image.getCacheUrlKey());
            }
        }
        if (null != cache && !cache.isRecycled()) {
            smoothImageView.setImageBitmap(cache);
        } else {
            smoothImageView.setImageResource(R.drawable.trans);
        }
    }

    @Override
    protected String[] buildDialogItems(OnImageInfo image) {
        // Without save permission, an image whose id differs from the account uid and is above
        // 10001 gets the no-save array, and any other image gets null. With permission, the same
        // test chooses between the full array and a single save-to-phone row.
        if (!isSavePhotoAllowed()) {
            return AppContext.getInstance().getAccount().getUid() != image.getId()
                    && image.getId() > 10001 ? getStringArray(R.array.items_browser_larger_images_no_save_photo) : null;
        }

        return AppContext.getInstance().getAccount().getUid() != image.getId()
                && image.getId() > 10001 ? getStringArray(R.array.items_browser_larger_images) : new String[]{AppInfoUtil.getStringSafe(R.string.save_to_phone)};
    }

    @Override
    protected void onImageItemClick(OnImageInfo image, AdapterView<?> parent, View view, int position, long id) {
        String[] itemValues = getStringArray(R.array.items_browser_larger_images);
        String itemValue = ((TextView) view).getText().toString();
        // Rows are matched by their shown text against items_browser_larger_images. Entry 0 saves
        // in the background, entry 1 reports, and any other text does nothing.
        if (TextUtils.equals(itemValue,itemValues[0])){
            saveImageAsync(image);
        }else if (TextUtils.equals(itemValue,itemValues[1])) {
            reportImage(image);
        }
    }

    private void reportImage(OnImageInfo image) {
        // setDialog stores the report dialog before showDialog displays it. The dialog gets the
        // image id and the current account uid together with the fixed values 4 and 1.
        setDialog(new ReportTypeDialog(this, 4, image.getId(), AppContext.getInstance().getAccountUid(), 1));
        showDialog();
    }
}
