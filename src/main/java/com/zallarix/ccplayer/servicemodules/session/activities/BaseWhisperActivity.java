package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.api.UploadFileUtils;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserSessionLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;
import com.zallarix.ccplayer.servicemodules.db.ChatRecordTable;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.events.ClearPrivateMessageEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRemarkEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.session.whisper.WhisperPresenter;
import com.zallarix.ccplayer.socket.protocol.chat.ChatProtocol;
import com.zallarix.ccplayer.socket.protocol.handler.SessionMessageHandler;
import com.zallarix.ccplayer.socket.protocol.subprotocol.message.SendResult;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.UrlSpan;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.util.voice.record.SpeexCodec;
import com.zallarix.util.voice.record.VoicePlayer;
import com.zallarix.util.voice.record.VoiceRecordButton;
import com.zallarix.util.voice.record.VoiceRecorder;
import com.zallarix.util.voice.record.WavData;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.xlistview.LoadMoreListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of every chat screen: the messages of one session (sessionId, sessionName), read from the
 * stored history page by page and asked of the server, and an input bar that sends text and
 * pictures.
 * The chat screens were written against several names for the same steps; each name is a hook
 * here, and the hooks of one step hand on to each other, so a screen overrides whichever it
 * names: asking the server (requestMessages, requestWhisper, loadWhispers, loadMessages,
 * requestSessionData), the title (updateTitle, refreshTitle, resetTitle, refreshTitleBar,
 * setTitleText), the right button (setupRightButton, initRightButton, updateRightImage) and
 * the reload (reloadList, refreshData). refreshList shows the list again after it changed.
 * A screen that subscribes registers itself with EventBus.
 */
public abstract class BaseWhisperActivity extends TitleBarActivity implements SensorEventListener {

    /** Messages read from the history per page. */
    protected static final int PAGE_SIZE = 20;
    /** The message type of a picture (its message is the picture's local path, then its url). */
    public static final int MSG_PICTURE = 1;
    /** A voice message: {"url":..., "duration": milliseconds}. */
    public static final int MSG_VOICE = 2;
    /** A place: {"lat":..., "lng":..., "desc":...}. */
    public static final int MSG_LOCATION = 3;
    /** Requests of the pictures sent: the album, then the preview of the chosen picture. */
    static final int REQUEST_ALBUM = 31;
    static final int REQUEST_PICTURE = 32;

    protected int sessionId = -1;
    protected String sessionName;
    /** 1 personal, 2 group. */
    protected int sessionType = 1;
    protected int chatType = 1;
    protected int chatMode;
    protected int sessionMode;
    protected int mode;
    protected int from;
    protected int fromType;
    protected int groupType = -1;
    protected int gRoomId = -1;
    protected int unreadNum;
    protected int page;
    protected String logTag = getClass().getSimpleName();
    protected boolean refreshTitle;
    protected boolean joinProcessing;
    volatile boolean isRefreshing;
    volatile boolean isLoadingMore;
    protected boolean loadingHistory;
    String noNetWorkTips;

    protected final List<Whisper> whispers = new ArrayList<Whisper>();
    protected WhisperAdapter adapter;
    public WhisperPresenter presenter;
    /** Plays the voice messages tapped. */
    protected final VoicePlayer voicePlayer = new VoicePlayer();
    public LoadMoreListView listView;
    /** The same list as listView, under the name some screens use. */
    public LoadMoreListView refreshListView;
    protected TextView subtitleView;
    protected EditText inputView;
    /** The same presenter as presenter, under the name some screens use. */
    protected WhisperPresenter whisperPresenter;
    protected final WhisperHelper whisperHelper = new WhisperHelper();
    /** Clears the messages shown; menuPanel is the same, under the name the team chat uses. */
    protected final HistoryManager historyManager = new HistoryManager();
    protected final HistoryManager menuPanel = historyManager;
    /**
     * The proximity sensor that a screen registers while in front (onResume, onPause): a voice
     * message plays through the earpiece while the phone is held to the ear. listenerManager and
     * listenerCallback are the same, under the names other screens use.
     */
    protected SensorManager sensorManager;
    protected Sensor sensorType;
    protected SensorManager listenerManager;
    protected Sensor listenerCallback;

