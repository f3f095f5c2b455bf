/*
 * Turns a clicked community action id into a CommunityActionHelper call for the bound item, or
 * into a report dialog on the hosting activity. Where the helper changes what is shown, it also
 * receives the backing list and the adapter.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;

import java.util.List;

class CommunityActionListener implements BottomOptionDialog.OnOptionClickListener {
    final CommunityActionDialog owner;
    final CommunityActionHelper helper;
    final CommunityActionHelper.ICommunityModel model;
    final List dataList;
    final BaseListAdapter adapter;

    CommunityActionListener(CommunityActionDialog owner, CommunityActionHelper helper, CommunityActionHelper.ICommunityModel model, List dataList, BaseListAdapter adapter) {
        this.owner = owner;
        this.helper = helper;
        this.model = model;
        this.dataList = dataList;
        this.adapter = adapter;
    }

    @Override
    public void onOptionClick(int action, Option option) {
        // Ids 1 to 5 must match the ids of the OptionItems shown. Any other id, including 0, does
        // nothing.
        switch (action) {
            case 1:
                helper.setElitePost(model);
                break;
            case 2:
                helper.recommendPost(model, dataList, adapter);
                break;
            case 3:
                helper.deleteNotInterestTieZi(model, dataList, adapter);
                break;
            case 4:
                helper.delTieZi(model, dataList, adapter);
                break;
            case 5:
                // The report dialog is built with 3 and 1 as fixed arguments plus the item's tid
                // and author uid. owner.context must be a BaseActivity, which holds the dialog and
                // shows it.
                ReportTypeDialog reportDialog = new ReportTypeDialog(owner.context, 3, model.getTId(), model.getAuthorUid(), 1);
                ((BaseActivity) owner.context).setDialog(reportDialog);
                ((BaseActivity) owner.context).showDialog();
        }

    }
}
