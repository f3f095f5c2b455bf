package com.zallarix.ccplayer.socket;

import android.os.Handler;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.BackgroundAndForegroundManager;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.NoticeSettings;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.SocketConnection;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import standin.ChatServer;

/**
 * The chat socket stand-in beside the HTTP stand-in, on its data folder, pointed at before each
 * test of the chat screens and stopped after it, with the signed-in account's sync.
 */
public class ChatRule extends ApiRule {

    public ChatServer chat;
    public Account account;

    @Override
    protected void before() throws Throwable {
        freeMainThreadPoster(org.greenrobot.eventbus.EventBus.getDefault());
        freeMainThreadPoster(de.greenrobot.event.EventBus.getDefault());
        // Activities an earlier test in this JVM started and never stopped count as the app on top.
        Field started = BackgroundAndForegroundManager.class.getDeclaredField("mStartCount");
        started.setAccessible(true);
        started.setInt(BackgroundAndForegroundManager.getInstance(), 0);
        // As the account's load does: an earlier test's notice switch stays in the static otherwise.
        NoticeSettings.newMsgNotice = AppSettings.isNewMsgNotice();
        super.before();
        chat = new ChatServer(root(), 0).start();
        chat.pointApp();
    }

    @Override
    protected void after() {
        SocketConnection.getInstance().disconnect();
        chat.stop();
        // Events still on their way to the main thread are delivered before the test's looper
        // is reset; else EventBus's main-thread poster stays busy with a message that is gone.
        ShellTesting.idleUntil(() -> false, 300, 0);
        AppContext.getInstance().getAccount().clean();
        UserCache.getInstance().clear();
        DatabaseManager.closeDatabase();
        super.after();
    }

    /**
     * Signs uid in with friends (the JSON array of the friend list, 563) and waits until the chat
     * socket's login sync has ended.
     */
    public Account signIn(int uid, String friends) throws Exception {
        answer(563, friends);
        account = AppContext.getInstance().getAccount();
        account.setUid(uid);
        account.setToken("tk-" + uid);
        // As a login does: groups and members an earlier test's account left in memory go.
        ChatDataManager.getInstance().refreshFriends();
        // A connection an earlier test left (or its pending reconnect) goes first.
        SocketConnection.getInstance().disconnect();
        SocketConnection.getInstance().onForeground();
        SocketConnection.getInstance().connect();
        awaitFrame("OUT 608 ");
        ShellTesting.idleUntil(() -> frame("IN 610 ") != null, 20000, 0);
        return account;
    }

    /**
     * A test that ended while an event was on its way to the main thread leaves the bus's
     * main-thread poster waiting for a message that the reset main looper dropped, and no event
     * reaches the main thread any more: the poster is set going again.
     */
    private static void freeMainThreadPoster(Object bus) throws Exception {
        Field field = bus.getClass().getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Handler poster = (Handler) field.get(bus);
        Class<?> type = poster.getClass();
        while (!type.getSimpleName().equals("HandlerPoster")) {
            type = type.getSuperclass();
        }
        Field active = type.getDeclaredField("handlerActive");
        active.setAccessible(true);
        if (active.getBoolean(poster)) {
            active.setBoolean(poster, false);
            poster.sendMessage(poster.obtainMessage());
        }
    }

    /** The stand-in's answer to the app's requests of the protocol (socket/ID.json). */
    public void answer(int protocolId, String json) throws Exception {
        file("socket/" + protocolId + ".json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Chat messages (610) pushed to the signed-in account: a JSON array of whispers. */
    public void pushWhispers(String whispers) throws Exception {
        chat.push(account.getUid(), 610, (byte) 1, "{\"time\":1700000900,\"whispers\":" + whispers + "}");
    }

    /** The first frame line starting with prefix ("IN 620 "), once the stand-in has it; 20 s at most. */
    public String awaitFrame(String prefix) {
        String[] line = new String[1];
        ShellTesting.idleUntil(() -> (line[0] = frame(prefix)) != null, 20000, 0);
        if (line[0] == null) {
            throw new AssertionError("no frame " + prefix + " in " + chat.frames());
        }
        return line[0];
    }

    /** A text as the stand-in's frame lines show the bytes of a request body: hex. */
    public static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String frame(String prefix) {
        for (String line : chat.frames()) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }
}
