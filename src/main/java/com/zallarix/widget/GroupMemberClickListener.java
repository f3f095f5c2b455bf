/*
 * Forwards a click on the child at position to the layout's onItemClickListener, with a null
 * parent and id 0.
 */
package com.zallarix.widget;

import android.view.View;

import java.util.ArrayList;

class GroupMemberClickListener implements View.OnClickListener {

    final GroupMemberLayout layout;
    final int position;
    final ArrayList list;

    GroupMemberClickListener(GroupMemberLayout layout, int position, ArrayList list) {
        this.layout = layout;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (layout.onItemClickListener != null) {
            // The last child, unless the layout is a PwZanLayout, reports list.size() - 1 instead;
            // e.g. 4 children over a list of 10, clicking child 3 reports 9.
            if (position == layout.getChildCount() - 1 && !(layout instanceof PwZanLayout))
                layout.onItemClickListener
                        .onItemClick(null, v, list.size() - 1, 0);
            else
                layout.onItemClickListener.onItemClick(null, v, position, 0);
        }
    }
}
