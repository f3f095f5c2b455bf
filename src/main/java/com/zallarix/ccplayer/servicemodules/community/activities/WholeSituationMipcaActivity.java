/*
 * Runs a QR scanner with its own title and tip text. Each scanned text is stored in mQrcResult and
 * bound through bindQrc. The screen closes after any bind result except code 50005, which keeps it
 * open.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.scannershop.qr_codescan.MipcaActivity;
import com.google.zxing.Result;

public class WholeSituationMipcaActivity extends MipcaActivity {
    public static void startToMe(Context context) {
        Intent intent = new Intent(context, WholeSituationMipcaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(com.cyrovel.youxin.R.string.scan_it));
        setTipsTv(false, "", true, AppInfoUtil.getStringSafe(com.cyrovel.youxin.R.string.login_yx_357_com_web_publish_platform));
    }

    @Override
    protected void onResultHandler(Result result) {
        super.onResultHandler(result);
        mQrcResult = result.getText();
        bindQrc();
    }

    @Override
    protected void handleBindQrcSuccess(int resultCode) {
        super.handleBindQrcSuccess(resultCode);
        // Only result code 50005 leaves the scanner open; every other code finishes it.
        if(!(resultCode == 50005)){
            finish();
        }
    }
}
