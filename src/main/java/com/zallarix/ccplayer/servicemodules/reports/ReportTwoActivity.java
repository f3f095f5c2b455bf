/*
 * Supplementary explanation screen: edits a report text passed in the "content" extra and collects
 * proof pictures through SendPicHelper. Leaving by the left button or back calls saveResult first,
 * which returns the photos and text with RESULT_OK. Picture state is saved and restored with the
 * instance state, and activity results go to the helper. Touches on the root view and the picture
 * grid hide the soft keyboard.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicGridView;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicHelper;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.EditCountRelativeLayout;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 补充说明页
 */
public class ReportTwoActivity extends BaseTitleBarActivity implements SendPicHelper.PicActionListener {
    /**
     * Taken from the "content" extra; bindData calls content.length(), so the caller must supply
     * it.
     */
    private String content;

    private EditCountRelativeLayout contentLayout;
    private SendPicHelper picHelper;
    private SendPicGridView picGridView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_proof);
        // picHelper is created in bindData, so this restore runs only if bindData has already run
        // by this point.
        if (picHelper != null)
            picHelper.restoreState(savedInstanceState);
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Skipped while picHelper is null, so no picture state is saved before the helper exists.
        if (picHelper != null) {
            picHelper.saveState(outState);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        content = intent.getStringExtra("content");
    }

    @Override
    protected void findView() {
        super.findView();

        // The right side of the title bar stays empty on this screen.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        contentLayout = (EditCountRelativeLayout) findViewById(R.id.edit_count_erl);
        picGridView = (SendPicGridView) findViewById(R.id.proof_photo_gv);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListener() {
        super.setListener();

        rootView.setOnTouchListener(new ReportTwoTouchListener(this));
        picGridView.setOnTouchListener(new ReportTwoBodyTouchListener(this));
    }

    @Override
    protected void bindData() {
        super.bindData();

        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.supplementary_explanation));

        // Caps the editable text at 50.
        contentLayout.setMaxSize(50);
        contentLayout.setText(content);
        contentLayout.setSelection(content.length());
        // Disables the enter key in the text box.
        contentLayout.setEnterUnable(false);

        picHelper = new SendPicHelper(this, picGridView, null, 9);
    }

    @Override
    protected void handleLeftButtonClicked() {
        // The result must be set before finish, or the caller does not receive the photos and
        // text.
        saveResult();
        finish();
    }

    /**
     * Returns two extras, "photos" from the picture helper and "content" with the current text,
     * always with RESULT_OK.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("photos", picHelper.getPics());
        intent.putExtra("content", contentLayout.getText());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Set before the superclass call, which closes the activity.
        saveResult();
        super.onBackPressed();
    }

    /**
     * Deleting a picture needs no extra action from this screen.
     */
    @Override
    public void onDeleteClicked() {

    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to picHelper, whatever its request code.
        picHelper.onActivityResult(requestCode, resultCode, data);
    }
}
