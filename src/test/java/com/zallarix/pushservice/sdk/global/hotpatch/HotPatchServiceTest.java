package com.zallarix.pushservice.sdk.global.hotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.pushservice.sdk.shared.HotPatchData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotPatchServiceTest {

    private HttpServer server;
    private String savedBase;
    private volatile String query;

    private static byte[] patchZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.dy"));
            zip.write("{\"versionCode\":1,\"allPatch\":true}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("js/main.js"));
            zip.write("patched".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void startServer() throws Exception {
        final byte[] zip = patchZip();
        final String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/interface.html", exchange -> {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, ("{\"code\":0,\"version\":5,\"md5\":\"" + md5 + "\",\"urls\":[\"" + base + "/patch.zip\"]}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/patch.zip", exchange -> reply(exchange, zip));
        server.start();
        savedBase = HotPatchData.PLATFORM_URLS[0];
        HotPatchData.PLATFORM_URLS[0] = base;
    }

    @After
    public void stopServer() {
        server.stop(0);
        HotPatchData.PLATFORM_URLS[0] = savedBase;
    }

    @Test
    public void startingTheServiceFetchesAndUnpacksANewerPatch() throws Exception {
        HotPatchService service = Robolectric.buildService(HotPatchService.class).create().get();
        File patched = new File(service.getFilesDir(), "dycache/js/main.js");
        for (int i = 0; i < 100 && !patched.isFile(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);

        assertTrue(query.contains("act=androidupdateinfo"));
        assertTrue(query.contains("deviceId="));
        assertEquals("patched", new String(Files.readAllBytes(patched.toPath()), StandardCharsets.UTF_8));
        assertEquals(5, service.getSharedPreferences("HOT_PATCH_TMP_DATA", 0).getInt("CUR_HOTPATCH_VER", 0));
    }
}
