/*
 * Opens the long-press style menu for one floor. It picks the operations from the admin flag of
 * the post and whether the floor is the viewer's own, then hands them to FloorActionDialog.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.optiondialog.FloorActionDialog;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**层菜单操作
 */
public class FloorMenuAction implements ActionHandler {
    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        showFloorMenu(target, jEvent.getJResult().getId());
    }

    @Override
    public void release() {
        
    }

    /**
     * Builds two parallel lists: an op code and its label sit at the same index, in the order
     * delete, comment, report.
     */
    private void showFloorMenu(ActionHost target, int pcId) {
        // Without an activity there is nothing to attach the dialog to, so nothing is shown.
        if(target.getActivity() == null) {
            return;
        }

        Recommend post = target.getHostData();
        Recommend floor = target.getFloorData(pcId);

        List<Integer> ops = new ArrayList<>();
        List<String> opNames = new ArrayList<>();
        // Delete (code 0) is offered to admins of the post, or to the author of the floor.
        if(post.getExtInfo().isAdmin() || floor.isSelf()) {
            ops.add(0);
            opNames.add(AppInfoUtil.getStringSafe(R.string.delete));
        }

        // Comment (code 1) is always in the menu.
        ops.add(1);
        opNames.add(AppInfoUtil.getStringSafe(R.string.comment));

        // Report (code 2) appears only for other users' floors. For example, an admin on another
        // user's floor gets [0,1,2], and a non-admin on their own floor gets [0,1].
        if(!floor.isSelf()) {
            ops.add(2);
            opNames.add(AppInfoUtil.getStringSafe(R.string.report));
        }

        FloorActionDialog dialog = new FloorActionDialog(target.getActivity(), target);
        dialog.showMenu(ops.toArray(new Integer[ops.size()]), opNames.toArray(new String[opNames.size()]));
        dialog.showFloorMenu(floor, target.getTid());
    }
}
