/*
 * Lets the user choose where a new post goes. A radio view picks between two targets, and while
 * the channel grid is shown a followed channel can be picked from a grid that
 * CommunityListPresenterImpl loads. The chosen game and the radio state are saved and restored
 * across recreation. On confirm it returns a game, either the selected channel with a non-zero id
 * or a personal-page game from GlobalGame, plus a sendToFamily flag read from the radio view.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.FollowChannelAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.CommunityListPresenterImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityListView;
import com.zallarix.ccplayer.servicemodules.community.widget.SelectSendToRadioView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

/**
 * 发动态-选择发布位置
 */
public class SelectSendToActivity extends BaseTitleBarActivity implements ICommunityListView<ArrayList<Game>> {

    SelectSendToRadioView mSelectSendToRadioView;
    GridView mFollowChannelGridView;
    private CommunityListPresenterImpl mPresenter;
    FollowChannelAdapter mFollowChannelAdapter;
    /**
     * Game given at launch, then updated by grid taps; used to re-highlight the matching channel
     * whenever data arrives.
     */
    BaseGame mSelectGame;
    View mFollowChannelTitleView;

    public static void startToMe(Context context, BaseGame game, int requestCode) {
        Intent intent = new Intent(context, SelectSendToActivity.class);
        intent.putExtra("game", game);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mSelectGame = (BaseGame) intent.getSerializableExtra("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_send_to);

    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // The adapter is null until data has loaded, so the launch game is saved when no channel
        // is selected yet.
        BaseGame selectedChannel = mFollowChannelAdapter == null ? null : mFollowChannelAdapter.getSelectChannel();
        outState.putSerializable("game", selectedChannel == null ? mSelectGame : selectedChannel);

        boolean isFamilyTrendSelected = mSelectSendToRadioView.isPersonalHomeSelect();
        outState.putBoolean("isPersonalHomeSelected", isFamilyTrendSelected);
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        // Restores the game; the next onGetDataSuccess uses it to re-highlight the channel.
        mSelectGame = (Game) savedInstanceState.getSerializable("game");
        boolean isFamilyTrendSelected = savedInstanceState.getBoolean("isPersonalHomeSelected");
        // The saved flag maps to radio index 0 when true and 1 when false, and the grid with its
        // title shows only when it is true.
        mSelectSendToRadioView.setCurrentIndex(isFamilyTrendSelected ? 0 : 1);

        if (!isFamilyTrendSelected) {
            mFollowChannelTitleView.setVisibility(View.GONE);
            mFollowChannelGridView.setVisibility(View.GONE);
        } else {
            mFollowChannelTitleView.setVisibility(View.VISIBLE);
            mFollowChannelGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mFollowChannelTitleView = findViewById(R.id.followChannelTitleView);
        mSelectSendToRadioView = (SelectSendToRadioView) findViewById(R.id.selectSendToRadioView);
        mFollowChannelGridView = (GridView) findViewById(R.id.followChannelGridView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.send_to));
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.complete));

        //加载接口数据
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        mPresenter = new CommunityListPresenterImpl(this, new CommunityListModel(), extras);
        // The channel data comes back through onGetDataSuccess.
        mPresenter.getHotSpace(this, 4);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mFollowChannelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the adapter exists are ignored; a tap both highlights the cell and
                // records the game.
                if (mFollowChannelAdapter != null) {
                    mFollowChannelAdapter.setCurrentIndex(position);
                    mSelectGame = (BaseGame) mFollowChannelAdapter.getItem(position);
                }
            }
        });

        mSelectSendToRadioView.setOnRadioListener(new SelectSendToRadioView.OnRadioListener() {
            @Override
            public void onRadio() {
                // The grid and its title are hidden while the family-trend option is selected and
                // shown otherwise.
                if (mSelectSendToRadioView.isFamilyTrendSelect()) {
                    mFollowChannelTitleView.setVisibility(View.GONE);
                    mFollowChannelGridView.setVisibility(View.GONE);
                } else {
                    mFollowChannelTitleView.setVisibility(View.VISIBLE);
                    mFollowChannelGridView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void handleRightTextButtonClicked() {
        BaseGame target = null;

        // A selected channel is used only when its id is non-zero; every other case falls back to
        // a personal-page game.
        if (mSelectSendToRadioView.isPersonalHomeSelect()) {
            target = mFollowChannelAdapter == null ? null : mFollowChannelAdapter.getSelectChannel();
            if (target == null || target.getGId() == 0) {
                target =  GlobalGame.getInstance().createPersonalPage();
            }
        } else {
            target =  GlobalGame.getInstance().createPersonalPage();
        }

        Intent intent = new Intent();
        intent.putExtra("game", target);
        // sendToFamily is 1 when the family-trend option is selected, else 0.
        intent.putExtra("sendToFamily", mSelectSendToRadioView.isFamilyTrendSelect() ? 1 : 0);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetDataSuccess(ArrayList<Game> objectList, boolean cache) {
        // The first load creates and sets the adapter; later loads only replace its items.
        if (mFollowChannelAdapter == null) {
            mFollowChannelAdapter = new FollowChannelAdapter(this,R.layout.item_follow_channel,objectList);
            mFollowChannelGridView.setAdapter(mFollowChannelAdapter);
        } else {
            mFollowChannelAdapter.setData(objectList);
        }
        // Selection is reapplied by game id after every load, so the highlight survives data
        // refreshes and recreation.
        if (mSelectGame != null) {
            mFollowChannelAdapter.setSelectChannel(mSelectGame.getGId());
        }
    }

    @Override
    public void onGetDataFail(String desc, ArrayList<Game> cacheData, boolean noCacheData, Exception exeception) {

    }
}
