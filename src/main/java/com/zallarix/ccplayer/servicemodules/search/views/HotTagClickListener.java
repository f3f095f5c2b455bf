/*
 * Forwards a hot tag tap to the view's keyword listener with the keyword at the tapped position in
 * the view's keyword list.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.view.View;

import com.zallarix.widget.flowlayout.FlowLayout;
import com.zallarix.widget.flowlayout.TagFlowLayout;

class HotTagClickListener implements TagFlowLayout.OnTagClickListener {

    final HotSearchView view;

    HotTagClickListener(HotSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onTagClick(View view1, int position, FlowLayout parent) {
        if(this.view.listener != null) {
            this.view.listener.onKeywordClick(this.view.keywords.get(position));
        }

        // Returns true whether or not a listener is set, so the tap always counts as handled.
        return true;
    }
}
