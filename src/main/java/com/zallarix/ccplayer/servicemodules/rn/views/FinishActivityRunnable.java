/*
 * Finishes the fragment's hosting activity when run, doing nothing if the fragment is no longer
 * attached.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

class FinishActivityRunnable implements Runnable {
    final ReactPostDetailFragmentNew fragment;

    FinishActivityRunnable(ReactPostDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
