/*
 * Finds which child of scrollView.tabContainer was clicked, selects that index, and reports it to
 * onTabClickListener if one is set.
 */
package com.zallarix.widget;

import android.view.View;

class NewColumnTabClickListener implements View.OnClickListener {

    final NewColumnHorizontalScrollView scrollView;

    NewColumnTabClickListener(NewColumnHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        int tabIndex = 0;
        int count = scrollView.tabContainer.getChildCount();
        // Matching is by identity; a click from a view outside the container falls back to index 0
        // and selects the first tab.
        for (int i = 0; i < count; i++) {
            if (scrollView.tabContainer.getChildAt(i) == v) {
                tabIndex = i;
                break;
            }
        }

        scrollView.setSelection(tabIndex);

        if (scrollView.onTabClickListener != null) {
            scrollView.onTabClickListener.onClick(tabIndex);
        }
    }
}
