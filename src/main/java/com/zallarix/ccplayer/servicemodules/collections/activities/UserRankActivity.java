/*
 * Rank list of collection creators, built on UserRecommendRankActivity. It supplies its own
 * request URL and reads categoryId from the intent. It keeps the explain URL from each successful
 * response as the description URL.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.community.activities.UserRecommendRankActivity;
import com.zallarix.ccplayer.servicemodules.community.models.UserRecommendRank;
import com.lzy.okcallback.LzyResponse;

/**
 * 创作收藏达人
 */
public class UserRankActivity extends UserRecommendRankActivity {
    private String explainUrl;

    public static void start(Context context, String title, int categoryId) {
        Intent intent = new Intent(context, UserRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // This runs after super.getIntentData, so the parent's categoryId is replaced by this
        // extra, which defaults to 0.
        this.categoryId = intent.getIntExtra("categoryId", 0);
    }

    @Override
    protected void handleGetDataSuccess(LzyResponse<UserRecommendRank> response) {
        super.handleGetDataSuccess(response);
        // The explain URL is stored only after the parent has handled the response, and it stays
        // null until the first success.
        explainUrl = response.getData().getExplainUrl();
    }

    @Override
    protected String getDescUrl() {
        return explainUrl;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getCollectionUserRankUrl();
    }
}
