/*
 * A general text-input screen. launch starts it for a result with a title, starting text and a
 * length limit. onSave returns the edited text in the "content" extra with RESULT_OK and closes
 * the screen.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * 输入界面
 */
public class InputActivity extends BaseEditNameActivity {

    private String title = "";
    private int maxLength2;

    public static void launch(Activity context, String title, String content, int maxLength, int requestCode) {
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("maxLength", maxLength);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra("title");
        // This is 0 when the extra is missing. bindData applies the limit only when it is
        // positive, so 0 or less keeps the inherited default of 20.
        maxLength2 = intent.getIntExtra("maxLength", 0);
    }

    @Override
    public void bindData() {
        super.bindData();
        mTitleBar.setTitle(title);
        if (maxLength2 > 0) {
            setMaxLength(maxLength2);
        }
    }

    @Override
    public void onSave() {
        Intent intent = new Intent();
        intent.putExtra("content", editLayout.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
