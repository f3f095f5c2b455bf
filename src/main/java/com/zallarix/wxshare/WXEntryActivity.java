/*
 * Receives the WeChat SDK's results for login and sharing. onCreate hands the launching intent to
 * the SDK, which calls back onResp. Depending on the outcome, onResp shows a toast, stores the
 * login code or reports the share, and then closes the activity. The activity shows no layout of
 * its own.
 */
package com.zallarix.wxshare;

import android.app.Activity;
import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.OAuthConfig;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String appid = OAuthConfig.getWxAppId();
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, appid, false);
		// onNewIntent is not overridden, so only the intent that launched this activity is
		// handled.
		wxapi.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
		wxapi.registerApp(appid);

	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("WXLogin", "tm-- resp.errCode:" + baseResp.errCode + ",resp.errStr:"
					+ baseResp.errStr);
		}
		// Type 1 is login authorization and type 2 is share. Every result closes the activity.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
			// 1 = 登录授权, 2 = 分享
			if (baseResp.getType() == 1) {
				ToastUtil.show(this, "登录拒绝");
			} else if (baseResp.getType() == 2) {
				ToastUtil.show(this, "分享拒绝");
			}
			finish();
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
			if (baseResp.getType() == 1) {
				ToastUtil.show(this, "登录取消");
			} else if (baseResp.getType() == 2) {
				ToastUtil.show(this, "分享取消");
			}
			finish();
			break;

		case BaseResp.ErrCode.ERR_OK:
			if (LogUtil.isDebug()) {
				LogUtil.logVerbose("WXLogin", "type=  " + baseResp.getType());
			}
			if (baseResp.getType() == 1) {
				// The cast to SendAuth.Resp relies on type 1 responses being login responses; the
				// code is stored both in persisted settings and in the in-memory app context.
				AppSettings.putString("WXLoginCode", ((SendAuth.Resp) baseResp).code);
				AppContext.getInstance().setWxLoginCode(((SendAuth.Resp) baseResp).code);
				if (LogUtil.isDebug()) {
					LogUtil.logVerbose("WXLogin", "code=  " + ((SendAuth.Resp) baseResp).code);
				}
			} else if (baseResp.getType() == 2) {
				ToastUtil.show(WXEntryActivity.this, "分享成功");
				// The share message stored before sharing is reported and then cleared, so this
				// path tracks each stored message at most once.
				AnalyticsManager.trackShare(AppCacheStore.getWxShareMsg());
				AppCacheStore.saveWxShareMsg((ShareMsg) null);
			}
			finish();
			break;
		// Any other code closes the activity without a toast.
		default:
			finish();
			break;
		}
	}

}
