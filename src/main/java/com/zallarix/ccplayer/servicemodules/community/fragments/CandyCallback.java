/*
 * Handles the reply to a candy request for the post. On success it updates the fragment's host
 * data, the candy button and counter, the web page's candy list, and other screens through an
 * event. On failure it either hands off to the fragment or shows the server message.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.support.v4.content.ContextCompat;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostCandy;
import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.shinebuttonlib.ShineButton;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class CandyCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<FavorModel>> {
    final WebSubjectArticleFragment fragment;

    CandyCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(LzyResponse<FavorModel> response, Call call, Response response2) {
        ToastUtil.showToast(response.getDesc());
        final FavorModel favorModel = response.getData();

        // The server's own flag and count replace the local values, so the view shows what the
        // server recorded rather than a local increment.
        fragment.getHostData().setIsMyCandy(favorModel.isMy());
        fragment.getHostData().setCandyNum(favorModel.getCount());
        fragment.candyBtn.setChecked(true, true);
        ShineButton.setShakeAnimation(fragment.candyRedBtn);

        fragment.candyNumTv.setText(PostBarControlUtil.largeNumToString(fragment.getHostData().getCandyNum()));
        fragment.candyNumTv.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.zan_number_red_color));

        List<User> candyList = fragment.getHostData().getExtInfo().getCandyList();
        // The current account goes to the front of the shown list; when that makes seven entries,
        // the one at index 6 is dropped, so six users become seven and go back to six. Only one
        // entry is removed per call.
        candyList.add(0, AppContext.getInstance().getAccount());
        if (candyList.size() > 6) {
            candyList.remove(6);
        }
        // This runs after the list edit, so the page receives the updated list as JSON together
        // with the server's count and flag.
        fragment.exeJavaScript(JsCommands.updateCandyList(favorModel.getTargetId(), favorModel.getCount(), favorModel.isMy(),
                fragment.getHostData().getExtInfo().getCandyListJson()));
        EventBus.getDefault().post(EBPostCandy.getInstance(fragment.tId, favorModel.getCount(), favorModel.isMy()));
    }

    public void onFailure(LzyResponse<FavorModel> response, Call call, Response response2, Exception e) {

        // Code 1301 is passed to checkUserPan instead of showing a toast; a null response shows an
        // empty toast.
        if (response != null && response.getCode() == 1301) {
            fragment.checkUserPan();
        } else {
            ToastUtil.showToast(response == null ? "" : response.getDesc());
        }
    }
}
