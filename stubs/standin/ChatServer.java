package standin;

import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's chat socket server (NodeServer's address), speaking the frame of
 * com.zallarix.ccplayer.socket.core: int length, int protocol id, int sequence, byte code, body.
 * It answers the login stages (560, 561) for the uid and token the app sends, then sends the
 * friend list (563, from socket/563.json in the data folder) and the end of the sync (608); it
 * answers each chat send (620) with the message's local id, a server id and the time, and delivers
 * a personal message (610) to the addressee's connection, or at the addressee's next login. Any
 * other protocol is answered with the request's operation byte and socket/ID.json as a long
 * string when the data folder holds it, else with an empty body; socket/ID.code holds an answer's
 * code (default 0). It keeps one line per frame: IN|OUT id seq=n code=c body.
 */
public class ChatServer {

    private final File dataDir;
    private final int port;
    private final List<String> frames = new ArrayList<String>();
    private final Map<Long, Connection> online = new HashMap<Long, Connection>();
    private final Map<Long, List<Object[]>> queued = new HashMap<Long, List<Object[]>>();
    private final AtomicInteger serviceIds = new AtomicInteger(1000);
    private ServerSocket server;
    /** The address pointApp replaced, put back by stop. */
    private String[] pointed;

    public ChatServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public ChatServer start() {
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Connection connection = new Connection(server.accept());
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                connection.read();
                            }
                        }, "chat-stand-in-connection");
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "chat-stand-in");
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points NodeServer at this server; stop puts the address back. */
    public void pointApp() {
        pointed = new String[]{NodeServer.host, String.valueOf(NodeServer.port)};
        NodeServer.setAddress("127.0.0.1", port());
    }

    public List<String> frames() {
        synchronized (frames) {
            return new ArrayList<String>(frames);
        }
    }

    /**
     * Sends a frame (code 0, sequence 0) to the user's connection, or at the user's next login.
     * Fields are written as the app's RequestProtocol writes them: Byte a byte, Short a short,
     * Integer an int, Long a long, String a long string.
     */
    public void push(long uid, int protocolId, Object... fields) {
        Connection connection;
        synchronized (online) {
            connection = online.get(uid);
            if (connection == null) {
                List<Object[]> list = queued.get(uid);
                if (list == null) {
                    queued.put(uid, list = new ArrayList<Object[]>());
                }
                list.add(new Object[]{protocolId, fields});
                return;
            }
        }
        try {
            connection.send(protocolId, 0, 0, fields);
        } catch (IOException e) {
            // The connection is gone: the frame waits for the next login.
            connection.close();
            push(uid, protocolId, fields);
        }
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (online) {
            for (Connection connection : new ArrayList<>(online.values())) {
                connection.close();
            }
            online.clear();
        }
        if (pointed != null) {
            NodeServer.setAddress(pointed[0], Integer.parseInt(pointed[1]));
            pointed = null;
        }
    }

    private void note(String line) {
        if (Boolean.getBoolean("standin.echo")) {
            System.out.println("CHAT " + line);
        }
        synchronized (frames) {
            frames.add(line);
        }
    }

    private String file(int protocolId, String suffix) throws IOException {
        File file = new File(dataDir, "socket/" + protocolId + suffix);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    private int code(int protocolId) throws IOException {
        String code = file(protocolId, ".code");
        return code == null ? 0 : Integer.parseInt(code);
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    private class Connection {
        final Socket socket;
        final DataOutputStream out;
        long uid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    answer(Packet.parse(frame), Packet.parse(frame));
                }
            } catch (Exception ended) {
                close();
            }
        }

        void answer(Packet packet, Packet copy) throws Exception {
            int id = packet.getProtocolId();
            int seq = packet.getSequence();
            switch (id) {
                case 560: {
                    long user = packet.readInt();
                    note("IN 560 seq=" + seq + " code=" + packet.getCode() + " uid=" + user + " token=" + packet.readLongString());
                    int code = code(560);
                    send(560, seq, code);
                    if (code == 0) {
                        uid = user;
                        synchronized (online) {
                            online.put(uid, this);
                        }
                    }
                    break;
                }
                case 561: {
                    note("IN 561 seq=" + seq + " code=" + packet.getCode() + " " + packet.readLongString());
                    send(561, seq, code(561));
                    String friends = file(563, ".json");
                    send(563, 0, 0, friends == null ? "[]" : friends, (int) (System.currentTimeMillis() / 1000));
                    send(608, 0, 0);
                    List<Object[]> list;
                    synchronized (online) {
                        list = queued.remove(uid);
                    }
                    for (int i = 0; list != null && i < list.size(); i++) {
                        send((Integer) list.get(i)[0], 0, 0, (Object[]) list.get(i)[1]);
                    }
                    break;
                }
                case 620: {
                    int localId = packet.readInt();
                    int sType = packet.readByte();
                    int rId = packet.readInt();
                    int msgType = packet.readInt();
                    String message = packet.readLongString();
                    long ltime = packet.readLong();
                    note("IN 620 seq=" + seq + " code=" + packet.getCode() + " localId=" + localId + " sType=" + sType + " rId=" + rId
                            + " msgType=" + msgType + " message=" + message + " ltime=" + ltime);
                    int serviceId = serviceIds.incrementAndGet();
                    long stime = System.currentTimeMillis() / 1000;
                    int code = code(620);
                    send(620, seq, code, localId, serviceId, stime);
                    if (code == 0 && sType == 1) {
                        JSONObject whisper = new JSONObject().put("sid", (int) uid).put("sType", 1).put("rId", (int) uid)
                                .put("sender", (int) uid).put("msgType", msgType).put("message", message).put("ltime", ltime)
                                .put("stime", stime).put("serviceid", serviceId);
                        push(rId, 610, (byte) 1, new JSONObject().put("time", stime)
                                .put("whispers", new JSONArray().put(whisper)).toString());
                    }
                    break;
                }
                default: {
                    note("IN " + id + " seq=" + seq + " code=" + packet.getCode() + " " + describe(packet));
                    String content = file(id, ".json");
                    if (content == null) {
                        send(id, seq, code(id));
                    } else {
                        send(id, seq, code(id), copy.readByte(), content);
                    }
                }
            }
        }

        void send(int protocolId, int seq, int code, Object... fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            StringBuilder text = new StringBuilder();
            for (Object field : fields) {
                if (field instanceof Byte) {
                    body.writeByte((Byte) field);
                } else if (field instanceof Short) {
                    body.writeShort((Short) field);
                } else if (field instanceof Integer) {
                    body.writeInt((Integer) field);
                } else if (field instanceof Long) {
                    body.writeLong((Long) field);
                } else {
                    byte[] data = String.valueOf(field).getBytes(StandardCharsets.UTF_8);
                    body.writeInt(data.length);
                    body.write(data);
                }
                text.append(text.length() == 0 ? "" : " ").append(field);
            }
            synchronized (out) {
                out.writeInt(Packet.HEADER_LENGTH + bytes.size());
                out.writeInt(protocolId);
                out.writeInt(seq);
                out.writeByte(code);
                bytes.writeTo(out);
                out.flush();
            }
            note("OUT " + protocolId + " seq=" + seq + " code=" + code + " " + text);
        }

        void close() {
            synchronized (online) {
                if (online.get(uid) == this) {
                    online.remove(uid);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A request's body: its operation byte, then its long string when that is all it holds, else its bytes in hex. */
    static String describe(Packet packet) {
        if (packet.remaining() == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder("op=" + packet.readByte());
        if (packet.remaining() >= 4) {
            byte[] rest = new byte[packet.remaining()];
            for (int i = 0; i < rest.length; i++) {
                rest[i] = packet.readByte();
            }
            int length = ((rest[0] & 0xff) << 24) | ((rest[1] & 0xff) << 16) | ((rest[2] & 0xff) << 8) | (rest[3] & 0xff);
            if (length > 0 && length == rest.length - 4) {
                return text.append(' ').append(new String(rest, 4, length, StandardCharsets.UTF_8)).toString();
            }
            text.append(' ');
            for (byte b : rest) {
                text.append(String.format("%02x", b));
            }
            return text.toString();
        }
        while (packet.remaining() > 0) {
            text.append(String.format(" %02x", packet.readByte()));
        }
        return text.toString();
    }
}
