/*
 * Opens the reward dialog for a tapped floor after a login check. Before the check, the floor id
 * is stored on the host and put in the login intent under "pcId", so both carry it if login is
 * required.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

/**打赏操作
 */
public class RewardAction implements ActionHandler {
    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        int pcId = jEvent.getJResult().getId();
        Recommend floor = target.getFloorData(pcId);
        target.setRewardId(pcId);

        Intent intent = new Intent();
        intent.putExtra("pcId", pcId);

        // The dialog opens only when startLoginIfNeeded returns false, using the floor's user info
        // and author uid.
        if(!LoginControlActivity.startLoginIfNeeded(target.getContext(), intent, EBLogin.rewardFlag)) {
            //弹出打赏框
            target.showDispatchRedEnvelopesDialog(pcId, floor.getUserInfo(), floor.getAuthorUid());
        }
    }

    @Override
    public void release() {
    
    }
    
    
}
