/*
 * Shows a ranking list inside UserRecommendRankFragment, configured from a LinkModel.
 * getIntentData turns the link into a category and a title; bindData then sets the title, and
 * createFragment builds the list with the link's request api and the category id.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicCategory;
import com.zallarix.ccplayer.servicemodules.community.fragments.UserRecommendRankFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.LogUtil;

import java.util.HashMap;

/**
 * 家族列表
 */

public class FamilyRankActivity extends BaseTitleBarActivityFragment {

    private LinkModel link;
    private String title;
    private TabViewPagerHelper.ICategory category;

    /**
     * A null link opens nothing; getIntentData relies on the link being present.
     */
    public static void startWithLink(Context context, LinkModel link) {
        if (link != null) {
            Intent intent = new Intent(context, FamilyRankActivity.class);
            intent.putExtra("link", link);
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        link = (LinkModel) intent.getSerializableExtra("link");
        ComicCategory tmp = new ComicCategory();
        // With params, the category id is parsed from the category entry and the title taken from
        // title, falling back to the link title; a failed parse is logged in debug builds, leaving
        // the id at its default and the title unset. Without params the id comes from the link's
        // parent id.
        HashMap<String, String> params = link.getParams();
        if (params != null) {
            try {
                int id = Integer.valueOf(params.get("category"));
                tmp.setId(id);
                title = params.get("title");
                if (TextUtils.isEmpty(title)) {
                    title = link.getTitle();
                }
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        } else {
            tmp.setId(link.getParentId());
        }
        // The category name always comes from the link title.
        tmp.setName(link.getTitle());
        category = tmp;
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(title);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return UserRecommendRankFragment.createFragment(category,link.getRequestApi(),category.getId() );
    }
}
