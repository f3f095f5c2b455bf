/*
 * Connects the red-envelope record screen to its model: loadRecords asks the model for a page of
 * records and hands a new RedEnvelopesRecordCallback that reports back through view, and
 * getRecords returns the records the model holds.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesRecordView;

import java.util.ArrayList;

public class RedEnvelopesRecordPresenter {

    /**
     * Package-private so the callbacks in this package can reach the view directly.
     */
    RedEnvelopesRecordView view;
    private RedEnvelopesRecordModel model;

    public RedEnvelopesRecordPresenter(RedEnvelopesRecordView view, RedEnvelopesRecordModel model) {
        this.view = view;
        this.model = model;
    }

    public ArrayList<RedEnvelopesRecordList.RedEnvelopesRecord> getRecords() {
        return model.getRecords();
    }

    public void loadRecords(int num, int size) {
        // A new callback is made per call, so overlapping loads each report to the view
        // independently.
        model.loadRecords(view.getViewContext(), num, size, new RedEnvelopesRecordCallback(this));
    }


}
