/*
 * Hosts the GameHubFragment trends list in the activity_trends layout. start packs the red-point
 * count and an optional title; bindData sets the title, clears the red point when the count is
 * positive and installs the fragment. The publish button opens the fragment's publish menu, and
 * activity results go to TrendsPublishActivity.onPhotoTaken with fromMySpace false, so a published
 * item is announced to the home list.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.trends.fragments.GameHubFragment;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsRedPointEvent;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The trends ("timeline") screen opened from Discovery, a push or a strategy page: the trends list
 * with its title and a publish button. Opening it clears the trends red point (a TrendsRedPointEvent of 0).
 * A picture taken from the publish menu (request 101) opens the publish screen with it.
 */
public class TrendsActivity extends BaseActivity {

    private int redCount;
    private String title;
    private GameHubFragment fragment;

    public static void start(Context context, int redCount) {
        // A null title makes bindData fall back to the default trends title.
        start(context, redCount, null);
    }

    public static void start(Context context, int redCount, String title) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("redCount", redCount);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        redCount = intent.getIntExtra("redCount", 0);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((TextView) findViewById(R.id.trends_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.trends) : title);
        // Unlike the personal screen there is no owner check: any positive count clears the red
        // point.
        if (redCount > 0) {
            EventBus.getDefault().post(new TrendsRedPointEvent(0));
        }
        // Each bindData builds a fresh fragment, and replace swaps out any one already in the
        // container.
        fragment = new GameHubFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.trends_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.trends_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on bindData having created the fragment before any click.
                fragment.showPublishMenu();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // false makes a published item go out as TYPE_HOME.
        TrendsPublishActivity.onPhotoTaken(this, requestCode, resultCode, false);
    }

    /**
     * Returns the count from the launch intent; it stays unchanged after the red point is cleared.
     */
    public int getRedCount() {
        return redCount;
    }
}
