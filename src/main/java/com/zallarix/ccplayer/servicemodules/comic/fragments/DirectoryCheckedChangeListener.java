package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.widget.RadioGroup;

import com.cyrovel.youxin.R;

/**
 * The order buttons of the directory: the reverse button turns the chapter list around. Before the
 * list has loaded the choice is kept for showDirectory.
 */
class DirectoryCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ComicDirectoryFragment fragment;

    DirectoryCheckedChangeListener(ComicDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean reversed = checkedId == R.id.reverseRb;
        if (fragment.presenter == null || fragment.presenter.getComicInfoList().isEmpty()) {
            fragment.pendingRefresh = reversed;
            return;
        }
        fragment.presenter.setReversed(reversed);
        if (!fragment.selectCurrentComic(fragment.presenter.getComicInfoList(), true)) {
            fragment.getListView().setSelection(0);
        }
        fragment.getAdapter().notifyDataSetChanged();
    }
}
