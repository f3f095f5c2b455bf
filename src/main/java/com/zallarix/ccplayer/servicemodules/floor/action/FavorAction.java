/*
 * Handles a favor tap on a floor. It checks the post lock, the floor id and the login, then sends
 * a network request: a cancel request if the floor's isMyCandy flag is set, otherwise an add
 * request. favorStates holds one pending flag per floor id, so repeated taps are dropped until a
 * callback clears the flag through showFavorError or onFavorResponse. On success the floor model
 * is updated first, then the page script, then an EBFloorFavor event is posted. release clears
 * every flag.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import org.greenrobot.eventbus.EventBus;

/**点赞操作
 */
public class FavorAction implements ActionHandler {
    //点赞请求进行中标记
    @SuppressLint("UseSparseArrays")
    private SparseArray<Boolean> favorStates = new SparseArray<>();

    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        // On a locked post the user only sees a toast, and no request is sent.
        if(target.getHostData().getExtInfo().getLock() == 1) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock));
        }else {
            // The floor id comes from the event's rid and is also the key into favorStates.
            int pcId = jEvent.getJResult().getRid();
            Recommend floor = target.getFloorData(pcId);

            // Only floors with a positive id go on; an id of 0 or below is ignored without a
            // message.
            if (floor.getId() > 0) {
                // The host stores the floor id before the login check, so the id is already set if
                // login is required.
                target.setFavorPcId(pcId);
                // When startLoginIfNeeded returns true, no request is made here.
                if (!LoginControlActivity.startLoginIfNeeded(target.getContext(), null, EBLogin.defaultFlag)) {
                    toggleFavor(target, target.getTid(), pcId, floor);
                }
            }
        }
    }

    @Override
    public void release() {
        favorStates.clear();
    }

    public void toggleFavor(ActionHost target, int tid, int pcId, Recommend floor) {
        // A null entry (never requested) or false (last request finished) lets a request start.
        // True means a request for this floor is still pending, so the tap is dropped.
        if(favorStates.get(pcId) == null || !favorStates.get(pcId)) {
            // The flag is set before sending, so a second tap that arrives before the reply sends
            // nothing.
            favorStates.put(pcId, true);
            // If the floor is already favored, the cancel request is sent, and its callback shows
            // no toast on success.
            if(floor.isMyCandy()) {
                ApiRequests.postPwFCRecord(target.getOkGoTag(), pcId, 4, new FavorCancelCallback(this, pcId, target, tid, floor));
            }else {
                ApiRequests.putPwFC(target.getOkGoTag(), pcId, 4, new FavorCallback(this, pcId, target, tid, floor));
            }
        }
    }

    /**
     * Same guard and request choice as the overload above. Its callbacks take the thread id from
     * the floor's ext info instead of from a tid argument.
     */
    public void toggleFavor(ActionHost target, int pcId, Recommend floor) {
        if(favorStates.get(pcId) == null || !favorStates.get(pcId)) {
            favorStates.put(pcId, true);
            if(floor.isMyCandy()) {
                ApiRequests.postPwFCRecord(target.getOkGoTag(), pcId, 4, new SimpleCancelFavorCallback(this, pcId, target, floor));
            }else {
                ApiRequests.putPwFC(target.getOkGoTag(), pcId, 4, new SimpleFavorCallback(this, pcId, target, floor));
            }
        }
    }

    /**
     * Every callback's failure path comes here. Clearing the flag lets the user tap again to
     * retry.
     */
    void showFavorError(int pcId, String desc) {
        favorStates.put(pcId, false);
        ToastUtil.show(desc);
    }

    final void onFavorResponse(ActionHost target, int tid, int pcId, LzyResponse<PwFCWrapper> r, Recommend floor, boolean showToast) {
        // The flag is cleared first, so the floor can be toggled again even if a later step here
        // throws.
        favorStates.put(pcId, false);
        PwFCWrapper data = r.getData();
        
        // The server's favor state and total count replace the local values. The script call below
        // then reads them back from the floor.
        floor.setIsMyCandy(data.getIsMyFavor());
        floor.setCandyNum(data.getTotalCount());
        target.exeJavaScript(JsCommands.updateCandy(pcId, floor.getCandyNum(), floor.getIsMyCandy()));

        if(showToast) {
            GameStrategyDetailPresenter.showToast(r.getDesc());
        }
        // The event carries the tid passed in by the caller, together with the server's target id,
        // favor state and count.
        EventBus.getDefault().post(EBFloorFavor.getInstance(tid, data.getTargetId(), data.getIsMyFavor(), data.getTotalCount()));
    }

    /**
     * Same steps as the overload above, except that the event's thread id is read from
     * floor.getExtInfo().getTid().
     */
    final void onFavorResponse(ActionHost target, int pcId, LzyResponse<PwFCWrapper> r, Recommend floor, boolean showToast) {
        favorStates.put(pcId, false);
        PwFCWrapper data = r.getData();

        floor.setIsMyCandy(data.getIsMyFavor());
        floor.setCandyNum(data.getTotalCount());
        target.exeJavaScript(JsCommands.updateCandy(pcId, floor.getCandyNum(), floor.getIsMyCandy()));

        if(showToast) {
            GameStrategyDetailPresenter.showToast(r.getDesc());
        }
        EventBus.getDefault().post(EBFloorFavor.getInstance(floor.getExtInfo().getTid(), data.getTargetId(), data.getIsMyFavor(), data.getTotalCount()));
    }
}
