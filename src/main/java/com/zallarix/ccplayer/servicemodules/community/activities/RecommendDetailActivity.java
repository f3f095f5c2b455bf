/*
 * Starts the shared article screen with a recommended article, putting its id under "sid" and
 * adding detailType, position and needRecommend. Overloads that leave these out pass 0, 0 and
 * true. The parent reads the common extras, and this class reads the three extra ones into its
 * fields.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;

/**
 * A recommended article (collections, links, push). detailType and position come from the link
 * that opened it; needRecommend asks for the recommended reads under it.
 */
public class RecommendDetailActivity extends GameStrategyDetailActivity2 {

    protected int mDetailType;
    protected int mPosition;
    protected boolean mNeedRecommend;

    public static void startToMe(Context context, String url) {
        // Only the address is known: the id and collect id are 0, and with the empty title the
        // parent shows the page's own title.
        startToMe(context, 0, "", "", url, 0, 0, 0, true);
    }

    public static void startToMe(Context context, int id, String title, String imgUrl, String url, int collectId) {
        startToMe(context, id, title, imgUrl, url, collectId, 0, 0, true);
    }

    /**
     * needRecommend false: the reads under the article are left out (a visitor's collection).
     */
    public static void startToMe(Context context, int id, String title, String imgUrl, String url, int collectId,
                                 boolean needRecommend) {
        startToMe(context, id, title, imgUrl, url, collectId, 0, 0, needRecommend);
    }

    public static void startToMe(Context context, int id, String title, String imgUrl, String url, int collectId,
                                 int detailType, int position, boolean needRecommend) {
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        // No "gid" extra is put, so the parent's gid reads 0.
        intent.putExtra("sid", id);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("url", url);
        intent.putExtra("collectId", collectId);
        intent.putExtra("detailType", detailType);
        intent.putExtra("position", position);
        // No "isFromSplash" extra is put, and the caller is never finished from here.
        intent.putExtra("needRecommend", needRecommend);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mDetailType = intent.getIntExtra("detailType", 0);
        mPosition = intent.getIntExtra("position", 0);
        // The default true matches the overloads, so an intent without the extra still asks for
        // the recommended reads.
        mNeedRecommend = intent.getBooleanExtra("needRecommend", true);
    }

    @Override
    public String getAnalyticsTitle() {
        return "文章详情";
    }
}
