/*
 * Forwards an option picked in the member OptionsDialog to the presenter, together with the member
 * the dialog was opened for. It reaches the presenter by following owner.owner from the click
 * listener to FamilyMemberDelegate.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

class OptionSelectListener implements OptionsDialog.OptionClickListener {
    final FamilyMemberClickListener owner;
    /**
     * Captured when the dialog is opened, so the action targets that member even if rows are bound
     * again meanwhile.
     */
    final FamilyMemberItemModel member;
    OptionSelectListener(FamilyMemberClickListener o,FamilyMemberItemModel m) {
        owner = o;
        member = m;
    }
    @Override
    public void onClick(OptionsModel model) {
        owner.owner.dataManager.handleMemberAction(member,model);
    }
}
