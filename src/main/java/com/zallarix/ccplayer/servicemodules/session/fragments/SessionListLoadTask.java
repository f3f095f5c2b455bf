/*
 * Runnable that applies a SessionUpdateEvent to a SessionFragment. It takes the whisper list that
 * matches the fragment's isFansSession flag and replaces the fragment's list with it. It then
 * refreshes the adapter, the position contents and the user names. On every path it ends by
 * calling succeed.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.List;

class SessionListLoadTask implements Runnable {

    private final SessionFragment fragment;
    private final SessionUpdateEvent dataSource;

    SessionListLoadTask(SessionFragment sessionFragment, SessionUpdateEvent sessionUpdateEvent) {
        this.fragment = sessionFragment;
        this.dataSource = sessionUpdateEvent;
    }

    @Override
    public void run() {
        List<WhisperPos> result = dataSource.getWhisperList(fragment.isFansSession);

        // A null or empty result leaves the current list as it is rather than clearing it; in that
        // case only the refresh animation is stopped, if it is showing.
        if (result != null && !result.isEmpty()) {
            fragment.whispers.clear();
            fragment.whispers.addAll(result);
            fragment.updateAdapter();

            fragment.refreshPosContent(dataSource.getPosContents());
            fragment.loadUserNames();
        } else if (fragment.getXListView().isRefreshing()) {
            fragment.getXListView().setRefreshing(false);
            fragment.getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
        }

        //全部处理完成后显示正常状态
        fragment.succeed();
    }
}
