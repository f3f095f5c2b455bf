package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * The exchange mall: the server's mall page, where coins are exchanged for goods. Every exchange
 * is the server's; the app holds no goods and passes no payment.
 */
public class ExchangeMallActivity extends WebActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeMallActivity.class);
        intent.putExtra("url", ApiUrls.getWebBaseUrl() + "/app/module/mall.html");
        intent.putExtra("title", AppInfoUtil.getStringSafe(R.string.exchange_mall));
        context.startActivity(intent);
    }
}
