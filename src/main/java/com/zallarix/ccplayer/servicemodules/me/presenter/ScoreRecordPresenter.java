/*
 * Connects a score-record screen to a ScoreRecordModel built for the given view type. Pages are
 * requested by number, and results come back through ScoreRecordCallback to the ScoreRecordView
 * methods.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.me.models.ScoreRecordModel;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecordModelList;

import java.util.ArrayList;

public class ScoreRecordPresenter {
    ScoreRecordView view;
    ScoreRecordModel model;

    public ScoreRecordPresenter(ScoreRecordView view, int viewType) {
        this.view = view;
        model = new ScoreRecordModel(viewType);
    }

    public void loadRecords(int page) {
        // The view itself is also handed to the model along with the page number.
        model.getRecord(view, page, new ScoreRecordCallback(this));
    }

    public ArrayList<TransactionRecord> getInitialRecords() {
        return model.getInitData();
    }

    /**
     * Cached data arrives through onRecordsLoaded, network pages through onRecordsPage and errors
     * through onRecordsFailed.
     */
    public interface ScoreRecordView {
        void onRecordsLoaded(TransactionRecordModelList data);

        void onRecordsPage(TransactionRecordModelList data, boolean hasContent);

        void onRecordsFailed(String msg, int errorCode, Exception e);
    }
}
