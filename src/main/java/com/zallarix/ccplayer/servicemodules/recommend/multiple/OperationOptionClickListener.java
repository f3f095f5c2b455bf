/*
 * Bridges a tap in the OptionsDialog to PostOperationHandler.handleOption, binding the operation
 * and post id that showOptions captured when it filled the dialog.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.zallarix.util.LogUtil;

class OperationOptionClickListener implements OptionsDialog.OptionClickListener {
    final PostOperationHandler handler;
    final Operation operation;
    final String postId;

    OperationOptionClickListener(PostOperationHandler handler, Operation operation, String postId) {
        this.handler = handler;
        this.operation = operation;
        this.postId = postId;
    }

    @Override
    public void onClick(OptionsModel optionsModel) {
        // Any exception thrown while handling the option is caught here, such as a non-numeric
        // enabled parameter. It is logged only when logging is on, so it does not propagate out of
        // the click.
        try {
            this.handler.handleOption(handler.getContext(), this.operation, optionsModel, this.postId);
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("CommonBottomDialog", e);
            }
        }
    }
}
