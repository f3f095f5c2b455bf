/*
 * Supplies the fragment's empty view on demand, inflating it from the empty_view_vs stub the first
 * time and returning the view stored in fragment.mEmptyView afterwards.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class EmptyViewInflater implements EmptyViewBuilder.EmptyViewProvider {
    final WebSubjectArticleFragment fragment;

    EmptyViewInflater(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View reInflateEmptyView() {
        // A ViewStub can be inflated only once and is then replaced in the layout, so later calls
        // must reuse the stored view.
        if (fragment.mEmptyView == null) {
            ViewStub viewStub = (ViewStub) fragment.rootView.findViewById(R.id.empty_view_vs);
            fragment.mEmptyView = viewStub.inflate();
        }
        return fragment.mEmptyView;
    }
}
