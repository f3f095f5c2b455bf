/*
 * Serves a patch zip holding config.dy and js/main.js, plus an update answer naming version 5, the
 * zip's MD5 and its URL. It then creates HotPatchService and waits for dycache/js/main.js. The
 * checks cover the update query's fields, the unpacked file's content and the stored patch
 * version.
 */
package com.zallarix.pushservice.sdk.global.hotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotPatchServiceTest {

    @Rule
    public final ApiRule server = new ApiRule();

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

    @Before
    public void startServer() throws Exception {
        final byte[] zip = patchZip();
        // Formats the MD5 digest as 32 lowercase hex digits, zero-padded on the left, because
        // BigInteger drops leading zeros.
        final String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        server.api.put("/api/interface.html", "{\"code\":0,\"version\":5,\"md5\":\"" + md5 + "\",\"urls\":[\""
                + server.api.base() + "/patch.zip\"]}");
        server.file("/patch.zip", zip);
    }

    @Test
    public void startingTheServiceFetchesAndUnpacksANewerPatch() throws Exception {
        HotPatchService service = Robolectric.buildService(HotPatchService.class).create().get();
        File patched = new File(service.getFilesDir(), "dycache/js/main.js");
        // Polls up to 100 × 100 ms for the unpacked file, then waits 200 ms more before reading
        // the file and the stored version.
        for (int i = 0; i < 100 && !patched.isFile(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);

        // Index 0 takes the first recorded update request.
        String query = server.api.awaitRequest("/api/interface.html", 0);
        assertTrue(query, query.contains("act=androidupdateinfo"));
        assertTrue(query, query.contains("deviceId="));
        assertEquals("patched", new String(Files.readAllBytes(patched.toPath()), StandardCharsets.UTF_8));
        // The stored version 5 comes from the update answer, not from the versionCode 1 inside
        // config.dy.
        assertEquals(5, service.getSharedPreferences("HOT_PATCH_TMP_DATA", 0).getInt("CUR_HOTPATCH_VER", 0));
    }
}
