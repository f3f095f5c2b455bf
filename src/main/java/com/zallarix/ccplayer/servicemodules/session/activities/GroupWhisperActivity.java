/*
 * Runs the chat screen for a group session on top of BaseWhisperActivity. It reads the session,
 * origin and group type from the launch intent, then listens on the default EventBus for group,
 * invite, remark and message events, keeping the title bar, right icon and message list in step
 * with them. Group type 0 has its own history path: local messages come back through handler
 * message 5, server history is requested through MessageProtocol, and the reply arrives as a list
 * event that is prepended and sorted. Other types leave history, queries and paging to the base
 * class. A title shown through applyTitle gets a grey member count unless the group type is 0 or
 * 2.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.common.ChatDataManager.MessageCallback;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.events.ChatRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRemarkEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupDismissEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupNameResetEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.WhisperEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.core.SocketCore;
import com.zallarix.ccplayer.socket.protocol.subprotocol.MessageProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.message.SendResult;
import com.zallarix.ccplayer.socket.protocol.subprotocol.chat.ChatProtocolSender;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupInfoProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.util.Logger2;
import com.zallarix.util.TimeUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupWhisperActivity extends BaseWhisperActivity {

    /**
     * Set from the intent or the cached Group, and left at -1 when neither supplies one. Types 0
     * and 2 change how the title, icon, history and analytics name are handled.
     */
    private int groupType;
    View leftView;
    View rightView;
    /**
     * Read from the isFromSession extra, which start() never sets, so it is false for launches
     * through start(). When it is true and from is 0, the asynchronous title callbacks clear the
     * title instead of showing the group name.
     */
    private boolean fromSession;
    // set when the title was restored from saved state and should be shown once as is
    private boolean titleRestored = false;

    /**
     * Launch helper that puts the session extras on the intent. FLAG_ACTIVITY_CLEAR_TOP finishes
     * the activities above an existing instance of this screen in the task. groupType is not
     * passed, so getIntentData falls back to the cached Group.
     */
    public static void start(Context context, int gRoomId, int sessionId, String sessionName, int from) {
        Intent intent = new Intent(context, GroupWhisperActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("gRoomId", gRoomId);
        intent.putExtra("sessionName", sessionName);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, and each onEventMainThread overload is delivered on
        // the main thread.
        EventBus.getDefault().register(this);

        // A non-empty title saved by handleOnSaveInstanceState overrides sessionName once
        // super.onCreate has run. titleRestored then makes the next updateTitle show it verbatim,
        // once.
        if (savedInstanceState != null) {
            String title = savedInstanceState.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleRestored = true;
                sessionName = title;
            }
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("HomeActivity", logTag + "onCreate sessionName = " + sessionName);
        }

    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Missing ids default to -1 and a missing origin to 3. sessionType is always 2 here, and
        // queryWhispers and the history event filter rely on it.
        sessionId = intent.getIntExtra("sessionId", -1);
        gRoomId = intent.getIntExtra("gRoomId", -1);
        from = intent.getIntExtra("from", 3);
        sessionType = 2;
        sessionName = intent.getStringExtra("sessionName");
        fromSession = intent.getBooleanExtra("isFromSession", false);
        groupType = intent.getIntExtra("groupType", -1);

        // With no type in the intent, a valid cached Group supplies it. An invalidated Group
        // instead triggers an info request and leaves groupType at -1, and the GroupInfoEvent
        // reply then updates only the name and title. With no cached Group, nothing is requested.
        if (groupType == -1) {
            Group g = ChatDataManager.getInstance().getGroup(sessionId);
            if (g != null) {
                if (g.isInvalidate()) {
                    GroupInfoProtocol.getInstance().requestInfo(sessionId);
                } else {
                    groupType = g.type;
                }
            }
        }
        // Type 0 sessions opened with origin 1 or 4 request the member list up front.
        if (groupType == 0) {
            if (from == 1 || from == 4) {
                GroupMemberProtocol.getInstance().requestMembers(sessionId);
            }
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // Cached after the base class has located its views.
        leftView = getTitleBar().getLeftView();
        rightView = getTitleBar().getRightView();
    }

    public void onEventMainThread(ChatRefreshEvent event) {
        // The null check covers refresh events that arrive before an adapter is set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(GroupDismissEvent event) {
        // Hides the right view only after a successful dismissal (result 0) of this group whose
        // type is not 1.
        if (event.getType() != 1 && event.getResult() == 0 && event.getGroupId() == sessionId) {
            mTitleBar.hideRightView();
        }
    }

    public void onEventMainThread(GroupNameResetEvent event) {
        if (event.getGroupId() == sessionId) {
            // Clearing the name first makes updateTitle take it from the cached Group or
            // loadGroupName rather than from the old name.
            sessionName = "";

            updateTitle();
            refreshTitle = true;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEventMainThread(GroupInviteEvent event) {
        if (event != null) {
            // Actions 0 and 3 only rebuild the title, and 2, 4 and 10 go through
            // handleGroupInvite. Every other action is ignored.
            switch (event.getAction()) {
                case 0:
                    updateTitle();
                    break;
                case 2:
                case 4:
                case 10:
                    handleGroupInvite(event);
                    break;
                case 3:
                    updateTitle();
                    break;
            }
        }
    }

    public void onEventMainThread(GroupInfoEvent event) {
        Group g = event.getGroup();
        // Only a successful info reply for this group replaces the stored name and the title.
        if (g != null && g.getId() == sessionId && event.isSuccess()) {
            sessionName = g.name;
            applyTitle(g.name);
            refreshTitle = true;
        }
    }

    public void onEventMainThread(WhisperEvent event) {
        Whisper whisper = event.getWhisper();
        // A whisper for this session replaces the whole list with that single message.
        if (whisper.rId == sessionId) {
            whispers.clear();
            whispers.add(whisper);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleGroupInvite(GroupInviteEvent event) {
        if (event != null) {
            hideProcessingDialog();
            int result = event.getResult();
            // The title and title bar are rebuilt for this group whatever the result is.
            if (event.getGroupId() == sessionId) {
                updateTitle();
                refreshTitleBar();
                refreshTitle = true;
            }
            if (result != 0 && result != 1) {
                if (groupType == 0) {
                    if (joinProcessing) {
                        hideProcessingDialog();
                        joinProcessing = false;
                    }

                    if (result == 3) {
                        ToastUtil.show("加入聊天室失败，该聊天室不存在");
                        ChatDataManager.getInstance().removeGroup(sessionId);
                    } else if (result == 4) {
                        ToastUtil.show("加入聊天室失败，聊天室人数已满");
                    } else if (result == 2) {
                        ToastUtil.show("加入聊天室失败，没有权限");
                    }
                }
            } else {
                Logger2.debug("HomeActivity", logTag + " 成功加入聊天室");
                if (joinProcessing) {
                    TaskManager.runUIDelayed(new Runnable() {
                        public void run() {
                            hideProcessingDialog();
                            joinProcessing = false;
                        }
                    }, 1000L);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(FriendRemarkEvent event) {
        super.onEventMainThread(event);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getItem(i).clearDisplayName();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void resetTitle() {
        applyTitle("");
    }

    @Override
    public void refreshSubtitle() {
        Group g = ChatDataManager.getInstance().getGroup(sessionId);
        if (g != null) {
            if (String.valueOf(AccountUtils.userId).equals(g.stamp)) {
                subtitleView.setText("");
            }
        }
        super.refreshSubtitle();
    }

    @Override
    public String getSessionTitle() {
        // Makes sure the group is cached before the base class builds the title. ChatDataManager
        // reloads when it has local data; otherwise the group is read from GroupDao and saved.
        if (ChatDataManager.getInstance().getGroup(sessionId) == null) {
            if (ChatDataManager.getInstance().hasLocalData()) {
                ChatDataManager.getInstance().reload();
            } else {
                Group group = GroupDao.getById(sessionId);
                ChatDataManager.getInstance().saveGroup(group);
            }
        }
        return super.getSessionTitle();
    }

    @Override
    protected void updateRightImage() {
        // Groups that fail Group.isNotGameGroup get the setup icon. Other groups get the type 2
        // icon or the generic group icon.
        if (!Group.isNotGameGroup(sessionId)) {
            setRightImage(R.drawable.top_icon_setup);
        } else {
            if (groupType == 2) {
                setRightImage(R.drawable.top_icon_bangpai);
            } else {
                setRightImage(R.drawable.top_icon_group);
            }
        }
    }

    @Override
    protected void refreshTitleBar() {
        // Hides the right view whenever the cached group's stamp is anything but "0". Nothing here
        // shows it again.
        Group g = ChatDataManager.getInstance().getGroup(sessionId);
        if (g != null && !"0".equals(g.stamp)) {
            mTitleBar.hideRightView();
        }
    }

    @Override
    public void updateWhisper(Whisper whisper, boolean addShare) {
        super.updateWhisper(whisper, addShare);
    }

    @Override
    protected void requestMessages(int size, long sTime, long eTime, boolean blocking) {
        // Sends the size and time window for this session straight to MessageProtocol.
        MessageProtocol.getInstance().sendHistoryRequest(sessionId, size, sTime, eTime, blocking);
    }

    @Override
    public void updateTitle() {
        if (Logger2.isEnabled()) {
            Logger2.debug("HomeActivity", logTag + " setTitle() sessionName = " + sessionName);
        }
        if (titleRestored && !TextUtils.isEmpty(sessionName)) {
            titleRestored = false;
            setTitleBarTitle(sessionName);
        } else {
            setTitleBarTitle("");

            if (!Group.isNotGameGroup(sessionId)) {
                if (TextUtils.isEmpty(sessionName)) {
                    Group g = ChatDataManager.getInstance().getGroup(sessionId);
                    if (g != null) {
                        setTitleBarTitle(g.name);
                    }
                } else {
                    setTitleBarTitle(sessionName);
                }
            } else {
                ChatDataManager.getInstance().loadGroupName(sessionId, new MessageCallback<Group>() {
                    public void callback(Group result) {
                        // The callback can arrive after the screen starts finishing or with no
                        // group, and both cases are skipped.
                        if (!isFinishing() && result != null) {
                            if (fromSession && from == 0) {
                                resetTitle();
                            } else {
                                applyTitle(result.name);
                            }
                        }
                    }
                });
            }
        }
    }

    private void applyTitle(final String groupName) {
        // Types 0 and 2 show the name directly. Any other type, -1 included, first fetches the
        // group and then shows the name with a member count, unless fromSession is set and from is
        // 0, in which case the title is cleared.
        if (groupType == 2 || groupType == 0) {
            setTitleBarTitle(groupName);
        } else {
            ChatDataManager.getInstance().fetchGroup(sessionId, new MessageCallback<Group>() {
                public void callback(Group result) {
                    if (!isFinishing() && result != null) {
                        if (fromSession && from == 0) {
                            resetTitle();
                        } else {
                            updateTitleWithCount(groupName, result);
                        }
                    }
                }
            });
        }
    }

    private void updateTitleWithCount(String groupName, Group group) {
        StringBuilder sb = new StringBuilder();
        // The count comes from the cached Group's total, not from the fetched group, and is 0 when
        // nothing is cached.
        int totalCount = ChatDataManager.getInstance().getGroup(sessionId) != null ? ChatDataManager.getInstance().getGroup(sessionId).total : 0;
        sb.append("(").append(totalCount).append(")");
        String countStr = sb.toString();
        sb.delete(0, sb.length());
        // An empty or default name falls back to getGroupName2 of the fetched group. With the name
        // "Team" and a total of 12, the parts are "Team" and "(12)".
        if (Group.GROUP_DEFAULT_NAME.equals(groupName) || TextUtils.isEmpty(groupName)) {
            sb.append(group.getGroupName2());
        } else {
            sb.append(groupName);
        }
        String title = sb.toString();
        setTitleTextAsync(getTitleBar().getTitleTv(), title, countStr);
    }

    /**
     * Posts the work to the view's UI queue. After append, TextView holds an editable buffer,
     * which is why the Spannable cast holds. The grey span runs from title.length() to the end:
     * for "Team(12)" it covers indices 4 to 8.
     */
    public void setTitleTextAsync(final TextView textView, final String title, final String countStr) {
        if (textView != null) {
            textView.post(new Runnable() {
                public void run() {
                    textView.setText(title);
                    if (!TextUtils.isEmpty(countStr)) {
                        textView.append(countStr);
                        int index = title.length();
                        final ForegroundColorSpan countColorSpan = new ForegroundColorSpan(0xFFB0B0B0);
                        Spannable span = (Spannable) textView.getText();
                        span.setSpan(countColorSpan, index, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Loads the group's chat history from the server after the local messages are shown
    private Runnable historyLoader = new Runnable() {
        public void run() {
            // Uses the earliest local id for session type 2 and this group, narrowed to int, as
            // the sTime argument of a blocking request for 20 messages with end 0.
            long eid = ChatDataManager.getInstance().getFirstId(2, sessionId);
            int size = 20;
            requestMessages(size, (int) eid, 0, true);
        }
    };


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set once the first non-empty history batch is sorted. After that, batches are re-sorted only
     * when the list head is a failed (state 2) message.
     */
    boolean sorted = false;

    @Override
    protected void fetchMissingSenders() {
        // Collects the senders of messages that have no display name into a SparseIntArray keyed
        // and valued by sender id, so each sender is listed once. Their info is requested under
        // code 10006 only when at least one is missing.
        super.fetchMissingSenders();
        int size = whispers.size();
        SparseIntArray ids = null;
        for (int i = 0; i < size; i++) {
            Whisper whisper = whispers.get(i);
            if (TextUtils.isEmpty(whisper.getDisplayName())) {
                if (ids == null) {
                    ids = new SparseIntArray(5);
                }
                ids.put(whisper.sender, whisper.sender);
            }
        }
        if ((ids != null) && (ids.size() != 0)) {
            ChatProtocolSender.getInstance().sendSenderInfo(10006, ids);
        }
    }

    @Override
    public void requestHistory(long localId, long timeSpanId, boolean sleep) {
        // Type 0 ignores all three arguments and runs LoadWhispersTask and historyLoader as
        // separate tasks.
        if (groupType == 0) {
            AppContext.getInstance().executeTask(new BaseWhisperActivity.LoadWhispersTask(0L, 0, true, 5, this));
            AppContext.getInstance().executeTask(historyLoader);
        } else {
            super.requestHistory(localId, timeSpanId, sleep);
        }
    }

    @Override
    public List<Whisper> queryWhispers(long id, int size, boolean fillTemp) {
        // Type 0 ignores id, size and fillTemp and returns WhisperDao's list for sessionType and
        // this session.
        if (groupType == 0) {
            return WhisperDao.getWhispers(sessionType, sessionId);
        } else {
            return super.queryWhispers(id, size, fillTemp);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // For what 5, the list in obj is appended. A request for 20 messages with zero times
        // follows even when obj is null.
        if (msg.what == 5) {
            if (msg.obj != null) {
                whispers.addAll((ArrayList) msg.obj);
                adapter.notifyDataSetChanged();
            }
            requestMessages(20, 0, 0);
        }
    }

    @Override
    public boolean onSendResult(SendResult result) {
        Whisper whisper = findWhisper(result.localId);
        if (whisper != null && whisper.rId == sessionId) {
            if (result.code == 0) {
                whisper.state = 0;
                whisper.stime = result.sendTime;
                whisper.serviceid = result.serviceId;
                for (int i = 0; i < whispers.size(); i++) {
                    if (whisper.id == whispers.get(i).id) {
                        whispers.remove(i);
                        break;
                    }
                }
                whispers.add(whisper);

                adapter.notifyDataSetChanged();
            } else {
                whisper.state = 2;
                handleSendFailure(result);
            }
        }
        return false;
    }

    @Override
    public void loadMore() {
        // Type 0 pages by time, asking for 20 messages from the earliest sent time. It does
        // nothing when the list is empty.
        if (groupType == 0) {
            if (whispers.size() > 0) {
                requestMessages(20, (int) getEarliestSendTime(), 0);
            }
        } else {
            super.loadMore();
        }
    }

    /**
     * 获取历史消息列表中最早的消息时间
     */
    private long getEarliestSendTime() {
        // Returns the send time of the first state 0 message in list order. When the list holds no
        // such message, it falls back to TimeUtil.now().
        long earliestSendTime;
        int size = whispers.size();

        for (int i = 0; i < size; i++) {
            Whisper whisper = whispers.get(i);
            if (whisper.state == 0) {// 有效消息
                return whisper.stime;
            }
        }

        earliestSendTime = TimeUtil.now();

        return earliestSendTime;
    }

    @Override
    public void onEventMainThread(List<Whisper> whispers) {
        if (groupType == 0) {
            if (Logger2.isEnabled()) {
                Logger2.info("HomeActivity", logTag + " lh--- 加载历史消息返回   ---------: ");
            }
            // Cleared first, so the loading flag is reset even when the batch is rejected below.
            loadingHistory = false;

            // The cache key is the id followed by the name: session 42 named "Team" gives
            // "42Team".
            SocketCore.removeCache(sessionId + sessionName);

            if (whispers != null) {
                if (whispers.size() <= 0 || whispers.get(0).sType == sessionType) {
                    setHistory(whispers);
                    if (whispers.size() > 0) {
                        this.whispers.addAll(0, whispers);
                        if (!sorted) {
                            sorted = true;
                            sortWhispers();
                        } else {
                            if (this.whispers.get(0).state == 2) {
                                sortWhispers();
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // Selects the row just past the prepended batch to stay near the rows
                        // already on screen. With 10 new messages and 25 rows it selects 11; with
                        // fewer than 11 rows it selects the adapter count.
                        if (adapter.getCount() >= whispers.size() + 1) {
                            listView.setSelection(whispers.size() + 1);
                        } else {
                            listView.setSelection(adapter.getCount());
                        }
                        fetchMissingSenders();

                        listView.stopLoading();
                    } else {
                        listView.stopLoading();
                        listView.setProgressBarVisible(false);
                    }

                    Whisper cachedWhisper = this.whispers.size() > 0 ? this.whispers.get(this.whispers
                            .size() - 1) : null;
                    updateLastWhisper(cachedWhisper);
                }
            }
        } else {
            super.onEventMainThread(whispers);
        }
    }

    private void sortWhispers() {
        Collections.sort(this.whispers, whisperComparator);
    }

    /**
     * Failed messages (state 2) sort first, by send time. Among the rest, state 0 comes before
     * state 1, and other pairs go by send time. Nulls sort first. Example: 0@5, 2@9 and 1@3 sort
     * as 2@9, 0@5, 1@3.
     */
    private Comparator<Whisper> whisperComparator = new Comparator<Whisper>() {
        @Override
        public int compare(Whisper lhs, Whisper rhs) {
            if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }

            if ((lhs.state == 2) && (rhs.state != 2)) {
                return -1;
            } else if ((lhs.state != 2) && (rhs.state == 2)) {
                return 1;
            } else if ((lhs.state == 2) && (rhs.state == 2)) {

                return (int) (lhs.stime - rhs.stime);
            } else if ((lhs.state == 1) && (rhs.state == 0)) {

                return 1;
            } else if ((lhs.state == 0) && (rhs.state == 1)) {

                return -1;
            } else {
                return (int) (lhs.stime - rhs.stime);
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The sensor listener, using the base class's sensorManager and sensorType, is held only
        // while the screen is resumed and is released in onPause.
        sensorManager.registerListener(this, sensorType, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Saves the text shown on screen, including any count suffix, and onCreate restores it
        // into sessionName.
        outState.putString("title", mTitleBar.getTitleTv().getText().toString());
    }

    @Override
    public String getAnalyticsTitle() {
        // Types 0 and 2 have their own page strings, and any other type uses the generic one.
        if(groupType == 0) {
            return getString(R.string.chat_group_game_page);
        }
        else if(groupType == 2) {
            return getString(R.string.chat_group_army_page);
        }
        return getString(R.string.chat_group_page);
    }
}
