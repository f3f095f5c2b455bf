package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogCallback;

/**
 * Runs the requests of the red envelope dialogs and hands their outcome to the host. The dialog
 * shown is the tag of its request.
 */
public class RedEnvelopesDialogPresenter {

    RedEnvelopesDialogCallback view;
    private final RedEnvelopesDialogModel model;
    private TiebaRedEnvelopesDetail detail;
    /** An open request runs; a second one is not sent. */
    boolean opening;

    public RedEnvelopesDialogPresenter(RedEnvelopesDialogCallback view, RedEnvelopesDialogModel model) {
        this.view = view;
        this.model = model;
    }

    public void setDetail(TiebaRedEnvelopesDetail detail) {
        this.detail = detail;
    }

    public TiebaRedEnvelopesDetail getDetail() {
        return detail;
    }

    /**
     * Whether the post holds a red envelope the user can open.
     */
    public boolean isBusy() {
        return detail != null && detail.getShow() == 1;
    }

    public void sendRedEnvelopes(Object tag, int targetId, int reward, int coin, int num, String key) {
        model.sendRedEnvelopes(tag, targetId, reward, coin, num, key, new SendResultCallback(this));
    }

    public void openRedEnvelopes(Object tag, int targetId) {
        if (opening) {
            return;
        }
        opening = true;
        view.showProcessingDialog();
        model.openRedEnvelopes(tag, targetId, new OpenResultCallback(this));
    }

    public void dispatchRedEnvelopes(Object tag, int floorId) {
        model.dispatchRedEnvelopes(tag, floorId, new DispatchResultCallback(this));
    }
}
