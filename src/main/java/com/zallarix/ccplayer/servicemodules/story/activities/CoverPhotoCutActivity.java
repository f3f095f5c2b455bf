/*
 * Reuses the photo-cut screen with its crop frame fixed to the screen's shorter side by 150 dp,
 * and returns its result under code 333.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class CoverPhotoCutActivity extends PhotoCutActivity {
    @Override
    protected void bindData() {
        super.bindData();
        cutImageView.setCutSize(ScreenUtils.getShorterSide(),ScreenUtils.dp2px(150.0f));
        cutLayout.setCutSize(ScreenUtils.getShorterSide(),ScreenUtils.dp2px(150.0f));
    }

    @Override
    protected int getResultCode() {
        return 333;
    }
}
