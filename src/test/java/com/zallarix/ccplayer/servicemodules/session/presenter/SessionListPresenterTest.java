/*
 * Feeds one fixed list of groups to SessionListPresenter for three list kinds. A Screen stub
 * records either the list handed to onSuccess or the code handed to onFailure. showGroups filters
 * by each group's type and hold. The test covers the guild list, the group chat list and the empty
 * case.
 */
package com.zallarix.ccplayer.servicemodules.session.presenter;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.search.views.SearchResultCallback;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * A session list shows the account's groups of its kind: guilds all, group chats and chat rooms
 * only while kept in the list; with none, the list is told there is nothing (failure 1).
 */
public class SessionListPresenterTest {

    static Group group(int gid, int type, int hold) {
        Group group = new Group();
        group.gid = gid;
        group.type = type;
        group.hold = hold;
        return group;
    }

    /**
     * Records only what the presenter hands over. Nothing is shown, so notifyDataSetChanged can do
     * nothing.
     */
    static class Screen implements SearchResultCallback {
        List<?> shown;
        int failure;

        @Override
        public void onSuccess(Object result, String keyword, int type) {
            shown = (List<?>) result;
        }

        @Override
        public void onFailure(int code, String message) {
            failure = code;
        }

        @Override
        public void notifyDataSetChanged() {
        }
    }

    @Test
    public void eachListShowsItsKindOfGroup() {
        // Worked mapping: for kind 1, only gid 1 (type 2) is shown, whatever its hold. For kind 2,
        // gid 2 (type 1, hold 1) is shown, but gid 3 (type 1, hold 0) is left out. gid 4 (type 0)
        // is in neither list.
        List<Group> groups = Arrays.asList(group(1, 2, 0), group(2, 1, 1), group(3, 1, 0), group(4, 0, 1));

        Screen guilds = new Screen();
        new SessionListPresenter(guilds, 1).showGroups(1, groups);
        assertEquals(1, guilds.shown.size());
        assertEquals(1, ((Group) guilds.shown.get(0)).gid);

        Screen chats = new Screen();
        SessionListPresenter presenter = new SessionListPresenter(chats, 2);
        presenter.showGroups(2, groups);
        assertEquals(1, chats.shown.size());
        assertEquals(2, ((Group) chats.shown.get(0)).gid);
        // The presenter keeps the same filtered list it showed.
        assertEquals(1, presenter.getData().size());

        Screen empty = new Screen();
        new SessionListPresenter(empty, 3).showGroups(3, Arrays.asList(group(5, 0, 0)));
        // With no matching group, onFailure gets code 1 and shown stays null.
        assertEquals(1, empty.failure);
    }
}
