/*
 * Returns the fragment's empty view, inflating it from the empty_view_vs stub only while
 * fragment.mEmptyView is still null.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class EmptyViewInflaterAlt implements EmptyViewBuilder.EmptyViewProvider {
    final WebSubjectArticleFragment fragment;

    EmptyViewInflaterAlt(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View reInflateEmptyView() {
        // The view is kept on the fragment, so it is shared with any other provider using the same
        // field, and the stub, which can inflate only once, is not inflated a second time.
        if (fragment.mEmptyView == null) {
            ViewStub viewStub = (ViewStub) fragment.rootView.findViewById(R.id.empty_view_vs);
            fragment.mEmptyView = viewStub.inflate();
        }
        return fragment.mEmptyView;
    }
}
