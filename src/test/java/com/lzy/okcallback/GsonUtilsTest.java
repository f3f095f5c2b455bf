/*
 * Reads one JSON object into a plain class through GsonUtils.fromJson and checks what each int
 * field holds when its JSON text is empty, "null", fractional, numeric or past the int range.
 */
package com.lzy.okcallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GsonUtilsTest {

    static class Counts {
        int a;
        int b;
        int c;
        int d;
        Integer e;
        Integer f;
        int g;
    }

    @Test
    public void emptyNullNonNumericAndOutOfRangeIntsReadAsZero() {
        Counts counts = GsonUtils.fromJson(
                "{\"a\":\"\",\"b\":\"null\",\"c\":\"1.5\",\"d\":\"12\",\"e\":-7,\"g\":\"99999999999\"}", Counts.class);
        assertEquals(0, counts.a);
        assertEquals(0, counts.b);
        assertEquals(0, counts.c);
        assertEquals(12, counts.d);
        assertEquals(Integer.valueOf(-7), counts.e);
        // f is absent from the JSON, so the boxed field stays null rather than becoming zero.
        assertNull(counts.f);
        assertEquals(0, counts.g);
    }
}
