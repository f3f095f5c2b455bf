/*
 * Receives WeChat Pay results. The SDK is created in onCreate and given each delivered intent,
 * including any that arrives through onNewIntent. onResp turns a payment response into a toast and
 * a PayResultEvent on the default EventBus, then closes the activity.
 */
package com.zallarix.wxshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.event.PayResultEvent;
import com.zallarix.ccplayer.settings.OAuthConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		wxApi = WXAPIFactory.createWXAPI(this, OAuthConfig.getWxAppId());
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this newer intent rather than the one that
		// first started the activity.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		if (LogUtil.isLoggable()) {
			LogUtil.logInfo("WXPayEntryActivity", "onReq baseReq.getType=" + baseReq.getType());
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 = 微信支付
		if (resp.getType() == 5) {
			if(LogUtil.isLoggable()) {
				LogUtil.logInfo("WXPayEntryActivity", "onResp errCode=" + resp.errCode + ",onResp errStr=" + resp.errStr);
			}
			
			// Only success and the generic error get a toast; a cancel or any other code goes
			// straight to the event with no message.
			if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// 支付成功
				ToastUtil.show(AppInfoUtil.getStringSafe(R.string.pay_success));
			} else if(resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				// 支付失败
				ToastUtil.show(AppInfoUtil.getStringSafe(R.string.pay_fail));
			}
			
			// Posted for every payment response whatever its errCode, so subscribers decide how to
			// handle each outcome.
			EventBus.getDefault().post(new PayResultEvent(resp.errCode));
		}

		// Runs for every response, including non-payment types, which are otherwise ignored.
		finish();

	}
}
