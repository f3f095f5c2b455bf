package com.zallarix.ccplayer.servicemodules.session.presenter;

import android.os.Bundle;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchResultCallback;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of one session list, from the account's stored groups: sessionType 1 the guilds
 * (type 2), 2 the group chats (type 1) and 3 the chat rooms (type 0); group chats and chat rooms
 * only while kept in the list (hold). An empty list is reported as failure 1 (nothing to show).
 * A group posted on the bus (its hold changed) loads the list again.
 */
public class SessionListPresenter implements SessionDataManager {

    private final SearchResultCallback view;
    private final int sessionType;
    private final List<ISearchItemModel> data = new ArrayList<>();

    public SessionListPresenter(SearchResultCallback view, int sessionType) {
        this.view = view;
        this.sessionType = sessionType;
    }

    /** The rows the list shows; the adapters hold this same list. */
    public List<ISearchItemModel> getData() {
        return data;
    }

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The group screens post a changed group on EventBus 2.4.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestData(final int sessionType) {
        ChatDataManager.getInstance().loadGroups(new ChatDataManager.Callback<List<Group>>() {
            @Override
            public void onResult(List<Group> result) {
                showGroups(sessionType, result);
            }
        });
    }

    void showGroups(int sessionType, List<Group> groups) {
        data.clear();
        if (groups != null) {
            for (Group group : groups) {
                if (group != null && belongsTo(sessionType, group)) {
                    data.add(group);
                }
            }
        }
        if (data.isEmpty()) {
            view.notifyDataSetChanged();
            view.onFailure(1, "");
        } else {
            view.onSuccess(new ArrayList<>(data), "", 1);
        }
    }

    static boolean belongsTo(int sessionType, Group group) {
        switch (sessionType) {
            case 1:
                return group.type == 2;
            case 2:
                return group.type == 1 && group.hold == 1;
            case 3:
                return group.type == 0 && group.hold == 1;
            default:
                return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Group group) {
        requestData(sessionType);
    }

    public void saveInstanceState(Bundle outState) {
        ArrayList<Group> groups = new ArrayList<>();
        for (ISearchItemModel item : data) {
            if (item instanceof Group) {
                groups.add((Group) item);
            }
        }
        outState.putParcelableArrayList("groups", groups);
    }
}
