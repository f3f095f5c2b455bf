/*
 * Checks that JsonUtil.getJsonType sorts a string by its shape as JSON: object, array, or error
 * for plain text, cut-off JSON and null. Runs under Robolectric with the platform Application in
 * place of the app's own.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilTest {

    @Test
    public void tellsObjectsArraysAndErrorsApart() {
        // The leading space shows that whitespace before the brace is still read as an object.
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT, JsonUtil.getJsonType(" {\"a\":1}"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY, JsonUtil.getJsonType("[1,2]"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJsonType("plain text"));
        // An object cut off after its key is an error, so the first character alone does not
        // decide the type.
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJsonType("{\"a\":"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJsonType(null));
    }
}
