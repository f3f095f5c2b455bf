/*
 * Services a floor screen gives its action handlers: context and views, post data, dialogs, sort
 * state and list reloads. The handlers here use it in fixed patterns. They show a processing
 * dialog before async work and hide it from the callback. They call setDialog before the
 * no-argument showDialog. They call pullDownToRefreshNew after a follow, a vote or a sort change.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.zallarix.ccplayer.servicemodules.community.models.FloorActivityParam;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.lzy.okcallback.LzyResponse;

public interface ActionHost {

    void exeJavaScript(String js);

    FragmentActivity getActivity();

    Context getContext();

    View getContentView();

    Recommend getHostData();

    Recommend getFloorData(int floorId);

    String getOkGoTag();

    boolean checkUserPan();

    void showDialog(View view, int gravity);

    Dialog getDialog(View view);

    void showCommonDialog(String title, String text, String sureText, View.OnClickListener sure, String leftText, View.OnClickListener left);

    void setDialog(Dialog dialog);

    void setFavorPcId(int id);

    void dismissDialog();

    /**
     * Called by RefreshAction, by a sort change and by the follow and vote success callbacks.
     */
    void pullDownToRefreshNew();

    void getBeforeRecords();

    boolean isPostSendUnSuccess();

    void setJEventResult(EventModel jResult);

    void refreshView(Recommend recommend);

    boolean isInit();

    /**
     * SortPostAction calls equals on the result, so it must not return null.
     */
    String getSortMode();

    void setSortMode(String sortMode);

    void showProcessingDialog();

    void showProcessingDialog(String text, boolean cancelable);

    void showProcessingDialog2(String text, boolean cancelable);

    void showProcessingDialog(boolean cancelable);

    void hideProcessingDialog();

    void setTitle();

    void setOrderType(int orderType);

    /**
     * DetailAction stores the requested pcId, subId and mode here, instead of opening the detail
     * page, when login is needed first.
     */
    void setFloorActivityParam(FloorActivityParam floorActivityParam);

    void showReportDialog(Recommend recommend);

    void showSendRedEnvelopesDialog();

    void showDispatchRedEnvelopesDialog(int userId, User user, int toId);

    void setRewardId(int rewardId);

    void handleDelCommentSuccess(LzyResponse<DeleteCommentModel> response, int clickId);

    void handleDelCommentFail(LzyResponse<DeleteCommentModel> response);

    /**
     * SortPostAction calls this right after setDialog, so the host already holds the dialog to
     * show.
     */
    void showDialog();

    void dealAsyncListenerFail(int requestCode, String errorMsg);

    int getTid();

    Recommend getLocalRecommend();
}
