/*
 * Handles taps on a family member row's "more" icon. It reads the CommonChildrenModel tagged on
 * the icon and has the delegate's presenter build the member's options and fill their links. It
 * then shows those options in an OptionsDialog through the hosting activity.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;

class FamilyMemberClickListener implements View.OnClickListener {
    final FamilyMemberDelegate owner;

    FamilyMemberClickListener(FamilyMemberDelegate o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        // The tag is set by FamilyMemberDelegate.bindFamilyMember with holder.setTag on the more
        // icon.
        CommonChildrenModel chileModel = (CommonChildrenModel) v.getTag();
        if (chileModel != null && chileModel.getItem().getFamilyMemberItemModel() != null) {
            FamilyMemberItemModel model = chileModel.getItem().getFamilyMemberItemModel();
            // The options are built and then given links before the dialog reads getOptionsModels
            // below.
            owner.notifyMemberTapped(model);
            owner.notifyMemberHeld(model);
            // owner.context must be a BaseActivity, because it is cast to one to set and show the
            // dialog.
            OptionsDialog optionDialog = new OptionsDialog(owner.context);
            optionDialog.setOptions(model.getOptionsModels(), new OptionSelectListener(this,model));
            ((BaseActivity)owner.context).setDialog(optionDialog);
            ((BaseActivity)owner.context).showDialog();
        }
    }
}
