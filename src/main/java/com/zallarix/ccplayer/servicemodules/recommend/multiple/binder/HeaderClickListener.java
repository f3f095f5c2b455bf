/*
 * Routes taps inside a post header by view id. The more icon forwards the header's operations and
 * the item's tag array id to the binder's PostOperationHandler. The avatar, title and subtitle
 * start WebActivity with the matching URL. The follow button sends a request whose FollowCallback
 * writes back into headerModel, and the send-state view acts on the post's send state.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.util.cache.AppCacheStore;
import com.cyrovel.youxin.R;

class HeaderClickListener implements View.OnClickListener{

    final Context context;
    final HeaderModel headerModel;
    final RecommendItem tagAdapter;
    final HeaderRecommendBinder binder;

    HeaderClickListener(HeaderRecommendBinder headerRecommendBinder, Context context, HeaderModel headerModel, RecommendItem adapter) {
        binder = headerRecommendBinder;
        this.context = context;
        this.headerModel = headerModel;
        tagAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.moreIv://点击更多
                // The handler is set through setAdapter on the binder and read at tap time; when
                // it is null, the tap is ignored.
                if(binder.adapter != null){
                    binder.adapter.showOptions(headerModel.getOperation(), tagAdapter.getTagArrayId());
                }
                break;
            case R.id.userHeadAPV://点击头像
            case R.id.userTitleTv://点击用户名
                WebActivity.start(context, headerModel.getUrl());
                break;
            case R.id.userSubTitleTv:
                WebActivity.start(context, headerModel.getSubUrl());
                break;
            case R.id.followPtv://点击关注
                if(!LoginControlActivity.needLogin(context)){
                    // The follow case relies on followPtv being a StateTextView; it is set to
                    // state 1 before the request, and FollowCallback changes it afterwards.
                    StateTextView stateTextView = (StateTextView) v;
                    stateTextView.setState(1);
                    ApiRequests.getUnifyDetail(context, headerModel.getFollowUniId(), new FollowCallback(this, stateTextView));
                }
                break;
            case R.id.sendStateView://帖子发送状态
                SendState sendState = headerModel.getSendState();
                // The cached Recommend is looked up by the send state's id; if there is no cached
                // entry, the tap ends here.
                Recommend recommend = AppCacheStore.getRecommend(sendState.getSId());
                if(recommend == null){
                    return;
                }
                // The sensitive words are copied onto the cached post before the code check, so
                // both branches below carry them.
                recommend.setSensitiveWords(sendState.getSensitiveWords());
                // Code 2 posts an EBPostSend event on the default EventBus; codes 3, 4 and 5 open
                // WebCommunityPublishActivity with the post; any other code only copies the words.
                if(sendState.getCode() == 2){
                    org.greenrobot.eventbus.EventBus.getDefault().post(EBPostSend.getInstance(recommend));
                }else if(sendState.getCode() == 3
                        || sendState.getCode() == 4
                        || sendState.getCode() == 5){
                    WebCommunityPublishActivity
                            .startToMe(context, recommend.getBaseGame(), recommend, recommend.isVote(), 0, 0);
                }
                break;
        }
    }
}
