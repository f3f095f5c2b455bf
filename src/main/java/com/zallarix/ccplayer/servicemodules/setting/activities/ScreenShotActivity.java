/*
 * Opens a screenshot file in a MosaicView for painting over, then saves the result through a
 * ScreenShotSaveTask run by AppContext. The image path arrives as an intent extra, is read in
 * getIntentData and is loaded into the view in bindData. A file the view cannot read closes the
 * screen at once. The title bar's right text button is the save button: it is disabled while a
 * stroke is painted and once saving starts.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.setting2.MosaicView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

/**
 * A screenshot just taken: the user covers private parts with a mosaic and saves it.
 */
public class ScreenShotActivity extends BaseTitleBarActivity {

    MosaicView mosaicView;
    String imagePath;

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, ScreenShotActivity.class);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        imagePath = intent.getStringExtra("imagePath");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mosaicView = (MosaicView) findViewById(R.id.mosaic_view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.screen_shot_title));
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.save));
        // setImagePath reports whether the file loaded. On false the user is told and the screen
        // closes instead of showing an empty editor.
        if (!mosaicView.setImagePath(imagePath)) {
            ToastUtil.show(this, getString(R.string.screen_shot_unreadable));
            finish();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mosaicView.setMosaicListener(new ScreenShotMosaicListener(this));
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // Disabling the button before queueing the task keeps a second tap from starting another
        // save.
        mTitleBar.setRightTextEnabled(false);
        AppContext.getInstance().executeTask(new ScreenShotSaveTask(this));
    }

    /** Saving waits while a stroke is painted. */
    void onMosaicStart() {
        mTitleBar.setRightTextEnabled(false);
    }

    /**
     * Called when a stroke ends, so saving becomes possible again.
     */
    void onMosaicEnd() {
        mTitleBar.setRightTextEnabled(true);
    }
}
