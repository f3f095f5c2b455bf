/*
 * Activity that hosts a single UnificationFragment for a LinkModel passed in the Intent, with an
 * optional window background resource. The title bar is built here from the link's title bar
 * model, and the fragment is created with its own title bar turned off.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.TitleBarModel;

public class UnificationActivity extends BaseTitleBarActivityFragment {

    protected LinkModel linkModel;
    protected int backgroundRes;

    /**
     * Passing 0 as the background means the window background is left unchanged.
     */
    public static void start(Context context, LinkModel linkModel) {
        startWithBackground(context, linkModel, 0);
    }

    public static void startWithBackground(Context context, LinkModel linkModel, int backgroundRes) {
        // A null link starts nothing and gives no error.
        if (linkModel != null) {
            Intent it = new Intent(context, UnificationActivity.class);
            it.putExtra("link", linkModel);
            it.putExtra("backgroundRes", backgroundRes);
            context.startActivity(it);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Only a positive resource id is applied; 0 means no override.
        if (backgroundRes > 0) getWindow().setBackgroundDrawableResource(backgroundRes);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // initTitleBarMode, createFragment and getAnalyticsTitle all dereference linkModel, so an
        // intent without "link" makes them fail.
        linkModel = (LinkModel) intent.getSerializableExtra("link");
        backgroundRes = intent.getIntExtra("backgroundRes", 0);
    }

    @Override
    protected void initTitleBarMode() {
        linkModel.invalidateTitleBar();
        TitleBarModel titleBarModel = linkModel.getTitleBarModel();
        if (titleBarModel != null) {
            titleBarModel.initTitleBar(mTitleBar);
        }
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // Passing false makes the fragment hide its own title bar, leaving the activity's bar as
        // the only one.
        return UnificationFragment.newInstance(linkModel, false);
    }

    @Override
    public String getAnalyticsTitle() {
        TitleBarModel titleBarModel = linkModel.getTitleBarModel();
        // Uses the link's title when a model exists; otherwise the base class title is used.
        return titleBarModel == null ? super.getAnalyticsTitle() : titleBarModel.getTitle();
    }
}
