/*
 * Receives the reply to a member request sent by FamilyMemberPresenter.doOptionRequest and shows
 * the response description as a toast whether it succeeded or failed. Only on success is the
 * returned data passed back, together with the member row and option that started the request, so
 * handleManagerResult can update the list.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.MemberManagerModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class MemberManagerCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<MemberManagerModel>> {
    /**
     * Captured when the request is sent so the reply is applied to the same row and option.
     */
    final FamilyMemberPresenter presenter;
    final FamilyMemberItemModel memberItemModel;
    final OptionsModel option;

    MemberManagerCallback(FamilyMemberPresenter presenter, FamilyMemberItemModel memberItemModel, OptionsModel option) {
        this.presenter = presenter;
        this.memberItemModel = memberItemModel;
        this.option = option;
    }

    @Override
    public void onFailure(LzyResponse<MemberManagerModel> response, Call call, Response httpResponse, Exception e) {
        // A failure leaves the list and the option untouched.
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    @Override
    public void onSuccess(LzyResponse<MemberManagerModel> response, Call call, Response httpResponse) {
        ToastUtil.show(ApiRequests.getResponseDesc(response));
        presenter.handleManagerResult(memberItemModel, option, response.getData());
    }
}
