/*
 * Row view contract in which bindItem forwards to bindData unless an implementing view overrides
 * it.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

public interface SearchItemView {

    void bindData(ISearchItemModel item, int position);

    default void bindItem(ISearchItemModel item, int pos) {
        bindData(item, pos);
    }
}
