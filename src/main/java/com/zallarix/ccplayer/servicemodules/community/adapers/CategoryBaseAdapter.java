/*
 * Flattens a list of Category objects into one ListView position sequence, with each category's
 * getItemCount rows placed one after another. getCount adds up those counts, getItem and
 * isCategoryLastIndex turn a flat position back into a category-relative one by subtracting the
 * counts of earlier categories, and the first position of each category reports the header view
 * type. getView sends each position to one of the two abstract view builders by type, and header
 * rows are reported as disabled.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.Category;

import java.util.Iterator;
import java.util.List;

public abstract class CategoryBaseAdapter<T> extends BaseListAdapter {

    public static final int TYPE_CATEGORY_ITEM = 0;
    public static final int TYPE_ITEM = 1;

    public CategoryBaseAdapter(Context context, List<Category<T>> categoryList) {
        super(context, categoryList);
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list gives a count of zero, so the list view shows nothing.
        if (list != null) {
            for (Object category : list) {
                count += ((Category) category).getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With category sizes 3 and 4, position 5 skips the first category (5 is not below 3,
        // splitCount becomes 3), then 5 − 3 = 2 is below 4, so the second category's item at index
        // 2 is returned.
        if (list == null || position < 0 || position > getCount()) {
            return null;
        }
        int splitCount = 0;
        Category category;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            category = (Category) iterator.next();
            int curTotalCount = category.getItemCount();
            int tempPosition = position - splitCount;
            if (tempPosition < curTotalCount) {
                return category.getItem(tempPosition);
            }
            splitCount += curTotalCount;
        }
        return null;
    }

    /**
     * True when index is the final position of some category; with sizes 3 and 3, only indexes 2
     * and 5 satisfy index − splitCount + 1 == count.
     */
    public boolean isCategoryLastIndex(int index) {
        boolean result = false;
        if (list == null || index < 0 || index > getCount()) {
            return false;
        } else {
            int splitCount = 0;
            Category category;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                category = (Category) iterator.next();
                int curTotalCount = category.getItemCount();
                if (index - splitCount + 1 == curTotalCount){
                    result = true;
                    break;
                }
                splitCount += curTotalCount;
            }
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and a null list are reported as plain items rather than headers.
        if (list == null || position < 0 || position > getCount()) {
            return TYPE_ITEM;
        }

        int tempStartIndex = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            Category category = (Category) iterator.next();
            int curCount = category.getItemCount();
            // A position is a header exactly when it equals a category's starting offset; with
            // sizes 3 and 4, positions 0 and 3 are headers.
            if (position - tempStartIndex == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            tempStartIndex += curCount;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // TYPE_CATEGORY_ITEM and TYPE_ITEM
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                convertView = getCategoryItemView(position, convertView, parent);
                break;
            case TYPE_ITEM:
                convertView = getItemView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView consult isEnabled for each row, which is how header rows
        // become unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_CATEGORY_ITEM;
    }

    public abstract View getCategoryItemView(int index, View convertView, ViewGroup parent);

    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
