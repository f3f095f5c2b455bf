/*
 * Hosts the game community home screen as a child of a HomeFragment, splitting the work between a
 * followed-games view and a community view that share one ManagerPresenterImpl built in onCreate.
 * Most lifecycle callbacks (view lookup, data binding, listeners, saved state, activity results,
 * new intents) are passed on to the community view, while the followed-games view is wired up in
 * findView. getData loads data: with AppConfig enabled the presenter fetches followed games,
 * otherwise the globally selected game goes straight to updateGameTabBar. The parent HomeFragment
 * gets tab bar and arrow updates, and refreshData runs its scroll-and-refresh only once per
 * instance.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IManagerPresenter;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.ManagerPresenterImpl;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.GameStateEvent;
import com.zallarix.ccplayer.settings.AppConfig;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏首页
 */
public class GameFragmentNew extends BaseTitleBarFragment implements CategoryFragment, IHome {

	protected static final String TAG = "GameFragmentNew";

	protected IManagerPresenter mPresenter;
	/**
	 * Both views are built when the field is set, so onCreate can hand them to the presenter
	 * before any view exists.
	 */
	protected IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> mFollowGameView = new FollowGameDragListViewImpl();
	protected ICommunity.ICommunityView<Community, IManagerPresenter> mCommunityView = new GameFragmentNewViewImpl();
	protected boolean mShowTitleBarLeftImage;
	protected BaseGame mGame;

	/**
	 * Becomes true only at the end of bindData; handleOnEventMainThread ignores GameStateEvent
	 * until then.
	 */
	private boolean mIsInit;
	private boolean isRefreshed = false;//游戏hot前进入避免多次刷新

	public void setCurrentTabIndex(int currentTabIndex) {
		mCommunityView.updateCurrentIndex(currentTabIndex);
	}

	/**
	 * Stores the game under "game" and the flag under "isAdmin"; onCreate reads
	 * "showTitleBarLeftImage", which is not set here, so Bundle.getBoolean gives false for that
	 * flag.
	 */
	public static GameFragmentNew createFragment(BaseGame game, boolean isAdmin) {
		GameFragmentNew instance = new GameFragmentNew();
		Bundle args = new Bundle();
		args.putSerializable("game", game);

		args.putBoolean("isAdmin", isAdmin);
		instance.setArguments(args);
		return instance;
	}


	/**
	 * No arguments are set, so onCreate leaves mGame null and passes a gId of 0 to the community
	 * view.
	 */
	public static GameFragmentNew getInstance() {
		return new GameFragmentNew();
	}

