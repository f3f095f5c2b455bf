/*
 * Routes taps on a post title item: the text and the more link start WebActivity with the title's
 * URL and more URL, and the close icon sends getUnifyStats with the close uni id.
 * TitleCloseCallback later reads binder and tagAdapter from this listener to remove the post by
 * its tag array id.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TitleModel;
import com.cyrovel.youxin.R;

class TitleClickListener implements View.OnClickListener{

    final Context context;
    final TitleModel titleModel;
    final RecommendItem tagAdapter;
    final TitleRecommendBinder binder;

    TitleClickListener(TitleRecommendBinder titleRecommendBinder, Context context, TitleModel titleModel, RecommendItem adapter) {
        binder = titleRecommendBinder;
        this.context = context;
        this.titleModel = titleModel;
        tagAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topSignTv://点击帖子文本
                WebActivity.start(context, titleModel.getUrl());
                break;
            case R.id.topSignCloseIv://点击关闭
                // The post is not removed here; it is removed only after the request succeeds.
                ApiRequests.getUnifyStats(context, titleModel.getCloseUniId(), new TitleCloseCallback(this));
                break;
            case R.id.topSignMoreTv://点击更多
                WebActivity.start(context, titleModel.getMoreUrl());
                break;
        }
    }
}
