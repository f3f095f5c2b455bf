/*
 * On click, asks the family detail fragment's presenter to load a family from the fragment's
 * current link model, always passing the literal 1 as the first argument.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.view.View;

class FamilyDetailGroupClickListener implements View.OnClickListener {
    private final FamilyDetailFragment fragment;

    FamilyDetailGroupClickListener(FamilyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.familyPresenter.loadFamilyByLink(1, fragment.linkModel);
    }
}
