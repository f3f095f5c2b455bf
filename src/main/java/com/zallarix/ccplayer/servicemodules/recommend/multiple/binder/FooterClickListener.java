/*
 * Routes taps inside a post footer by view id. The avatar and the name start WebActivity with the
 * footer URL. The more icon hands the footer's operations and the item's tag array id to the
 * binder's PostOperationHandler. The candy area sends a candy request after a chain of guards, and
 * CandyCallback later reads footerModel and footerView back from this listener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.FooterModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.FooterRecommendView;
import com.cyrovel.youxin.R;

class FooterClickListener implements View.OnClickListener{

    final RecommendItem tagAdapter;
    final Context context;
    final FooterModel footerModel;
    final FooterRecommendView footerView;
    /**
     * The binder's handler is read at tap time rather than captured here, so a handler set through
     * setAdapter after binding is still used.
     */
    final FooterRecommendBinder binder;

    FooterClickListener(FooterRecommendBinder footerRecommendBinder, Context context, FooterModel footerModel, FooterRecommendView footerView, RecommendItem adapter) {
        binder = footerRecommendBinder;
        this.context = context;
        this.footerModel = footerModel;
        this.footerView = footerView;
        tagAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userHeadIv://点击用户头像
            case R.id.userNameTv://点击用户名
                WebActivity.start(context, footerModel.getUrl());
                break;
            case R.id.moreIv://点击更多
                if(binder.adapter != null){
                    binder.adapter.showOptions(footerModel.getOperation(), tagAdapter.getTagArrayId());
                }
                break;

            case R.id.candyLy:
            case R.id.candyShineBtn:
                // No request is sent when the candy is already the user's, when the footer has no
                // candy id, or when LoginControlActivity.needLogin returns true.
                if(footerModel.isMyCandy()
                        || TextUtils.isEmpty(footerModel.getCandyUniId())
                        || LoginControlActivity.needLogin(context)){
                    return;
                }
                // checkUserPan is only available on BaseActivity, so any other context stops here;
                // a true result from checkUserPan also stops the request.
                if(!(context instanceof BaseActivity)){
                    return;
                }
                BaseActivity activity = (BaseActivity) context;
                if(activity.checkUserPan()){
                    return;
                }
                ApiRequests.setCandy(context, footerModel.getCandyUniId(), 1, new CandyCallback(this));
                break;
        }
    }
}