	@Override
	public void handleOnAttachFragment(Fragment childFragment) {
		super.handleOnAttachFragment(childFragment);
		mCommunityView.handleOnAttachFragment(childFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			mGame = (BaseGame) arguments.getSerializable("game");
			mShowTitleBarLeftImage = arguments.getBoolean("showTitleBarLeftImage");
		}

		mFollowGameView.setIsUpdateSelectedGame(true);
		// The presenter must exist before either view gets it back through setPresenter, since it
		// is built from both views.
		mPresenter = new ManagerPresenterImpl(mFollowGameView, mCommunityView);
		mFollowGameView.setPresenter(mPresenter);
		mCommunityView.setPresenter(mPresenter);

		mCommunityView.attach(this);
		mCommunityView.setGId(mGame != null ? mGame.getGId() : 0);
		mCommunityView.setGame(mGame);

		// The cast assumes any parent is a HomeFragment, so another parent type would throw
		// ClassCastException; with no parent the send-post proxy is skipped.
		HomeFragment homeFragment = (HomeFragment) getParentFragment();
		if (homeFragment != null) {
			((GameFragmentNewViewImpl) mCommunityView).setSendPostProxy(homeFragment.getSendPostViewProxy());
		}

		((GameFragmentNewViewImpl) mCommunityView).setShowTitleBarLeftImage(mShowTitleBarLeftImage);
		mCommunityView.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);

	}

	public void openGamesView(){
		mFollowGameView.openGamesView();
	}


	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_game_new;
	}

	@Override
	public void findView(View view) {
		super.findView(view);
		mCommunityView.findView(view);

		mFollowGameView.setIsUpdateSelectedGame(true);
		// The arch view comes from the parent's title tab view, so it is only set when this
		// fragment is nested.
		if (getParentFragment() != null){
			mFollowGameView.setArchView(((HomeFragment) getParentFragment()).getTitleTabView());
		}

		// The followed-games view is attached, created, given its views and then its listeners, in
		// that order, each step using what the one before it set up.
		mFollowGameView.attach(this);
		mFollowGameView.create();
		mFollowGameView.findViews(view);
		mFollowGameView.setListener();
	}

	@Override
	protected void bindData() {
		super.bindData();
		mCommunityView.bindData();
		mIsInit = true;
	}

	@Override
	public void requestData() {
		// The initial load always uses zone type 0.
		getData(0);
	}

	public void getData(int zoneType) {
		if (AppConfig.isEnabled()) {
			mPresenter.getFollowGames(this, zoneType, true);
		} else {
			BaseGame baseGame = GlobalGame.getInstance().getSelectedGame();
			updateGameTabBar(baseGame, false);
		}
	}


	@Override
	protected void setListener() {
		super.setListener();
		mCommunityView.setListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
	}

	@Override
	public void scrollToTopAndRefresh(int delayMillis) {
		// Uses the globally selected game, not the game passed in the arguments.
		mPresenter.scrollToTopAndRefresh(GlobalGame.getInstance().getSelectedGame(), delayMillis, true, false);
	}

	@Override
	public RedPoint handleRedPoint() {
		return mCommunityView.handleRedPoint();
	}

	@Override
	public void setPullRefreshEnable(boolean pullRefreshEnable) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mCommunityView.onNewIntent(intent);
	}

	/**
	 * 拦截ViewPager的点事件
	 * @param b 是否禁止拦截
	 */
	public void requestViewPagerDisallowInterceptTouchEvent(boolean b) {
		mCommunityView.requestViewPagerDisallowInterceptTouchEvent(b);
	}

	/**
	 * Any Matrix posted on the EventBus stops the ViewPager from intercepting touches; nothing
	 * here turns interception back on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Matrix matrix) {
		if (matrix != null) {
			requestViewPagerDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		super.handleOnActivityResult(requestCode, resultCode, data);
		mCommunityView.handleOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		super.handleOnSaveInstanceState(outState);
		mCommunityView.handleOnSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		mCommunityView.onViewStateRestored(savedInstanceState);
	}

	@Override
	public String getAnalyticsTitle() {
		return AppConfigManager.getInstance().getTabTypeOf(this);
	}

	@Override
	public Game getGame() {
		return mPresenter.getGame();
	}

	@Override
	public void listToTop() {

	}

	@Override
	public void refresh(int currPos, ICategory category, boolean update, boolean smoothScroll) {

	}

	@Override
	public void initData(int currPos, ICategory category, boolean update) {
		if (mCommunityView != null) {
			BaseGame selectedGame = GlobalGame.getInstance().getSelectedGame();
			mCommunityView.initData(selectedGame, category, update);
			mFollowGameView.updateSelectedGame(selectedGame);
		}
	}

	@Override
	public ICategory getCategory() {
		return null;
	}


	public void handleOnEventMainThread(GameStateEvent event) {
		if (event != null) {
			// Only state 2 after binding counts: the newest id taken from the event goes to the
			// presenter, then followed games are fetched again with zone type 1 and the flag
			// false.
			if (mIsInit && event.getState() == 2) {
				long newestId = event.getData().getGame().getNewestId();
				mPresenter.updateNewestId(newestId);
				mPresenter.getFollowGames(this, 1, false);
			}
		}
	}

	@Override
	public void updateGameTabBar(BaseGame g, boolean fromChanged) {
		// Without a parent nothing runs here, so neither the current game nor the first refresh is
		// updated.
		if (getParentFragment() != null){
			((HomeFragment) getParentFragment()).updateGameTabBar(g, fromChanged);
			mCommunityView.updateCurrentGame(g);
			refreshData(g);
		}
	}

	public void refreshData(BaseGame baseGame){
		// The first call runs scrollToTopAndRefresh; any later call, for example a second
		// updateGameTabBar after a game switch, does nothing.
		if (!isRefreshed){
			isRefreshed = true;
			mCommunityView.scrollToTopAndRefresh(baseGame);
		}

	}

	@Override
	public void changeArrowView(boolean flag) {
		if (getParentFragment() != null){
			((HomeFragment) getParentFragment()).changeArrowView(flag);
		}
	}

	@Override
	protected void handleOnClick(View v) {
		super.handleOnClick(v);
		Game game = mPresenter.getGame();
		// When the presenter's game has no valid id (0 or below), it is filled from the argument
		// game before the click is handled; the intro is copied only when that game is a full
		// Game.
		if (game.getGId() <= 0) {
			if (mGame != null) {
				game.setGId(mGame.getGId());
				game.setGName(mGame.getGName());
				game.setGIcon(mGame.getGIcon());
				game.setHasFollow(mGame.getHasFollow());
				game.setZoneType(mGame.getZoneType());
				if (mGame instanceof Game) {
					game.setGIntro(((Game) mGame).getGIntro());
				}
			}
		}

		mCommunityView.handleOnClickListener(v, getActivity(), game);
	}

    public void hideRePoint(ICategory category) {
        mCommunityView.hideRedPoint(category);
    }
}
