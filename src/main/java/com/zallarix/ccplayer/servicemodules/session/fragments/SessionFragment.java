package com.zallarix.ccplayer.servicemodules.session.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.util.TimeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat sessions, newest first with the pinned ones on top. A tap opens the chat, a long tap
 * offers delete, pin and unpin. With the argument "isFansSession" it shows the sessions of the
 * fans folder.
 */
public class SessionFragment extends BaseXListViewFragment<WhisperPos> {

    static final String[] menuItems = new String[]{"删除", "置顶", "取消置顶"};

    /** The personal session of the fans folder. */
    static final int FANS_SESSION_ID = 10003;

    private static WeakReference<SessionFragment> sShown = new WeakReference<SessionFragment>(null);

    final List<WhisperPos> whispers = new ArrayList<WhisperPos>();
    final List<CharSequence> posContents = new ArrayList<CharSequence>();
    WhisperPos longClickedPos;
    boolean isFansSession;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_session;
    }

    @Override
    protected void getIntentData(android.os.Bundle bundle) {
        super.getIntentData(bundle);
        isFansSession = bundle != null && bundle.getBoolean("isFansSession", false);
    }

    @Override
    protected void bindData() {
        setAdapter(new SessionAdapter(getActivity(), whispers));
        super.bindData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sShown = new WeakReference<SessionFragment>(this);
        loadSessions();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The sessions the account holds; the fans folder fills from SessionUpdateEvent alone.
     */
    void loadSessions() {
        Account account = AppContext.getInstance().getAccount();
        if (!isFansSession && account != null) {
            whispers.clear();
            whispers.addAll(account.getWhisperPoses());
            posContents.clear();
            updateAdapter();
            loadUserNames();
        }
        succeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUpdateEvent event) {
        if (event.getWhisperPos() != null) {
            if (!isFansSession) {
                mergeSession(event);
            }
            return;
        }
        new SessionListLoadTask(this, event).run();
    }

    /**
     * A message arrived in a session: the account's sessions hold it already (SessionHelper merges
     * each arrival where the event is handled app-wide), so the list shows them again.
     */
    void mergeSession(SessionUpdateEvent event) {
        loadSessions();
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        loadSessions();
        getXListView().post(new RefreshStateTask(this));
    }

    void updateAdapter() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The shown text of each session's last message, in list order; missing ones are built from
     * the session.
     */
    void refreshPosContent(List<CharSequence> contents) {
        posContents.clear();
        if (contents != null) {
            posContents.addAll(contents);
        }
        updateAdapter();
    }

    /**
     * Names the personal sessions after the users the cache knows, the group sessions after their
     * groups.
     */
    void loadUserNames() {
        for (WhisperPos pos : whispers) {
            if (pos.sType == 1 && TextUtils.isEmpty(pos.name)) {
                User user = UserCache.getInstance().getUser(pos.rId);
                if (user != null) {
                    pos.name = user.getUserName();
                }
            } else if (pos.sType != 1 && TextUtils.isEmpty(pos.name)) {
                Group group = ChatDataManager.getInstance().getGroup(pos.rId);
                if (group != null) {
                    pos.name = group.name;
                }
            }
        }
        updateAdapter();
    }

    /**
     * Deletes the session: its messages go, and it leaves the list.
     */
    void postMessageEvent(WhisperPos pos) {
        if (pos == null) {
            return;
        }
        if (pos.sType == 1 && pos.rId == FANS_SESSION_ID) {
            AppContext.getInstance().executeTask(new FansDeleteTask(this, pos));
        } else {
            WhisperDao.clearMessages(pos.rId, pos.sType, true);
        }
        int index = whispers.indexOf(pos);
        if (index >= 0 && index < posContents.size()) {
            posContents.remove(index);
        }
        whispers.remove(pos);
        AppContext.getInstance().getAccount().getWhisperPoses().remove(pos);
        UserCache.getInstance().removeSession(pos.rId, pos.sType);
        updateAdapter();
        EventBus.getDefault().post(SessionUnreadEvent.create());
    }

    /**
     * Puts an unpinned session back among the others by the time of its last message.
     */
    void reposition(WhisperPos pos) {
        whispers.remove(pos);
        int index = 0;
        while (index < whispers.size()) {
            WhisperPos other = whispers.get(index);
            if (other.top <= 0 && other.time <= pos.time) {
                break;
            }
            index++;
        }
        whispers.add(index, pos);
    }

    /**
     * The message setting of the group session gid changed (stored as its mute state).
     */
    public static void refreshChatSetting(int chat, int gid) {
        SessionFragment fragment = sShown.get();
        Account account = AppContext.getInstance().getAccount();
        setDisturb(account != null ? account.getWhisperPoses() : null, chat, gid);
        if (fragment != null) {
            setDisturb(fragment.whispers, chat, gid);
            fragment.updateAdapter();
        }
    }

    private static void setDisturb(List<WhisperPos> list, int chat, int gid) {
        if (list == null) {
            return;
        }
        for (WhisperPos pos : list) {
            if (pos.rId == gid && pos.sType != 1) {
                pos.disturb = chat;
            }
        }
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Object item = sessionAt(position);
        if (item instanceof WhisperPos) {
            openSession(getActivity(), (WhisperPos) item);
        }
    }

    @Override
    protected boolean handleOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        Object item = sessionAt(position);
        if (!(item instanceof WhisperPos)) {
            return false;
        }
        longClickedPos = (WhisperPos) item;
        String[] items = new String[]{menuItems[0], longClickedPos.top > 0 ? menuItems[2] : menuItems[1]};
        ListView menu = new ListView(getActivity());
        menu.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
        menu.setOnItemClickListener(new SessionItemClickListener(this) {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int itemPosition, long itemId) {
                super.onItemClick(adapterView, itemView, itemPosition, itemId);
                dismissDialog();
            }
        });
        showDialog(menu);
        return true;
    }

    /** The session at a data index (the list hands over positions without its header rows). */
    WhisperPos sessionAt(int position) {
        return position >= 0 && position < whispers.size() ? whispers.get(position) : null;
    }

    /**
     * Opens the chat of the session: the fans session's own screen, a personal chat, or a group
     * chat. The screens are named by class, so the list does not depend on the chat screens'
     * code.
     */
    static void openSession(Context context, WhisperPos pos) {
        String screen;
        if (pos.sType == 1) {
            screen = pos.rId == FANS_SESSION_ID ? "WxTeamWhisperActivity" : "PersonalWhisperActivity";
        } else {
            screen = "GroupWhisperActivity";
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.zallarix.ccplayer.servicemodules.session.activities." + screen);
        intent.putExtra("sessionId", pos.rId);
        intent.putExtra("sessionName", String.valueOf(pos.getName()));
        intent.putExtra("from", 1);
        intent.putExtra("unreadNum", pos.getUnread());
        context.startActivity(intent);
    }

    /**
     * One row per session: name, last message, time and unread count.
     */
    class SessionAdapter extends BaseListAdapter<WhisperPos> {

        SessionAdapter(Context context, List<WhisperPos> list) {
            super(context, R.layout.item_session, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.item_session, parent, false);
            WhisperPos pos = getItem(position);
            CharSequence content = position < posContents.size() ? posContents.get(position) : pos.getContent(getContext());
            ((TextView) view.findViewById(R.id.session_name)).setText(pos.getName());
            ((TextView) view.findViewById(R.id.session_content)).setText(EmojiManager.parseEmojis(content, false));
            ((TextView) view.findViewById(R.id.session_time)).setText(pos.time > 0 ? TimeFormatter.formatTime(pos.time) : "");
            TextView unread = (TextView) view.findViewById(R.id.session_unread);
            unread.setVisibility(pos.getUnread() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(pos.getUnread()));
            view.setSelected(pos.top > 0);
            return view;
        }

    }

}
