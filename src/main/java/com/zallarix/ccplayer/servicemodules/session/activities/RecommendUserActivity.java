/*
 * Hosts a RecommendUserFragment and passes on the title that start put into the intent, with no
 * category.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;

public class RecommendUserActivity extends BaseActivityFragment {


    private String title;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, RecommendUserActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // Uses the title read in getIntentData. A missing extra gives null, and the fragment then
        // hides its title bar.
        return RecommendUserFragment.newInstance(title,null);
    }
}
