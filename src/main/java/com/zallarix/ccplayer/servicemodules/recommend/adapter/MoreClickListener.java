/*
 * Handles the "more" action of a recommendation block by choosing between the recommended-user
 * screen and a web page.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.session.activities.RecommendUserActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class MoreClickListener implements View.OnClickListener {

    final RecommendAdapter.VPlusViewHolder holder;
    final Recommend recommend;

    MoreClickListener(RecommendAdapter.VPlusViewHolder holder, Recommend recommend) {
        this.holder = holder;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        String url = recommend.getMoreUrl();
        // TextUtils.isEmpty treats null and "" alike, so a recommendation without a more-URL opens
        // RecommendUserActivity with the localized title, while any non-empty URL is loaded in
        // WebActivity instead.
        if (TextUtils.isEmpty(url)) {
            RecommendUserActivity.start(holder.adapter.getContext(),
                    AppInfoUtil.getStringSafe(R.string.recommend_user));
        } else {
            WebActivity.start(holder.adapter.getContext(), url);
        }
    }
}
