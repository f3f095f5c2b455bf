/*
 * Creates a new item view for a numeric row type: 1 is group, 2 is divider, 3 is more, 4 is
 * strategy, 5 is post and 6 is video. Each call returns a fresh instance, and the adapters here
 * call it only when no recycled view is passed in.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;

public class ItemViewFactory {

    // maps a view type to its item view; any other type gets the plain search item
    public static SearchItemView createItemView(Context context, int type) {
        SearchItemView view;

        switch (type) {
            case 1:
                view = new ItemViewSearchGroup(context);
                break;

            case 2:
                view = new ItemViewSearchDivider(context);
                break;

            case 3:
                view = new ItemViewSearchMore(context);
                break;

            case 4:
                view = new ItemViewSearchStrategy(context);
                break;

            case 5:
                view = new ItemViewSearchPost(context);
                break;

            case 6:
                view = new ItemViewSearchVideo(context);
                break;

            // Type 0, which MixedSearchAdapter gives to plain result rows, falls through to here.
            default:
                view = new ItemViewSearchBase(context);
                break;
        }

        return view;
    }
}
