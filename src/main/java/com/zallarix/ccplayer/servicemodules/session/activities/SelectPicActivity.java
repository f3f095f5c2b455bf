/*
 * Previews a picture whose file path arrives in the "path" extra and lets the user choose whether
 * to send it as the original. Tapping the round image or its label flips a shared selected state,
 * which also rewrites the label to show the file size. The right title-bar button returns the path
 * and the "src" flag with RESULT_OK and closes the screen.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.BitmapUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ZoomImageView;
import com.cyrovel.youxin.R;

import java.io.File;
import java.util.Locale;

public class SelectPicActivity extends BaseTitleBarActivity {
    private String path;
    private ImageView sourceImageView;
    private TextView sourceTextView;
    private ZoomImageView zoomImageView;
    /**
     * Whether the original-image option is on. It is sent back as the "src" extra and kept in step
     * with both views' selected state.
     */
    private boolean originalChecked=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
    }
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        path=getIntent().getStringExtra("path");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        zoomImageView=(ZoomImageView)findViewById(R.id.zoom_image);
        sourceTextView=(TextView)findViewById(R.id.src_textview);
        sourceImageView=(ImageView)findViewById(R.id.src_image);
        setPreviewImage(sourceImageView);
    }
    /**
     * Tints the selector drawable with the cl_e2 color and the configured theme color, so the
     * checked look follows the app theme.
     */
    private void setPreviewImage(ImageView areaCheckBox) {
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        StateDrawableUtil.setImageTintWithDisabledAndSelected(this, areaCheckBox, R.drawable.selector_src_, ContextCompat.getColor(this, R.color.cl_e2), null, null, themeColor);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.select_picture));
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.confirm));
        zoomImageView.setImageBitmap(BitmapUtil.decodeBitmap(path));
    }

    @Override
    protected void setListener() {
        super.setListener();
        sourceImageView.setOnClickListener(this);
        sourceTextView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        int id=v.getId();
        if(id==R.id.src_image||id==R.id.src_textview){
            // Passes the clicked view's old state. Both views are set together, so the image and
            // its label stay in step whichever one is clicked.
            updateOriginalState(v.isSelected());
        }
    }

    protected void updateOriginalState(boolean selected){
        sourceImageView.setSelected(!selected);
        sourceTextView.setSelected(!selected);
        originalChecked=!selected;
        if(originalChecked){
            // The label shows the size only when the option turns on; turning it off restores the
            // plain text.
            String strSize=formatFileSize(path);
            if(TextUtils.isEmpty(strSize)){
                sourceTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
            }else{
                sourceTextView.setText(String.format(Locale.getDefault(),AppInfoUtil.getStringSafe(R.string.original_image_format),strSize));
            }
        }else{
            sourceTextView.setText(AppInfoUtil.getStringSafe(R.string.original_image));
        }

    }
    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        Intent resultData=new Intent();
        resultData.putExtra("path",path);
        resultData.putExtra("src",originalChecked);
        setResult(Activity.RESULT_OK,resultData);
        finish();
    }

    private String formatFileSize(String path) {
        // A missing file yields "0".
        String fileSizeString = "0";
        File file = new File(path);
        if (file.exists()) {
            // Sizes of 10 KB or less after truncation (up to 10.99 KB) are shown in K, larger ones
            // in M. Multiplying by 100, casting to int and dividing by 100 cuts the value to two
            // decimals. For example 1536 bytes give "1.5K", and 15000 bytes give 14.65 KB, then
            // 0.0143 MB, shown as "0.01M".
            float sizeF=file.length() / 1024f;
            if((int)sizeF<=10){
                fileSizeString = (int) ((sizeF) * 100) / 100f + "K";
            }else{
                fileSizeString = (int) ((sizeF / 1024f) * 100) / 100f + "M";
            }
        }
        return fileSizeString;
    }
}
