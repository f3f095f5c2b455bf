/*
 * A variant of the large-image viewer for photos taken from a web page; it keeps that page told
 * which image is shown. Each ImageInfo carries the image's left and top on the source page. Page
 * changes publish these values through EventBus, and the closing animation shrinks back to them.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.content.Intent;
import android.os.Build;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBShowImageChange;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class BrowserWebPhotoActivity extends BrowserLargeImagesActivity {
    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    /** The page the images come from scrolls to the image now shown. */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ImageInfo info = (ImageInfo) imageList.get(position);
        EventBus.getDefault().post(EBShowImageChange.getInstance(config.getSourceUrl(), position, info.getLeft(), info.getTop()));
    }

    @Override
    protected void moveToOriginalPosition() {
        // The thumb rectangle uses the current item's page coordinates. From API level 20 on, the
        // status bar height is added to top, so a top of 300 with a 72px bar gives 372.
        final int left = ((ImageInfo) imageList.get(pager.getCurrentItem())).getLeft();
        final int top = ((ImageInfo) imageList.get(pager.getCurrentItem())).getTop();
        int top2 = top;
        if(Build.VERSION.SDK_INT>19){
            top2 += ScreenUtils.getStatusBarHeight(this);
        }
        smoothImageView.setThumbRect(getViewWidth(), getViewHeight(), left, top2);
    }
}
