/*
 * Click handler for the confirm dialog opened by FamilyMemberPresenter.showConfirmAndRun; it holds
 * the member row and option and sends their request through doOptionRequest when clicked.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

class OptionClickListener implements View.OnClickListener {
    final FamilyMemberPresenter presenter;
    /**
     * May be null for the page-level exit action.
     */
    final FamilyMemberItemModel memberItemModel;
    final OptionsModel optionsModel;

    OptionClickListener(FamilyMemberPresenter presenter, FamilyMemberItemModel memberItemModel, OptionsModel optionsModel) {
        this.presenter = presenter;
        this.memberItemModel = memberItemModel;
        this.optionsModel = optionsModel;
    }

    @Override
    public void onClick(View v) {
        presenter.doOptionRequest(memberItemModel, optionsModel);
    }
}
