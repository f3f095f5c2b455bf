/*
 * Shows the text of a "toast" event as a toast message.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ToastEventModel;
import com.zallarix.widget.util.ToastUtil;

/**
 * 通用: 提示
 */
public class ToastHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        ToastEventModel toastEventModel = eventModel.getToastEventModel();
        // Skipped when the payload had no "toast" key; a present key with no "text" still reaches
        // ToastUtil with null.
        if (toastEventModel != null) {
            ToastUtil.show(toastEventModel.getText());
        }
    }

    /**
     * Stateless; nothing to free.
     */
    @Override
    public void release() {

    }
}
