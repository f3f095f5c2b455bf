/*
 * Checks that ListUtil's getItem, getLast and remove give null instead of throwing for a position
 * past either end, an empty list or a null list. It also checks that remove takes an in-range
 * element out of the list it is given.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtilTest {

    @Test
    public void positionsOutsideTheListGiveNull() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals("b", ListUtil.getItem(list, 1));
        assertNull(ListUtil.getItem(list, 2));
        assertNull(ListUtil.getItem(list, -1));
        assertNull(ListUtil.getItem(null, 0));
        assertEquals("b", ListUtil.getLast(list));
        assertNull(ListUtil.getLast(new ArrayList<String>()));
        assertNull(ListUtil.remove(list, 5));
        // Removing index 0 of [a, b] returns a and leaves [b] in the same list.
        assertEquals("a", ListUtil.remove(list, 0));
        assertEquals(Arrays.asList("b"), list);
    }
}
