/*
 * Opens the recommended organizations screen, carrying a join URL from start through the intent
 * into the hosted fragment.
 */
package com.zallarix.ccplayer.servicemodules.organization.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.organization.fragments.RecommendOrganizationFragment;

public class RecommendOrganizationActivity extends BaseActivityFragment{

    private String joinUrl;

    public static void start(Context context,String joinUrl){
        Intent intent = new Intent(context, RecommendOrganizationActivity.class);
        intent.putExtra("joinUrl",joinUrl);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // createFragment reads this field, so the fragment gets null if the extra is missing or if
        // this has not run before the fragment is built.
        joinUrl = intent.getStringExtra("joinUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The join URL is passed through unchanged.
        return RecommendOrganizationFragment.createFragment(joinUrl);
    }
}
