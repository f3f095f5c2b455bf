/*
 * Shows an alert that fills the window width and can only be closed with its confirm button, and
 * confirming logs the user out. start packs the title flag, title and content into extras, and
 * getIntentData reads them back under the same keys. onCreate marks a logout as pending on
 * AppContext, and findView and bindData fill and style the views. The confirm click clears that
 * mark, calls GeneralSettingsPresenter.performLogout and finishes.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.settings.GeneralSettingsPresenter;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.text.MTextView;
import com.cyrovel.youxin.R;

public class AlertActivity extends BaseActivity {
    private boolean hasTitle;
    private String titleText;
    private String contentText;
    private TextView titleTextView;
    private MTextView contentTextView;
    private Button confirmButton;

    /**
     * Starts the alert from any context. The title text is used only when hasTitle is true.
     */
    public static void start(Context context, boolean hasTitle, String titleText, String contentText) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("havetitle", hasTitle);
        intent.putExtra("title", titleText);
        intent.putExtra("content", contentText);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen. CLEAR_TOP with SINGLE_TOP reuses an alert already in the task and removes
        // anything above it, rather than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The transition override exists only on Activity, so other contexts skip it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
    }

    // Back press is ignored; the alert is closed through the confirm button
    @Override
    public void onBackPressed() {
    }

    /**
     * Left empty, so no open or close animation code runs from these hooks.
     */
    @Override
    public void openAnim() {

    }

    @Override
    public void backAnim() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        // The logout stays marked as pending for as long as the alert is up. Only the confirm
        // click in handleOnClick resets it.
        AppContext.getInstance().setNeedLogout(true);
    }

    @Override
    protected void setActivityBackground() {

    }

    @Override
    protected void findView() {
        super.findView();

        titleTextView = (TextView) findViewById(R.id.tv_title);
        contentTextView = (MTextView) findViewById(R.id.tv_content);
        confirmButton = (Button) findViewById(R.id.btn_right);

        // Only the confirm button is themed. It gets the normal and dark theme colours from
        // AppConfigManager as its state text colours.
        applyConfiguredStyle(confirmButton);
    }

    private void applyConfiguredStyle(TextView view) {
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        int darkThemeColor = AppConfigManager.getInstance().getDarkThemeColor();
        StateDrawableUtil.setTextColors(view, Integer.valueOf(themeColor), Integer.valueOf(darkThemeColor));
    }

    @Override
    protected void bindData() {
        super.bindData();
        // If hasTitle is true but the title is null, the layout's own title text stays. If
        // hasTitle is false, the title view is removed from the layout entirely.
        if (hasTitle) {
            if (titleText != null)
                titleTextView.setText(titleText);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        contentTextView.setMText(contentText);
        // The 25dp side padding on the decor view, combined with a MATCH_PARENT window width,
        // makes the alert span the screen width less a 25dp margin on each side.
        getWindow().getDecorView().setPadding(ScreenUtils.dp2px(25.0F), 0, ScreenUtils.dp2px(25.0F), 0);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void setListener() {
        super.setListener();

        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);

        int id = v.getId();
        if (id == R.id.btn_right) {
            // The pending mark is cleared before the logout call and before finish, so it is reset
            // whenever the user confirms.
            AppContext.getInstance().setNeedLogout(false);
            GeneralSettingsPresenter.performLogout(true);

            finish();
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        // The keys match the ones written by start. A missing havetitle extra means no title is
        // shown.
        hasTitle = intent.getBooleanExtra("havetitle", false);
        titleText = intent.getStringExtra("title");
        contentText = intent.getStringExtra("content");
    }
}
