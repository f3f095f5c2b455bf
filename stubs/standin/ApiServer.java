package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.pushservice.sdk.global.PushSettings;
import com.zallarix.pushservice.sdk.shared.HotPatchData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's HTTP servers: the API (youxin.api.base), the H5 pages (youxin.web.base),
 * the push register/join/quit API and its /dns lookup (youxin.push.api.base, youxin.push.dns), the
 * hot patch server (youxin.patch.base), the game data server (youxin.gamedata.base) and downloads.
 * It answers a request for path P from its data folder: the file P.json, else the file P as it is,
 * else the folder's fallback.json, else 404; it keeps one line per request:
 * METHOD /path?rawquery form: k=v&k2=v2 parts: name(bytes) body: text
 */
public class ApiServer {

    private final File dataDir;
    private final int port;
    private final List<String> requests = new ArrayList<String>();
    private HttpServer server;
    /** What pointApp changed, put back by stop. */
    private Runnable restore;

    public ApiServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public ApiServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every HTTP setting of the app at this server; stop puts them back. */
    public void pointApp() {
        final String[] keys = {"youxin.api.base", "youxin.web.base", "youxin.push.api.base", "youxin.patch.base",
                "youxin.gamedata.base", "youxin.push.dns"};
        final String[] properties = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            properties[i] = System.getProperty(keys[i]);
        }
        final String[] fields = {ApiUrls.getBaseUrl(), ApiUrls.getWebBaseUrl(), PushSettings.API_SERVER_URL_BASE_0,
                PushSettings.API_SERVER_URL_BASE_1, PushSettings.API_SERVER_URL_BASE_2, PushSettings.API_URL_GET_DEVICE_SERVER_0,
                PushSettings.API_URL_GET_DEVICE_SERVER_1, PushSettings.API_URL_GET_DEVICE_SERVER_2, HotPatchData.PLATFORM_URLS[0]};
        restore = () -> {
            for (int i = 0; i < keys.length; i++) {
                if (properties[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], properties[i]);
                }
            }
            ApiUrls.setBaseUrl(fields[0]);
            ApiUrls.setWebBaseUrl(fields[1]);
            PushSettings.API_SERVER_URL_BASE_0 = fields[2];
            PushSettings.API_SERVER_URL_BASE_1 = fields[3];
            PushSettings.API_SERVER_URL_BASE_2 = fields[4];
            PushSettings.API_URL_GET_DEVICE_SERVER_0 = fields[5];
            PushSettings.API_URL_GET_DEVICE_SERVER_1 = fields[6];
            PushSettings.API_URL_GET_DEVICE_SERVER_2 = fields[7];
            HotPatchData.PLATFORM_URLS[0] = fields[8];
        };
        String base = base();
        for (String key : new String[]{"youxin.api.base", "youxin.web.base", "youxin.push.api.base", "youxin.patch.base",
                "youxin.gamedata.base"}) {
            System.setProperty(key, base);
        }
        System.setProperty("youxin.push.dns", base + "/dns");
        ApiUrls.setBaseUrl(base);
        ApiUrls.setWebBaseUrl(base);
        PushSettings.API_SERVER_URL_BASE_0 = PushSettings.API_SERVER_URL_BASE_1 = PushSettings.API_SERVER_URL_BASE_2 = base;
        PushSettings.API_URL_GET_DEVICE_SERVER_0 = PushSettings.API_URL_GET_DEVICE_SERVER_1
                = PushSettings.API_URL_GET_DEVICE_SERVER_2 = base + "/dns";
        HotPatchData.PLATFORM_URLS[0] = base;
    }

    /** Writes the reply file of the path (dataDir/path.json). */
    public void put(String path, String body) {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The first request line of the path, waiting for it; null on timeout. */
    public String awaitRequest(String path, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requests) {
            while (true) {
                for (String line : requests) {
                    String target = line.split(" ", 3)[1];
                    int q = target.indexOf('?');
                    if ((q < 0 ? target : target.substring(0, q)).equals(path)) {
                        return line;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                try {
                    requests.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (restore != null) {
            restore.run();
            restore = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + describe(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (Boolean.getBoolean("standin.echo")) {
                System.out.println("HTTP " + line);
            }
            synchronized (requests) {
                requests.add(line);
                requests.notifyAll();
            }
            reply(exchange, path);
        } finally {
            exchange.close();
        }
    }

    private void reply(HttpExchange exchange, String path) throws IOException {
        File json = new File(dataDir, path + ".json");
        File plain = new File(dataDir, path);
        if (!json.isFile() && !plain.isFile()) {
            // The reply for a path the data folder holds nothing for, when the folder has one.
            json = new File(dataDir, "fallback.json");
        }
        byte[] data;
        String type;
        if (json.isFile()) {
            data = Files.readAllBytes(json.toPath());
            type = "application/json; charset=utf-8";
        } else if (plain.isFile()) {
            data = Files.readAllBytes(plain.toPath());
            type = URLConnection.guessContentTypeFromName(plain.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int status = 200;
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the start of a bytes range is used. For example, bytes=100-199 on a 1000-byte file
        // gets 206 with bytes 100 to 999, while HTTP requires a 206 to carry just 100 to 199. A
        // start past the end is clamped to the length and still gets 206 with an empty body
        // ("bytes 1000-999/1000"), where HTTP answers 416. A .json reply ignores Range and always
        // comes whole.
        if (plain.isFile() && range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), data.length);
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : data.length - from);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(data, from, data.length - from);
            out.close();
        }
    }

    /** The form fields, the multipart parts (text parts as form fields) or the text of a body. */
    private static String describe(String contentType, byte[] body) {
        if (body.length == 0) {
            return "";
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            StringBuilder form = new StringBuilder();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.append(form.length() == 0 ? "" : "&").append(decode(eq < 0 ? pair : pair.substring(0, eq)))
                        .append('=').append(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return " form: " + form;
        }
        if (contentType != null && contentType.startsWith("multipart/") && contentType.contains("boundary=")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            StringBuilder form = new StringBuilder();
            StringBuilder parts = new StringBuilder();
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") == null) {
                    form.append(form.length() == 0 ? "" : "&").append(name).append('=')
                            .append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    parts.append(parts.length() == 0 ? "" : " ").append(name).append('(').append(content.length()).append(')');
                }
            }
            return (form.length() == 0 ? "" : " form: " + form) + (parts.length() == 0 ? "" : " parts: " + parts);
        }
        return " body: " + text;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
