/*
 * Shows a single trends item in the shared activity_trends layout. start puts the id under "cid",
 * getIntentData reads it back (0 when absent), and bindData sets the detail title, hides the
 * publish button and installs a TrendsDetailFragment for that id.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.trends.fragments.TrendsDetailFragment;
import com.cyrovel.youxin.R;

/**
 * One trends item, by its id ("cid").
 */
public class TrendsDetailActivity extends BaseActivity {

    private int trendsId;

    public static void start(Context context, int trendsId) {
        Intent intent = new Intent(context, TrendsDetailActivity.class);
        intent.putExtra("cid", trendsId);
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
        trendsId = intent.getIntExtra("cid", 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((TextView) findViewById(R.id.trends_title)).setText(R.string.trends_detail);
        // The publish button is hidden and gets no listener here, since this screen only shows an
        // item.
        findViewById(R.id.trends_publish).setVisibility(android.view.View.GONE);
        // commitAllowingStateLoss lets the fragment go in even after the state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.trends_container, TrendsDetailFragment.newInstance(trendsId))
                .commitAllowingStateLoss();
    }

    public int getTrendsId() {
        return trendsId;
    }
}
