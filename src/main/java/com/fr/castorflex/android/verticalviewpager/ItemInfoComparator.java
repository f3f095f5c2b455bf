/*
 * Orders ItemInfo entries by ascending position; the raw compare casts both arguments, so a
 * non-ItemInfo element throws ClassCastException.
 */
package com.fr.castorflex.android.verticalviewpager;

import com.fr.castorflex.android.verticalviewpager.VerticalViewPager.ItemInfo;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((ItemInfo) lhs, (ItemInfo) rhs);
    }

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        // Positions 2 and 5 give -3, so the first entry sorts before the second.
        return lhs.position - rhs.position;

    }
}
