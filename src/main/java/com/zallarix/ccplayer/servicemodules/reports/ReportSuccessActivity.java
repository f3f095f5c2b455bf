/*
 * Thank-you screen shown after a report succeeds. The title bar has no left button and a right
 * "complete" text button drawn in the theme color, and the report icon is tinted with the same
 * color. Tapping the right button finishes the activity.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.os.Bundle;
import android.widget.ImageView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 感谢举报界面
 */
public class ReportSuccessActivity extends BaseTitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_view);
    }

    @Override
    protected void setActivityBackground() {
        // Pure white window background behind the layout.
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void findView() {
        super.findView();
        // Drops the left (back) button and shows one plain text button on the right.
        mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_EMPTY, TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        
        ImageView reportSuccessIcon = (ImageView)findViewById(R.id.report_success_icon);
        // Tints the report icon with the app's configured theme color.
        StateDrawableUtil.setImageTint(this, reportSuccessIcon, R.drawable.icon_jubao,
                AppConfigManager.getInstance().getThemeColor(), null);
    }

    @Override
    protected void setListener() {
        // Only delegates; no listeners are added here.
        super.setListener();
    }

    @Override
    protected void bindData() {
        super.bindData();

        // The title and button text are set in bindData, after findView has set up the title bar.
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.thanks_for_reporting));
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.complete));
        // Recolors the right button text to match the tinted icon.
        mTitleBar.getRightTextBnt().setTextColor(AppConfigManager.getInstance().getThemeColor());
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // The base handling runs first, then the screen closes.
        super.handleRightTextButtonClicked();

        finish();
    }
}