    public static Intent createIntent(Context context, int sessionId, String sessionName, int from,
            Class<? extends BaseWhisperActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionName", sessionName);
        intent.putExtra("from", from);
        return intent;
    }

    public static void start(Context context, Class<? extends BaseWhisperActivity> screen, int sessionId,
            String sessionName, int from, int groupType, int unreadNum) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionName", sessionName);
        intent.putExtra("from", from);
        intent.putExtra("groupType", groupType);
        intent.putExtra("unreadNum", unreadNum);
        context.startActivity(intent);
    }

    /** The intent of createIntent, under the name some screens use. */
    public static Intent start(Context context, int sessionId, String sessionName, int from,
            Class<? extends BaseWhisperActivity> screen) {
        return createIntent(context, sessionId, sessionName, from, screen);
    }

    public static void startWhisper(Context context, Class<? extends BaseWhisperActivity> screen, int sessionId,
            String sessionName, int from) {
        start(context, screen, sessionId, sessionName, from, -1, 0);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        whisperPresenter = presenter;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorType = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        listenerManager = sensorManager;
        listenerCallback = sensorType;
        initContentView();
    }

    /**
     * The screen's layout; a screen with its own overrides this. The personal chat's add-friend
     * bar shows the partner's avatar and a state button.
     */
    protected void initContentView() {
        setContentView(this instanceof PersonalWhisperActivity ? R.layout.activity_personal_whisper
                : R.layout.activity_whisper);
    }

    protected WhisperPresenter createPresenter() {
        return new WhisperPresenter(this);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        sessionId = intent.getIntExtra("sessionId", -1);
        sessionName = intent.getStringExtra("sessionName");
        from = intent.getIntExtra("from", 0);
        fromType = from;
        groupType = intent.getIntExtra("groupType", -1);
        unreadNum = intent.getIntExtra("unreadNum", 0);
        noNetWorkTips = getString(R.string.net_not_available);
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (LoadMoreListView) findViewById(R.id.whisper_list);
        refreshListView = listView;
        subtitleView = (TextView) findViewById(R.id.whisper_subtitle);
        inputView = (EditText) findViewById(R.id.whisper_input);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setupTitleBar();
        adapter = new WhisperAdapter();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        setupRightButton();
        updateTitle();
        initInputPanel();
        registerReceivers();
        onPostInit();
        reloadList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        View send = findViewById(R.id.whisper_send);
        if (send != null) {
            send.setOnClickListener(this);
        }
        View picture = findViewById(R.id.whisper_picture);
        if (picture != null) {
            picture.setOnClickListener(this);
        }
        TextView voice = (TextView) findViewById(R.id.whisper_voice);
        if (voice != null) {
            VoiceRecordButton recordButton = new VoiceRecordButton(this, voice, new VoiceSendListener());
            recordButton.setConvertToSpeex(true);
            recordButton.setCanCancel(true);
            voice.setOnTouchListener(recordButton);
        }
    }

    @Override
    protected void onDestroy() {
        voicePlayer.release();
        super.onDestroy();
    }

    /** A recording that ended by releasing the voice control is sent. */
    class VoiceSendListener implements VoiceRecorder.RecordListener {
        @Override
        public void onRecordFinish(Whisper.VoiceMsg msg, WavData wavData) {
            sendVoice(msg);
        }

        @Override
        public void onRecordCancel(Whisper.VoiceMsg msg, WavData wavData) {
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.whisper_send) {
            sendText();
        } else if (v.getId() == R.id.whisper_picture) {
            new LocalAlbumConfig.Builder().setMultiSelected(false).setOkCancel(false).setMaxCount(1).build()
                    .show(this, REQUEST_ALBUM, R.anim.slide_bottom_in);
        }
    }

    /**
     * The album's choice is shown in the preview (with the choice of sending the original); the
     * picture confirmed there is sent.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            ArrayList<String> paths = data.getStringArrayListExtra("selectedPaths");
            if (paths != null && !paths.isEmpty()) {
                startActivityForResult(new Intent(this, SelectPicActivity.class).putExtra("path", paths.get(0)),
                        REQUEST_PICTURE);
            }
        } else if (requestCode == REQUEST_PICTURE && !TextUtils.isEmpty(data.getStringExtra("path"))) {
            sendPicture(data.getStringExtra("path"), data.getBooleanExtra("src", false));
        }
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        onRightButtonClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        markMessagesRead();
        clearNotification();
    }

    // ---- steps a screen may change ----

    /** The title bar has one image button on the right: the session's settings. */
    protected void setupTitleBar() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
    }

    protected void initInputPanel() {
    }

    protected void registerReceivers() {
    }

    protected void onPostInit() {
    }

    protected void setupRightButton() {
        initRightButton();
    }

    protected void initRightButton() {
        updateRightImage();
    }

    protected void updateRightImage() {
        setRightImage(R.drawable.top_icon_setup);
    }

    /** The right button opens the session's details. */
    protected void onRightButtonClicked() {
        openSessionSettings();
    }

    /**
     * A personal chat opens its chat settings; a group its details: a game group its game
     * settings, a guild the guild's details, the others the group's.
     */
    public void openSessionSettings() {
        if (sessionType != 2) {
            SessionDetailActivity.startSessionDetail(this, sessionId, sessionName);
            return;
        }
        Group group = GroupDao.getById(sessionId);
        int type = group != null ? group.type : groupType;
        Intent intent = new Intent(this, type == 0 ? GroupGameSetActivity.class
                : type == 2 ? GroupArmyDetailActivity.class : GroupDetailActivity.class);
        intent.putExtra("gId", sessionId);
        intent.putExtra("gRoomId", gRoomId);
        intent.putExtra("gName", sessionName);
        startActivity(intent);
    }

    public void updateTitle() {
        refreshTitle();
    }

    public void refreshTitle() {
        resetTitle();
    }

    protected void resetTitle() {
        refreshTitleBar();
    }

    protected void refreshTitleBar() {
        setTitleText(getSessionTitle());
    }

    public void setTitleText(String text) {
        setTitleBarTitle(text);
    }

    public String getSessionTitle() {
        return TextUtils.isEmpty(sessionName) ? String.valueOf(sessionId) : sessionName;
    }

    public void refreshSubtitle() {
        if (subtitleView != null) {
            subtitleView.setText("");
        }
    }

    /** The messages were read: the session's unread count goes to zero. */
    protected void markMessagesRead() {
        unreadNum = 0;
        refreshUnreadCount();
    }

    /** The chat notification of the session goes, with its count. */
    protected void clearNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(sessionId);
        }
        NotificationDao.delete(sessionId);
    }

    /** The account's session of this chat has no unread messages; the red points follow. */
    public void refreshUnreadCount() {
        Account account = AppContext.getInstance().getAccount();
        if (account == null) {
            return;
        }
        for (WhisperPos pos : account.getWhisperPoses()) {
            if (pos.rId == sessionId && pos.sType == sessionType && pos.unread > 0) {
                pos.unread = 0;
                EventBus.getDefault().post(SessionUnreadEvent.create());
            }
        }
    }

    protected void clearHistory() {
        historyManager.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            boolean near = event.values[0] < event.sensor.getMaximumRange();
            audioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(!near);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Takes the messages off the screen. */
    public class HistoryManager {
        public void clear() {
            whispers.clear();
            notifyList();
        }
    }

    /** Settings of the session that a screen hands to the base. */
    public class WhisperHelper {
        public void setGroupType(int type) {
            groupType = type;
        }
    }

    // ---- asking the server for messages ----

    protected void requestMessages(int size, long startTime, long endTime) {
        requestMessages(size, startTime, endTime, false);
    }

    protected void requestMessages(int size, long startTime, long endTime, boolean blocking) {
        requestWhisper(size, startTime, endTime, blocking);
    }

    protected void requestWhisper(int size, long startTime, long endTime, boolean updateType) {
        loadWhispers(size, startTime, endTime, updateType);
    }

    protected void loadWhispers(int size, long startTime, long endTime, boolean isDb) {
        loadMessages(size, startTime, endTime, isDb);
    }

    protected void loadMessages(int size, long startTime, long endTime, boolean first) {
        requestSessionData(size, startTime, endTime, first);
    }

    protected void requestSessionData(int pageSize, long startTime, long endTime, boolean callBack) {
        SessionMessageHandler.getInstance().requestMessages(sessionId, pageSize, startTime, endTime, callBack);
    }

    // ---- the list ----

    /** Reads the newest page of the history again, then asks the server for newer messages. */
    public void reloadList() {
        refreshData();
    }

    /** Shows the list again after its messages changed; a screen may sort it first. */
    public void refreshList() {
        notifyList();
    }

    protected void refreshData() {
        reloadFromStart();
    }

    /** Shows the newest page of the history again and asks the server for newer messages. */
    public void reloadFromStart() {
        whispers.clear();
        notifyList();
        requestHistory(0, 0, false);
        requestMessages(PAGE_SIZE, 0, System.currentTimeMillis() / 1000, true);
    }

    /** Reads the page of the history older than the oldest message shown. */
    public void loadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        long oldest = whispers.isEmpty() ? 0 : whispers.get(0).id;
        requestHistory(oldest, 0, false);
    }

    public void requestHistory(long localId, long timeSpanId, boolean sleep) {
        loadingHistory = true;
        AppContext.getInstance().executeTask(new LoadWhispersTask(localId, 0, localId <= 0, PAGE_SIZE, this));
    }

    /**
     * The stored messages of the session older than the message id (all when id is 0), the
     * newest size of them, oldest first.
     */
    public List<Whisper> queryWhispers(long id, int size, boolean fillTemp) {
        List<Whisper> result = new ArrayList<Whisper>();
        String selection = id > 0 ? "sType = ? and rId = ? and id < ?" : "sType = ? and rId = ?";
        String[] args = id > 0
                ? new String[]{String.valueOf(sessionType), String.valueOf(sessionId), String.valueOf(id)}
                : new String[]{String.valueOf(sessionType), String.valueOf(sessionId)};
        Cursor cursor = DatabaseManager.getInstance().query2(ChatRecordTable.TABLE, null, selection, args,
                null, null, "id desc", String.valueOf(size));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        }
        DatabaseManager.closeCursor(cursor);
        Collections.reverse(result);
        return result;
    }

    static Whisper fromCursor(Cursor cursor) {
        Whisper whisper = new Whisper();
        whisper.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        whisper.sid = cursor.getInt(cursor.getColumnIndexOrThrow("sid"));
        whisper.sType = cursor.getInt(cursor.getColumnIndexOrThrow("sType"));
        whisper.rId = cursor.getInt(cursor.getColumnIndexOrThrow("rId"));
        whisper.sender = cursor.getInt(cursor.getColumnIndexOrThrow("sender"));
        whisper.msgType = cursor.getInt(cursor.getColumnIndexOrThrow("msgType"));
        whisper.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        whisper.ltime = cursor.getLong(cursor.getColumnIndexOrThrow("ltime"));
        whisper.stime = cursor.getLong(cursor.getColumnIndexOrThrow("stime"));
        whisper.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        whisper.other = cursor.getString(cursor.getColumnIndexOrThrow("other"));
        whisper.isGroupHandle = cursor.getInt(cursor.getColumnIndexOrThrow("isGroupHandle"));
        whisper.serviceid = cursor.getInt(cursor.getColumnIndexOrThrow("serviceid"));
        return whisper;
    }

    /**
     * Puts a page of older messages before the shown ones (or shows the first page).
     */
    public void setHistory(List<Whisper> history) {
        loadingHistory = false;
        isLoadingMore = false;
        whispers.addAll(0, history);
        refreshList();
        fetchMissingSenders();
        if (whispers.isEmpty()) {
            onListEmpty();
        }
        onRefreshComplete();
    }

    protected void onListEmpty() {
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    public void scrollToBottom() {
        if (listView != null && adapter != null && adapter.getCount() > 0) {
            listView.post(new ListSelectRunnable(this, adapter.getCount() - 1));
        }
    }

    /** Asks who the senders are whose names the list lacks. */
    protected void fetchMissingSenders() {
    }

    public void onLoadComplete(boolean isFromCache) {
        onRefreshComplete();
    }

    public void showNewMessageTip() {
        scrollToBottom();
    }

    /** Shows the messages again after one of them changed. */
    public void refreshMessageList() {
        notifyList();
    }

    protected void notifyList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ---- messages arriving and leaving ----

    public List<Whisper> getWhispers() {
        return whispers;
    }

    public Whisper findWhisper(int localId) {
        for (Whisper whisper : whispers) {
            if (whisper.id == localId) {
                return whisper;
            }
        }
        return null;
    }

    /** A message of this session arrived (or one shown changed). */
    public void onWhisperReceived(Whisper whisper, boolean isComingNewMessage) {
        handleWhisper(whisper);
        if (isComingNewMessage) {
            showNewMessageTip();
        }
    }

    public void handleWhisper(Whisper whisper) {
        updateWhisper(whisper, false);
    }

    public void updateWhisper(Whisper whisper, boolean addShare) {
        if (whisper == null || whisper.rId != sessionId) {
            return;
        }
        Whisper shown = whisper.id != 0 ? findWhisper(whisper.id) : null;
        if (shown == null) {
            whispers.add(whisper);
        } else {
            whispers.set(whispers.indexOf(shown), whisper);
        }
        updateLastWhisper(whisper);
        notifyList();
    }

    public void updateLastWhisper(Whisper whisper) {
        refreshSubtitle();
    }

    public void onWhisperChecked(Whisper whisper, boolean checked) {
        notifyList();
    }

    /**
     * The server's answer to a sent message: delivered (state 0, with its server id and time) or
     * not. False when the message is not one of this screen's.
     */
    public boolean onSendResult(SendResult result) {
        Whisper whisper = findWhisper(result.localId);
        if (whisper == null) {
            return false;
        }
        if (result.code == 0) {
            whisper.state = 0;
            whisper.serviceid = result.serviceId;
            whisper.stime = result.sendTime;
            notifyList();
        } else {
            handleSendFailure(result);
        }
        return true;
    }

    protected void handleSendFailure(SendResult result) {
        Whisper whisper = findWhisper(result.localId);
        if (whisper != null) {
            whisper.state = 2;
            notifyList();
        }
    }

    /** Sends the text of the input bar to the session. */
    protected void sendText() {
        if (inputView == null) {
            return;
        }
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int self = AppContext.getInstance().getAccount().getUid();
        Whisper whisper = Whisper.packMessage(text, self, sessionId, 0, sessionType == 2);
        inputView.setText("");
        whispers.add(whisper);
        notifyList();
        scrollToBottom();
        presenter.sendWhisper(whisper);
    }

    /** Sends a picture of the device to the session; it is uploaded first (as is with original). */
    protected void sendPicture(String path, boolean original) {
        int self = AppContext.getInstance().getAccount().getUid();
        Whisper whisper = Whisper.packMessage(path, self, sessionId, MSG_PICTURE, sessionType == 2);
        UploadImageItem item = new UploadImageItem(0, 0L, 0L, path);
        item.setOrigin(original ? 1 : 0);
        whispers.add(whisper);
        notifyList();
        scrollToBottom();
        WhisperPresenter.send(whisper, Collections.singletonList(item));
    }

    /** Sends a recording: it shows at once, is uploaded, then goes out with its url and length. */
    protected void sendVoice(final Whisper.VoiceMsg voice) {
        if (voice == null || TextUtils.isEmpty(voice.getVoicePath())) {
            return;
        }
        int self = AppContext.getInstance().getAccount().getUid();
        final Whisper whisper = Whisper.packMessage(voiceJson("", voice.getDuration()), self, sessionId,
                MSG_VOICE, sessionType == 2);
        whispers.add(whisper);
        notifyList();
        scrollToBottom();
        UploadFileUtils.uploadVoice(voice, new UploadFileUtils.UploadResponseParser() {
            @Override
            public void onFinish(UploadFileUtils.UploadResult result) {
                String url = null;
                try {
                    url = result == null || result.getCode() != 200 ? null : new JSONObject(result.getMsg()).optString("url");
                } catch (JSONException e) {
                    LogUtil.logThrowable(logTag, e);
                }
                if (TextUtils.isEmpty(url)) {
                    onError(null, null);
                    return;
                }
                whisper.message = voiceJson(url, voice.getDuration());
                presenter.sendWhisper(whisper);
            }

            @Override
            public void onError(String errorMsg, Exception e) {
                whisper.state = 2;
                notifyList();
            }
        });
    }

    private static String voiceJson(String url, long duration) {
        try {
            return new JSONObject().put("url", url).put("duration", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void handleUiMessage(Message msg) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        handleUiMessage(msg);
    }

    // ---- events of the session ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInviteEvent event) {
        handleGroupInvite(event);
    }

    /** A membership change of this group shows in the list again. */
    public void handleGroupInvite(GroupInviteEvent event) {
        if (event != null && event.getGroupId() == sessionId) {
            reloadList();
        }
    }

    /** This chat's history was cleared: the list shows what is left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearPrivateMessageEvent event) {
        if (sessionType == 1 && event.getSessionId() == sessionId) {
            reloadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendRemarkEvent event) {
        if (event != null && event.isSuccess() && event.getUid() == sessionId && !TextUtils.isEmpty(event.getRemark())) {
            sessionName = event.getRemark();
            updateTitle();
        }
    }

    /** The server's answer to a sent message, or the failure to write it to the chat socket. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatProtocol.ResultEvent event) {
        if (event != null && event.sendResult != null) {
            onSendResult(event.sendResult);
        }
    }

    /** Messages the chat socket delivered; those of this session are shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<Whisper> arrived) {
        for (Whisper whisper : arrived) {
            if (whisper.rId == sessionId && whisper.sType == sessionType) {
                onWhisperReceived(whisper, true);
            }
        }
        markMessagesRead();
    }

    /**
     * Reads a page of the stored history off the main thread and shows it.
     */
    public static class LoadWhispersTask implements Runnable {

        private final long fromId;
        private final int mode;
        private final boolean scrollToEnd;
        private final int pageSize;
        private final BaseWhisperActivity activity;

        public LoadWhispersTask(long fromId, int mode, boolean scrollToEnd, int pageSize, BaseWhisperActivity activity) {
            this.fromId = fromId;
            this.mode = mode;
            this.scrollToEnd = scrollToEnd;
            this.pageSize = pageSize;
            this.activity = activity;
        }

        @Override
        public void run() {
            final List<Whisper> page = activity.queryWhispers(fromId, pageSize, mode != 0);
            TaskManager.runUI(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.setHistory(page);
                    if (scrollToEnd) {
                        activity.scrollToBottom();
                    }
                }
            });
        }

    }

    /**
     * One row per message: the sender's name for others' messages, and the text with its links,
     * the picture, which a tap shows large, the voice's length, which a tap plays, or the place's
     * description, which a tap shows on the map.
     */
    protected class WhisperAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return whispers.size();
        }

        @Override
        public Whisper getItem(int position) {
            return whispers.get(position);
        }

        public Whisper getWhisper(int position) {
            return getItem(position);
        }

        /** Shows the picture of a message large, where it can be saved or forwarded. */
        class PictureClickListener implements View.OnClickListener {
            private final Whisper whisper;

            PictureClickListener(Whisper whisper) {
                this.whisper = whisper;
            }

            @Override
            public void onClick(View v) {
                ImageInfo info = new ImageInfo();
                info.setUrl(whisper.getMessage());
                info.setObjId(whisper.id);
                ShowImageWindowActivity.start(BaseWhisperActivity.this, BrowserSessionLargeImagesActivity.class, v, info);
            }
        }

        /** Plays a voice message, or shows a place on the map. */
        class ContentClickListener implements View.OnClickListener {
            private final int msgType;
            private final JSONObject content;

            ContentClickListener(int msgType, JSONObject content) {
                this.msgType = msgType;
                this.content = content;
            }

            @Override
            public void onClick(View v) {
                if (msgType == MSG_LOCATION) {
                    startActivity(PlaceInfoActivity.createIntent(BaseWhisperActivity.this, content.optDouble("lat"),
                            content.optDouble("lng"), content.optString("desc")));
                } else if (!TextUtils.isEmpty(content.optString("url"))) {
                    voicePlayer.init(BaseWhisperActivity.this, AppSettings.getAudioMode());
                    OkGo.get(content.optString("url")).tag(getOkGoTag())
                            .execute(new VoiceClipCallback(StoragePaths.getVoiceDir()));
                }
            }
        }

        /** Fetches a voice clip (Speex, which no player reads) and plays the WAV it decodes to. */
        class VoiceClipCallback extends FileCallback {

            VoiceClipCallback(String dir) {
                super(dir, null);
            }

            @Override
            public File convertSuccess(Response response) throws Exception {
                File speex = super.convertSuccess(response);
                WavData wav = SpeexCodec.speexToWav(speex.getPath());
                File file = new File(speex.getPath() + ".wav");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(wav.getBytes(), 0, wav.getLength());
                } finally {
                    out.close();
                }
                return file;
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                voicePlayer.setSource(file.getPath());
            }
        }

        private JSONObject parseContent(String message) {
            try {
                return new JSONObject(message);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        public void setData(List<Whisper> data) {
            if (data != whispers) {
                whispers.clear();
                whispers.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_whisper_text, parent, false);
            Whisper whisper = getItem(position);
            TextView name = (TextView) view.findViewById(R.id.whisper_sender);
            TextView text = (TextView) view.findViewById(R.id.whisper_text);
            boolean self = AppContext.getInstance().getAccount() != null
                    && whisper.sender == AppContext.getInstance().getAccount().getUid();
            name.setVisibility(self || TextUtils.isEmpty(whisper.getDisplayName()) ? View.GONE : View.VISIBLE);
            name.setText(whisper.getDisplayName());
            ImageView picture = (ImageView) view.findViewById(R.id.whisper_image);
            boolean isPicture = whisper.msgType == MSG_PICTURE;
            picture.setVisibility(isPicture ? View.VISIBLE : View.GONE);
            text.setVisibility(isPicture ? View.GONE : View.VISIBLE);
            if (isPicture) {
                ImageUrlBuilder.loadImage(picture, null, whisper.getMessage(), R.drawable.lose_img, 0, 0);
                picture.setOnClickListener(new PictureClickListener(whisper));
            } else if (whisper.msgType == MSG_VOICE || whisper.msgType == MSG_LOCATION) {
                JSONObject content = parseContent(whisper.message);
                text.setText(whisper.msgType == MSG_VOICE
                        ? getString(R.string.chat_voice_length, Math.max(1, content.optLong("duration") / 1000))
                        : content.optString("desc"));
                text.setOnClickListener(new ContentClickListener(whisper.msgType, content));
            } else {
                text.setOnClickListener(null);
                CharSequence shown = whisper.getMsgSpannableString() != null ? whisper.getMsgSpannableString()
                        : EmojiManager.parseEmojis(whisper.getMessage(), false);
                text.setText(UrlSpan.linkifyText(BaseWhisperActivity.this, String.valueOf(shown),
                        new SpannableString(shown)));
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
            text.setGravity(self ? android.view.Gravity.END : android.view.Gravity.START);
            return view;
        }

    }

}
