/*
 * Click handler that puts the fragment in its loading state and then asks it to load a new hello.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.view.View;

class SayHelloClickListener implements View.OnClickListener {
    final SayHelloFragment fragment;

    SayHelloClickListener(SayHelloFragment outerFragment) {
        this.fragment = outerFragment;
    }

    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadHello();
    }
}
