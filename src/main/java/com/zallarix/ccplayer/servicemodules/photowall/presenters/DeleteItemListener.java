/*
 * Handles taps in the menu built by PhotoWallPresenter.showWallMenu, where position 0 is always
 * the report entry. Report opens a ReportTypeDialog for the selected wall. Any other position asks
 * for delete confirmation after a login check.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;

class DeleteItemListener implements AdapterView.OnItemClickListener {
    final PhotoWallPresenter presenter;

    DeleteItemListener(PhotoWallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu holds either report alone or report then delete. So position 1 is delete, and
        // only super admins are offered it.
        if (position == 0) {
            ReportTypeDialog dialog = new ReportTypeDialog(presenter.fragment.getContext(), 7, presenter.selectedWall.getId(),
                    presenter.selectedWall.getUid(), 1);
            presenter.fragment.setDialog(dialog);
            ((BaseActivity) presenter.fragment.getContext()).showDialog();
        } else {
            // The confirmation dialog is shown only when needLogin returns false.
            if (!LoginControlActivity.needLogin(presenter.fragment.getContext())) {
                presenter.fragment.showCommonDialog("确定删除该照片墙？", new DeleteConfirmListener(this));
            }
        }
    }
}
