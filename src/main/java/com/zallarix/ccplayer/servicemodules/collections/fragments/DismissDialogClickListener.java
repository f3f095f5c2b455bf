/*
 * Click listener that only asks the catalogue list fragment to close its open dialog; it keeps no
 * state of its own.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CatalogueListFragment fragment;

    DismissDialogClickListener(CatalogueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDialog();
    }
}
