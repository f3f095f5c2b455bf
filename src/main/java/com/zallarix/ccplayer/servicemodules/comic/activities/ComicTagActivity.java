/*
 * Lists the comics of one tag in a ComicListFragment, titled with the tag's name. The tag and a
 * category id arrive as intent extras and are passed on to the fragment.
 */
package com.zallarix.ccplayer.servicemodules.comic.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.comic.fragments.ComicListFragment;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicCategory;
import com.zallarix.widget.TagView;

/**
 * The comics of one tag (a tag tapped in a comic page), titled with the tag's name.
 */
public class ComicTagActivity extends BaseTitleBarActivityFragment {

    private TagView.Tag tag;
    private int categoryId;

    public static void start(Context context, TagView.Tag tag, int categoryId) {
        Intent intent = new Intent(context, ComicTagActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        tag = (TagView.Tag) intent.getSerializableExtra("tag");
        // Without the extra, the category id is 0.
        categoryId = intent.getIntExtra("categoryId", 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // A missing tag leaves the title empty.
        mTitleBar.setTitle(tag == null ? "" : tag.getName());
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The category carries only its id. The fragment uses it for the category of its requests
        // and uses the tag's id for its model.
        ComicCategory category = new ComicCategory();
        category.setId(categoryId);
        return ComicListFragment.newInstance(category, tag);
    }
}
