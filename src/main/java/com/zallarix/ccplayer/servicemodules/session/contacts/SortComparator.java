/*
 * Orders search items for display: when sortObject1 differs, the item with the larger value comes
 * first; otherwise items compare ascending by sortObject2, then sortObject3, then sortObject4.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.Comparator;

/**
 * 排序
 */

public class SortComparator implements Comparator{

	
	@Override
    public int compare(Object o1, Object o2) {
        return compareItems((ISearchItemModel)o1, (ISearchItemModel)o2);
    }
	
	@Override
	public boolean equals(Object object) {
	    // Two comparators are equal only when they are the same instance.
	    return this == object;
	}
	
	public int compareItems(ISearchItemModel item1, ISearchItemModel item2) {
	    // A null item compares equal to anything, so its position relative to neighbours is left
	    // to the sort.
	    if(item1 == null || item2 == null)
	        return 0;

        if (!TextUtils.equals(item1.getSortObject1(), item2.getSortObject1())) {

        } else if (!TextUtils.equals(item1.getSortObject2(), item2.getSortObject2())) {
            return item1.getSortObject2().compareTo(item2.getSortObject2());
        } else if (!TextUtils.equals(item1.getSortObject3(), item2.getSortObject3()))
            return item1.getSortObject3().compareTo(item2.getSortObject3());
        else
            return item1.getSortObject4().compareTo(item2.getSortObject4());

        // sortObject1 is ordered descending
        return item2.getSortObject1().compareTo(item1.getSortObject1());
	}
	
}
