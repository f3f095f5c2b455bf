/*
 * Screen that shows recommendations filtered by a tag string, with a display name as its title.
 * start packs "tags" and "tagName" into the intent, and getIntentData reads them back into the
 * fields. bindData sets up the title bar and adds a fragment to the main container, and
 * createFragment builds the list fragment from the tags.
 */
package com.zallarix.ccplayer.servicemodules.recommend.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.recommend.fragments.RecommendTagFragment;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class RecommendTagActivity extends BaseTitleBarActivity {

    private String tags;
    private String tagName;

    /**
     * The extra keys here must match the ones read in getIntentData, or both fields stay null.
     */
    public static void start(Context context, String tags, String tagName) {
        Intent intent = new Intent(context, RecommendTagActivity.class);
        intent.putExtra("tags", tags);
        intent.putExtra("tagName", tagName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_titlebar);
    }

    @Override
    protected void getIntentData(Intent i) {
        super.getIntentData(i);
        tags = i.getStringExtra("tags");
        tagName = i.getStringExtra("tagName");
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.setTitle(tagName);
        addFragment(R.id.main_container);
    }

    @Override
    protected BaseFragment createFragment() {
        return RecommendTagFragment.newInstance(tags);
    }
}
