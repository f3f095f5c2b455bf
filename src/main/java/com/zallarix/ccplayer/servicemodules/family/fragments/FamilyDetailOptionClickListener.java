/*
 * Sends an option picked in the options dialog to the link presenter, together with the fragment's
 * familyDetail, so the option applies to the family shown when the click happens.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

class FamilyDetailOptionClickListener implements OptionsDialog.OptionClickListener {

    private final FamilyDetailFragment fragment;

    FamilyDetailOptionClickListener(FamilyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(OptionsModel model) {
        fragment.linkPresenter.handleOption(fragment.familyDetail, model);
    }
}
