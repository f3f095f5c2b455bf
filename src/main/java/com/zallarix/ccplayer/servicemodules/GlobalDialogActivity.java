/*
 * Shows one server-sent alert in its own dialog-style screen. show packs the alert into the
 * launching intent, getIntentData reads it back, findView looks up the title, text and close
 * views, and bindData fills them. setListener routes taps on the close view to handleOnClick,
 * which finishes the screen.
 */
package com.zallarix.ccplayer.servicemodules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;
import com.cyrovel.youxin.R;

/**
 * An alert the server sent with a response (a new medal, "ShowMedalView"), shown over whatever
 * screen is open until it is closed.
 */
public class GlobalDialogActivity extends BaseActivity {

    private static final String EXTRA_ALERT = "alert";

    private AppAlert alert;

    private TextView titleView;

    private TextView contentView;

    private View closeView;

    /**
     * The alert travels as a Serializable extra. A context that is not an Activity, such as an
     * application or service context, needs FLAG_ACTIVITY_NEW_TASK, because Android refuses to
     * start an activity from it without a task.
     */
    public static void show(Context context, AppAlert alert) {
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        intent.putExtra(EXTRA_ALERT, alert);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // This is null when the intent carries no alert; bindData then shows the generic notice
        // title and hides the text.
        alert = (AppAlert) intent.getSerializableExtra(EXTRA_ALERT);
    }

    @Override
    protected void findView() {
        super.findView();
        titleView = (TextView) findViewById(R.id.globalDialogTitle);
        contentView = (TextView) findViewById(R.id.globalDialogContent);
        closeView = findViewById(R.id.globalDialogClose);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The alert's own title and text; an alert without a title gets the one of its type.
        if (alert != null && !TextUtils.isEmpty(alert.getTitle())) {
            titleView.setText(alert.getTitle());
        } else {
            titleView.setText(alert != null && "ShowMedalView".equals(alert.getType())
                    ? R.string.global_dialog_medal : R.string.global_dialog_notice);
        }
        String content = alert == null ? null : alert.getContent();
        contentView.setText(content);
        // Null or empty content collapses the text view, so the dialog shows only its title.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        closeView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        if (v == closeView) {
            finish();
        }
    }

    /**
     * These empty overrides replace the base class's background and open and back animations with
     * nothing.
     */
    @Override
    protected void setActivityBackground() {
    }

    @Override
    public void openAnim() {
    }

    @Override
    public void backAnim() {
    }
}
