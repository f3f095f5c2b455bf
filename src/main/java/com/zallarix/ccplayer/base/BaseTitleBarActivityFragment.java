/*
 * Base activity that hosts a fragment under a title bar, where only the left button is wired, and
 * it closes the activity. It sets its own layout, finds and colours the bar in findView, sets the
 * bar mode through initTitleBarMode and makes the bar visible in bindData, and in setListener
 * registers the left view for clicks.
 */
package com.zallarix.ccplayer.base;

import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * <p>
 * 实现了标题栏的基类Activity的Fragment，所有需要标题栏Fragment功能的就继承该类
 */
public abstract class BaseTitleBarActivityFragment extends BaseActivityFragment {

    protected TitleBar mTitleBar;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_titlebar_activity_fragment);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        // No null check here: the layout set in setContentView must contain the titleBar id.
        mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
    }

    @Override
    protected void bindData() {
        super.bindData();
        initTitleBarMode();
        mTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Default mode with an empty right side; override it to choose another TitleBar view type.
     */
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The left view is registered only if the bar has one.
        if (mTitleBar.getLeftView() != null) {
            mTitleBar.getLeftView().setOnClickListener(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        // The superclass handles the click first; then the left view finishes the activity.
        super.handleOnClick(v);
        switch (v.getId()) {

            case R.id.id_titleBar_left_view:
                finish();
                break;
        }
    }
}
