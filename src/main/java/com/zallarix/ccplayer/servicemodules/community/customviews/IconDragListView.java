/*
 * Changes only how DragSortListView looks: the selector is drawn over the rows, and the XML
 * constructor also sets a transparent selector, which the code-only constructor does not.
 */
package com.zallarix.ccplayer.servicemodules.community.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrovel.youxin.R;
import com.mobeta.android.dslv.DragSortListView;

/**
 * @Description: 外观上定制DragSortListView
 */
public class IconDragListView extends DragSortListView {
    public IconDragListView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);

        setDrawSelectorOnTop(true);

        setSelector(R.color.transparent);
    }

    public IconDragListView(Context context) {
        super(context, null);

        setDrawSelectorOnTop(true);
    }
}
