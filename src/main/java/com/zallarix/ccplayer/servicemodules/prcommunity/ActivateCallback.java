/*
 * Handles the server reply to an activation-key request sent by ActivateClickListener. Success and
 * failure both hide the processing dialog that the click listener opened before sending. Success
 * also closes the activation dialog, shows a fixed message, stores the returned time in
 * AppSettings and posts an ActivateSuccessEvent for subscribers.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.BaseCallback;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

// Referenced classes of package com.zallarix.ccplayer.servicemodules.prcommunity:
//            ActivateClickListener

class ActivateCallback extends BaseCallback<LzyResponse<PrActiveKey>>
{

    /**
     * Gives access to the grid, whose context is used for the toasts and is cast to BaseActivity
     * on success.
     */
    final ActivateClickListener listener;
    final BaseActivity activity;

    ActivateCallback( ActivateClickListener activateclicklistener, BaseActivity baseactivity )
    {
        super();
        this.listener = activateclicklistener;
        this.activity = baseactivity;
    }

    public void onFailure( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response, Exception exception )
    {
        onActivateFail( lzyresponse, call, response, exception );
    }

    public void onSuccess( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response )
    {
        onActivateOk( lzyresponse, call, response );
    }

    /**
     * Every failure, whether from the network or from the server, gets the same generic message;
     * the response body is not inspected.
     */
    public void onActivateFail( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response, Exception exception )
    {
        ToastUtil.showToast( listener.grid.context, listener.grid.context.getString( R.string.active_fail ) );
        activity.hideProcessingDialog();
    }

    public void onActivateOk( LzyResponse<PrActiveKey> lzyresponse, Call call, Response response )
    {
        ( ( BaseActivity )listener.grid.context ).dismissDialog();
        ToastUtil.showToast( listener.grid.context, "\u606D\u559C\uFF0C\u5DF2\u6FC0\u6D3B\u6210\u529F\uFF0C\u53EF\u6B63\u5E38\u6D4F\u89C8\u56FE\u7247" );
        activity.hideProcessingDialog();
        // Reads the time from the response data, so a success reply must carry a PrActiveKey; it
        // is stored before the event is posted, so subscribers see the new value.
        AppSettings.setPrTime( lzyresponse.getData().getTime() );
        EventBus.getDefault().post( new ActivateSuccessEvent() );
    }
}
