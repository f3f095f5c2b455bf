/*
 * Opens the benefits page in the shared web screen, passing its address and title as extras.
 */
package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * The benefits page (daily sign-in and tasks that earn points): the server's web page.
 */
public class YXBenefitsActivity extends WebActivity {

    public static void startToMe(Context context) {
        Intent intent = new Intent(context, YXBenefitsActivity.class);
        // The address is the web base from ApiUrls plus a fixed path, so it follows whichever
        // server ApiUrls points at.
        intent.putExtra("url", ApiUrls.getWebBaseUrl() + "/app/module/benefits.html");
        intent.putExtra("title", AppInfoUtil.getStringSafe(R.string.yx_benefits));
        context.startActivity(intent);
    }
}
