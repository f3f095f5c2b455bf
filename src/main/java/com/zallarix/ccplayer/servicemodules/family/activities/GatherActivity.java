/*
 * Shows collection categories for a fixed category id 1 under a title passed by the caller, with a
 * right-hand Create text button that opens the collection publish screen.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionCategoriesFragment;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicCategory;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 集结令页面
 */

public class GatherActivity extends BaseTitleBarActivityFragment {

    private String title;

    public static void startWithTitle(Context context, String title) {
        Intent i = new Intent(context, GatherActivity.class);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setRightBtnTxt(getResources().getString(R.string.create));
        // Registering the activity as listener routes the button to handleOnClick, which matches
        // it by view id.
        mTitleBar.setRightTextButtonClickListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(title);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.id_titleBar_right_tv) {
            //跳转到新增页面
            CollectionPublishActivity.start(getContext());
        }
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The category is built here with id 1 rather than read from the intent; only the title
        // comes from the caller.
        ComicCategory category = new ComicCategory();
        category.setId(1);
        return CollectionCategoriesFragment.newInstance(2, category);
    }
}
