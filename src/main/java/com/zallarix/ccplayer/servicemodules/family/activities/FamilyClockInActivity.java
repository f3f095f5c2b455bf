/*
 * Clock-in ranking screen on a pull-zoom list. The header shows the logged-in account's
 * background, avatar and tips, and the list shows ranked users with their coin counts. bindData
 * installs a ClockInUserAdapter over rankModel's user list and then requests the rank for the
 * passed link. onRankLoaded refreshes the header, merges the new data into that same rankModel,
 * notifies the adapter and ends the loading state.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BasePullZoomListViewActivity;
import com.zallarix.ccplayer.servicemodules.family.adapters.ClockInUserAdapter;
import com.zallarix.ccplayer.servicemodules.family.models.ClockInUserRankModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

/**
 * 类描述：打卡领悠币
 */
public class FamilyClockInActivity extends BasePullZoomListViewActivity {
    private LinkModel link;
    private TextView tipsTv;
    private AvatarPendantView avatarView;

    /**
     * New data goes through updateData on this instance rather than replacing the field, so the
     * adapter keeps reading from the object it was built over.
     */
    protected ClockInUserRankModel rankModel = new ClockInUserRankModel();

    public static void start(Context context, LinkModel link) {
        if (link != null) {
            Intent intent = new Intent(context,FamilyClockInActivity.class);
            intent.putExtra("link", link);
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        link = (LinkModel) intent.getSerializableExtra("link");
    }

    @Override
    protected void findView() {
        super.findView();
        avatarView = (AvatarPendantView) findViewById(R.id.userHeadIv);
        tipsTv = (TextView) findViewById(R.id.clockInTipsTv);
    }

    @Override
    protected void bindData() {
        // Order matters: the adapter is set first, then the base binding runs, then the rank
        // request is made, so the list has an adapter before any data arrives.
        setAdapter(new ClockInUserAdapter(getContext(),
                R.layout.item_view_clock_in_user,rankModel.getClockInUserModelList()));
        super.bindData();
        // start never launches without a link, so link is expected to be set here.
        titleBar.setTitleInLeft(link.getTitle());
        loadRank();
    }

    @Override
    protected int getHeaderViewLayoutId() {
        return R.layout.view_head_clock_in;
    }

    @Override
    protected int getHeaderHeight() {
        // 185 dp in pixels, used both as the header height and as the background image height.
        return ScreenUtils.dp2px(185);
    }

    /**
     * Extra tips row for the list, created on the first header update.
     */
    private View headerView;
    private TextView headerTitleTv;
    private TextView rewardTv;

    /**
     * 刷新头部视图
     */
    protected void updateHeader(ClockInUserRankModel rankModel) {
        // Images come from the current account, not from rankModel; only the texts come from the
        // rank data.
        User user = AppContext.getInstance().getAccount();
        // The background is requested at the screen's shorter side as width and the header height
        // as height.
        ImageUrlBuilder.loadImage(zoomImage, user.getBgPicUrl(),
                ImageUrlBuilder.buildUrl(user.getBackGround(), ScreenUtils.getShorterSide(), ImageUrlBuilder.PicType.DYNAMIC),
                R.drawable.img_default,ScreenUtils.getShorterSide(),getHeaderHeight());
        avatarView.setData(user);
        tipsTv.setText(rankModel.getTips());
        // Inflated and added as a list header only on the first call. Later calls just update its
        // two texts, so the list never gets a duplicate header.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.view_tips_clock_in,null);
            headerTitleTv = (TextView) headerView.findViewById(R.id.clockInTopTv);
            rewardTv = (TextView) headerView.findViewById(R.id.clockInRewardTv);
            loadMoreListView.addHeaderView(headerView);
        }
        headerTitleTv.setText(rankModel.getTitle());
        rewardTv.setText(rankModel.getDesc());
    }

    protected void loadRank(){
        ApiRequests.getClockInRank(this,link,new ClockInRankCallback(this));
    }

    protected void onRankLoaded(ClockInUserRankModel rankModel) {
        // A null result still ends the loading state and leaves the header and list as they were.
        if (rankModel == null) {
            setLoadComplete(false);
            return;
        }
        // The header reads the incoming model, while the list reads this.rankModel after the
        // merge.
        updateHeader(rankModel);
        this.rankModel.updateData(rankModel);
        getAdapter().notifyDataSetChanged();
        setLoadComplete(false);
    }

    protected void onLoadFailed(String errorMsg, Exception exception) {
        // Shows errorMsg as the empty-state tip; the exception is not shown.
        showEmptyTips(0, errorMsg);
    }
}
