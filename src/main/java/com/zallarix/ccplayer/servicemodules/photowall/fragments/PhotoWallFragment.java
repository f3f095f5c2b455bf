/*
 * A photo-wall list screen that hands its data work to PhotoWallPresenter and implements
 * PhotoWallView so the presenter can call back into it. newInstance packs the arguments, and
 * onCreate gives them to a new presenter along with a new PhotoWallModel. The adapter is built
 * over the presenter's walls list. requestData, refreshData and loadMoreData ask for loads with
 * modes 0, 1 and 2, and the results come back through onLoadFinished or onLoadFailed. The fragment
 * is on the default EventBus from onCreate to onDestroy and forwards four event types to the
 * presenter. Walls are cached on stop, and stats are reported on destroy.
 */
package com.zallarix.ccplayer.servicemodules.photowall.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.me.fragments.BasePhotoFragment;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallListAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallEvent;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallUpdateEvent;
import com.zallarix.ccplayer.servicemodules.photowall.presenters.PhotoWallPresenter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWallModel;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsEvent;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoWallFragment extends BasePhotoFragment implements PhotoWallView {
    private PhotoWallPresenter presenter;

    /**
     * Stores the five values under fixed keys. onCreate passes this bundle, unread here, to the
     * presenter.
     */
    public static PhotoWallFragment newInstance(int type, int visitUserId, int visitUserSex, int newsCount, String title) {
        PhotoWallFragment fragment = new PhotoWallFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putInt("key_visit_user_id", visitUserId);
        args.putInt("key_visit_user_sex", visitUserSex);
        args.putInt("news_count", newsCount);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // This registration is paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register((Object) this);
        // Every other method dereferences presenter without a check except onDestroy, so they rely
        // on onCreate having run first.
        this.presenter = new PhotoWallPresenter(this, new PhotoWallModel(), args);
    }

    @Override
    public void requestData() {
        this.presenter.loadWalls(getActivity(), 0);
    }

    @Override
    public void handleRightButtonClicked() {
        this.presenter.openNews();
    }

    @Override
    protected PhotoWallAdapter createAdapter() {
        // Built over presenter.getWalls(), so it can only be created once onCreate has set
        // presenter.
        return new PhotoWallListAdapter(getActivity(), this.presenter.getWalls());
    }

    @Override
    protected void onItemClick(int position) {
        this.presenter.openDetail(getActivity(), position);
    }

    @Override
    protected void refreshData() {
        this.presenter.loadWalls(getActivity(), 1);
    }

    @Override
    protected void loadMoreData() {
        // The footer is set to state (1, 0) only when a network is available. The load is still
        // requested when offline, which leaves the footer update to onLoadFailed.
        if (NetworkUtil.isNetworkAvailable()) {
            this.footerView.setState(1, 0);
        }
        this.presenter.loadWalls(getActivity(), 2);
    }

    @Override
    protected void onItemLongClick(int position) {
        this.presenter.showWallMenu(position);
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    protected void setupTitleBar() {
        this.presenter.refreshHeader();
        this.mTitleBar.hideLeftImage();
    }

    @Override
    public void updateNewsCount(int newsCount) {
        this.mTitleBar.setRedNum1Text(newsCount);
    }

    @Override
    public void onLoadFinished(String type, String page, boolean loadMore) {
        // An empty walls list shows the no-content state whatever loadMore is. Otherwise loadMore
        // true clears pendingError and hides the footer tips, while false puts the presenter's
        // empty text in the footer. Both paths then refresh the adapter and end the pull-refresh.
        if (this.presenter.getWalls().isEmpty()) {
            showNoContentState();
        } else {
            if (loadMore) {
                this.pendingError = false;
                this.footerView.hideTips();
            } else {
                this.footerView.setTipsTv(this.presenter.getEmptyText(this));
                this.footerView.showTips();
            }
            setEmptyVisible(false);
        }
        this.adapter.refresh();
        this.refreshView.onRefreshComplete();
    }

    @Override
    public void reloadData() {
        refreshAdapter();
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
        // pendingError is one-shot: when set, it is cleared and the footer moves to state 3.
        if (this.pendingError) {
            this.pendingError = false;
            updateFooterState(3);
        }
        // Unlike onLoadFinished, an empty list here shows the empty state, not the no-content
        // state.
        if (this.presenter.getWalls().isEmpty()) {
            showEmptyState();
        } else {
            this.adapter.refresh();
        }
        this.refreshView.onRefreshComplete();
    }

    @Override
    public void initTitleBar() {
        this.mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        setTitleBarTitle(AppConfigManager.getInstance().getTabTypeOf(this));
        this.mTitleBar.setRightImage(R.drawable.top_icon_help);
    }

    @Override
    public void updateTitleBar(int newsCount, boolean isSelf, String title) {
        // On the user's own wall, the right side gets the news icon and the red count. On other
        // walls the right side is set to RIGHT_EMPTY. The title is applied in both cases.
        if (isSelf) {
            this.mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            this.mTitleBar.adjustRightIv1();
            this.mTitleBar.setRightImage(R.drawable.top_icon_news);
            updateNewsCount(newsCount);
        } else {
            this.mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        }
        this.mTitleBar.setTitle(title);
    }

    @Override
    public void refreshAdapter() {
        // Does nothing while adapter is still null.
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.show(getActivity(), getString2(R.string.msg_delete_success));
        hideProcessingDialog();
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ToastUtil.show(getActivity(), errorMessage);
        hideProcessingDialog();
    }

    @Override
    public void onDestroy() {
        // Checks registration first, so unregister only runs for a subscriber that is on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // reportStats runs before super.onDestroy, and only if a presenter was created.
        if (this.presenter != null) {
            this.presenter.reportStats();
        }
        super.onDestroy();
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the presenter gets the same request and
        // result codes.
        super.handleOnActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the presenter can cache its walls each time the screen leaves
        // view.
        this.presenter.cacheWalls();
    }

    /**
     * ThreadMode.MAIN delivers all four handlers on the main thread, so the presenter's UI work
     * from events runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsEvent event) {
        this.presenter.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushNews news) {
        this.presenter.onEvent(news);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoWallEvent event) {
        this.presenter.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoWallUpdateEvent event) {
        // Only the event's data field is passed on, so this reaches a different presenter onEvent
        // overload than the wrapper would.
        this.presenter.onEvent(event.data);
    }
}
