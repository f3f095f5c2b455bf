/*
 * Runnable that finishes the fragment's activity when run, doing nothing if the fragment is
 * detached and getActivity returns null.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

class FinishActivityTask implements Runnable {
    final WebSubjectArticleFragment fragment;

    FinishActivityTask(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
