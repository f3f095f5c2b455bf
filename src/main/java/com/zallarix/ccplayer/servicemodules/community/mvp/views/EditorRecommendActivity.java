/*
 * Receives the link's parameters as one serializable extra and reads them back when it starts. If
 * the extra is missing, it uses an empty map. The map becomes a category with an id and a title,
 * and the recommend fragment is built from that category. categoryOf is static and works only on
 * the map it is given.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;

import java.util.HashMap;

/**
 * An aggregation link ("/web/aggregate?id=...&title=..."): the recommended posts of the
 * category the link names, in a screen of their own.
 */
public class EditorRecommendActivity extends BaseActivityFragment {

    private HashMap<String, String> mParams;

    public static void startToMe(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, EditorRecommendActivity.class);
        // HashMap is Serializable, so the map can travel as an extra; getIntentData reads it back
        // under the same key.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mParams = (HashMap<String, String>) intent.getSerializableExtra("params");
        // With this empty map, categoryOf never receives null.
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
    }

    /**
     * The category is the link's "id" (or "cid") with its "title"; a missing or bad id is 0.
     */
    static YXCategory categoryOf(HashMap<String, String> params) {
        String title = params.get("title");
        // A missing title becomes an empty string, never null.
        YXCategory category = new YXCategory(title == null ? "" : title);
        // "id" wins whenever its key exists, even if its value is empty. For example, {"id": "",
        // "cid": "7"} gives id "" and so category 0; "cid" is never read.
        String id = params.containsKey("id") ? params.get("id") : params.get("cid");
        int categoryId = 0;
        if (!TextUtils.isEmpty(id)) {
            try {
                // Spaces are trimmed first, so " 12 " gives 12. Text such as "abc", or a number
                // too large for int, throws and falls back to 0.
                categoryId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                categoryId = 0;
            }
        }
        category.setId(categoryId);
        return category;
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return RecommendFragment.createFragment(categoryOf(mParams));
    }

    @Override
    public String getAnalyticsTitle() {
        return "内容聚合";
    }
}
