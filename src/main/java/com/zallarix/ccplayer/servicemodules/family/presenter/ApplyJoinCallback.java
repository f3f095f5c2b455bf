/*
 * Handles the server reply to a join-family request. On a network result it hides the processing
 * dialog that FamilyDetailPresenter opened and shows the reply's description as a toast. It then
 * either updates the title or clears the family on the view, depending on the audit state. On
 * failure it hides the dialog and shows the error message.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.family.models.ApplyJoinResultModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

class ApplyJoinCallback implements DataLoader.DataCallback {
    /**
     * Package-private so the callback can reach presenter.view directly.
     */
    final FamilyDetailPresenter presenter;

    ApplyJoinCallback(FamilyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        // Assumes the loader delivers the raw response wrapper, not just the model.
        LzyResponse<ApplyJoinResultModel> result = (LzyResponse<ApplyJoinResultModel>) data;
        onApplyJoinResult(result);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean fromNet) {
        LzyResponse<ApplyJoinResultModel> result = (LzyResponse<ApplyJoinResultModel>) data;
        onApplyJoinResult(result, fromNet);
    }

    public void onApplyJoinResult(LzyResponse<ApplyJoinResultModel> body) {
    }

    public void onApplyJoinResult(LzyResponse<ApplyJoinResultModel> body, boolean fromNet) {
        // Both the success and failure paths hide the dialog, so it never stays on screen after a
        // reply.
        presenter.view.hideProcessingDialog();
        ToastUtil.show(body.getDesc());
        ApplyJoinResultModel data = body.getData();
        // Only audit state 1 leads to showTitle. Every other value, including 0, clears the family
        // on the view.
        if (data.getJoinAuditState() == 1) {
            presenter.view.showTitle(data.getJoinAuditState());
        } else {
            presenter.view.clearFamily();
        }
    }

    @Override
    public void onGetDataFail(String msg, int code, Exception e) {
        presenter.view.hideProcessingDialog();
        ToastUtil.show(msg);
    }
}
