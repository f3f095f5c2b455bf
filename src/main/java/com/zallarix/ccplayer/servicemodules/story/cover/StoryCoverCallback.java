/*
 * Relays one cover load's outcome from StoryCoverModel to the manager's view. Errors and finish
 * pass straight through. Results are tagged with the category id the load was started for.
 */
package com.zallarix.ccplayer.servicemodules.story.cover;

import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverModel;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverData;

class StoryCoverCallback implements StoryCoverModel.Callback<StoryCoverData> {
    /**
     * Fixed for each request, so overlapping loads for different categories each report their own
     * id.
     */
    final int cateId;
    final StoryCoverManager manager;

    StoryCoverCallback(StoryCoverManager manager, int cateId){
        this.manager=manager;
        this.cateId=cateId;
    }
    @Override
    public void onError(String msg, int result, Exception e) {
        manager.view.showError(msg,result,e);
    }

    @Override
    public void onFinish() {
        manager.view.showFinish();
    }

    @Override
    public void onResult(boolean success) {
        manager.view.showResult(cateId,success);
    }
}
