/*
 * Checks that KeyValueCache, opened per user id, keeps lists, JSON objects and numbers across a
 * second open and keeps users apart. It also checks that putting null removes a value.
 */
package com.zallarix.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyValueCacheTest {

    @Test
    public void valuesSurviveReopeningAndStayPerUser() throws Exception {
        KeyValueCache cache = KeyValueCache.open(RuntimeEnvironment.getApplication(), 42);
        // A key may be a path with slashes.
        cache.put("/a/path/as/key", new ArrayList<>(Arrays.asList("x", "y")));
        cache.put("draft", new JSONObject("{\"id\":7}"));
        cache.put("count", 3);

        // A second open for user 42 reads what the first one wrote.
        KeyValueCache again = KeyValueCache.open(RuntimeEnvironment.getApplication(), 42);
        assertEquals(Arrays.asList("x", "y"), again.get("/a/path/as/key"));
        assertEquals(7, again.getJson("draft").getInt("id"));
        assertEquals(3, again.get("count"));
        // getString gives null for a stored number rather than converting it.
        assertNull(again.getString("count"));
        assertNull(KeyValueCache.open(RuntimeEnvironment.getApplication(), 43).get("count"));

        // Null put through one instance clears the key as seen through the other.
        again.put("count", null);
        assertNull(cache.get("count"));
    }
}
