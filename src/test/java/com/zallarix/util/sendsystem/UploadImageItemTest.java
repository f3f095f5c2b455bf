/*
 * Checks that UploadImageItem keeps its local path until a reply with a url is parsed. After that
 * it reports the remote url as its image path while the file path stays local, and
 * urlsToJsonString sends url and size for each item.
 */
package com.zallarix.util.sendsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadImageItemTest {

    @Test
    public void uploadReplyTurnsTheLocalPathIntoTheRemoteUrl() throws Exception {
        UploadImageItem item = new UploadImageItem(0, 0L, 0L, "/sdcard/DCIM/a.PNG");
        // The suffix is taken from the path and lower-cased.
        assertEquals(".png", item.getSuffix());
        assertFalse(item.parseJson("not json"));
        // A reply without url is rejected and leaves the path as it was.
        assertFalse(item.parseJson("{\"code\":200}"));
        assertEquals("/sdcard/DCIM/a.PNG", item.getImagePath());

        String reply = "{\"url\":\"http://127.0.0.1/i/a.png\",\"width\":640,\"height\":480}";
        assertTrue(item.parseJson(reply));
        assertEquals("http://127.0.0.1/i/a.png", item.getImagePath());
        assertEquals("/sdcard/DCIM/a.PNG", item.getFilePath());
        // The whole raw reply is kept as the header info.
        assertEquals(reply, item.getUpdateHeaderInfo());

        JSONObject sent = new JSONArray(UploadImageItem.urlsToJsonString(Arrays.asList(item))).getJSONObject(0);
        assertEquals("http://127.0.0.1/i/a.png", sent.getString("url"));
        assertEquals(640, sent.getInt("width"));
        // An image item carries no video field.
        assertFalse(sent.has("video"));
        // A null list gives an empty JSON array.
        assertEquals("[]", UploadImageItem.urlsToJsonString(null));
    }
}
