/*
 * Single-community variant of CommunityViewImpl that also receives follow-request results. It
 * installs SingleCommunityTitleBarProxy, and when login is available it shows the title and head
 * image only after the header pager scrolls far enough. A tap on the follow view asks the
 * presenter to follow the game, passing itself as the callback. On success it flips the local
 * follow flag, refreshes the title and broadcasts EBFollowGame.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppUtil;
import com.zallarix.widget.CommonDialog;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SingleCommunityViewImpl extends CommunityViewImpl implements IFollowGame.IUpdateFollowGames {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of mTitleBarProxy during base creation
        // already sees the single-community proxy.
        mTitleBarProxy = new SingleCommunityTitleBarProxy();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void initTitleBarProxy(View view) {
        ((SingleCommunityTitleBarProxy)mTitleBarProxy).findViews(view, true);
    }

    @Override
    public void updateTitle(BaseGame baseGame) {
        // Re-applies the scroll-based visibility after updating the bar, so the title keeps
        // matching the pager's current position.
        mTitleBarProxy.update(baseGame);
        int offset = mHeaderViewPager.getScrollY();
        updateTitleAndHeadImage(offset);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The scroll listener is only installed with the login feature; otherwise title and head
        // image are shown once and never toggled.
        if(AppConfig.hasLoginFeature()) {
            mHeaderViewPager.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
                @Override
                public void onScroll(int currentY, int maxY) {
                    updateTitleAndHeadImage(currentY);
                }
            });
        }else {
            ((SingleCommunityTitleBarProxy) mTitleBarProxy).setTitleAndHeadImage(View.VISIBLE);
        }
    }

    protected void updateTitleAndHeadImage(int currentY){
        if(AppConfig.hasLoginFeature()) {
            // 处理社区标签
            int offset = Math.max(0, currentY);
            // The threshold is 90dp in pixels, for example 270px at density 3: a scroll of 300
            // shows the title, 100 hides it. Negative scroll values are first clamped to 0.
            if (offset >= ScreenUtils.dp2px(90f)) {
                ((SingleCommunityTitleBarProxy) mTitleBarProxy).setTitleAndHeadImage(View.VISIBLE);
            } else {
                ((SingleCommunityTitleBarProxy) mTitleBarProxy).setTitleAndHeadImage(View.GONE);
            }
        }
    }

    @Override
    public void handleOnClickListener(View v, final Context context, Game game) {
        // Base handling runs first, so left and right title-bar taps still work before the follow
        // id is checked.
        super.handleOnClickListener(v, context, game);
        switch (v.getId()) {
            case R.id.text: // 关注
                // 有登录功能，才允许关注
                if (AppConfig.hasLoginFeature()) {
                    // Sets the loading state before the request; only the failure callback clears
                    // it. SingleCommunityTitleBarProxy leaves changeRightTvLoading empty.
                    mTitleBarProxy.changeRightTvLoading(true);
                    getPresenter().followGame(mBaseFragment, getGame(), this);
                } else {
                    if (mBaseFragment != null) {
                        // Shown only when mBaseFragment is non-null. The positive button just
                        // dismisses, and the negative one opens the store page for this app's own
                        // package name.
                        mBaseFragment.showCommonDialog("\u4e0b\u8f7d\u6e38\u4fe1\uff0c\u52a0\u5165\u66f4\u591a\u793e\u533a", new CommonDialog.CommonDialogClickListener() {
                            public void onPositiveBtnClicked(CommonDialog dialog) {
                                dialog.dismiss();
                            }

                            public void onNegativeBtnClicked(CommonDialog dialog) {
                                AppUtil.goToMarket(AppContext.getInstance(), AppContext.getInstance().getPackageName());
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onUpdateFollowGameFail(SimpleResponse simpleResponse, Call call, Response response) {
        // A null response skips the toast, but the loading state is still cleared.
        if (simpleResponse != null) {
            ToastUtil.show(simpleResponse.getDesc());
        }
        mTitleBarProxy.changeRightTvLoading(false);
    }

    @Override
    public void onUpdateFollowGameSuccess(SimpleResponse simpleResponse, Call call, Response response) {
        Game game = getGame();
        // Toggles the flag locally rather than reading it from the response: 1 becomes 0, and any
        // other value, such as 0, becomes 1.
        game.setHasFollow(game.getHasFollow() == 1 ? 0 : 1);
        updateTitle(game);
        // Broadcasts the updated game so other screens can reflect the new follow state.
        EventBus.getDefault().post(EBFollowGame.getInstance(game));
    }


}
