/*
 * Uses the base QR scanner to log in to the web publishing platform. The launch type picks the tip
 * text, and the text of each scanned code is stored in mQrcResult and bound through bindQrc. It
 * can be started plainly or for a result. After a bind succeeds the screen closes unless the code
 * reported is 50005.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.scannershop.qr_codescan.MipcaActivity;
import com.google.zxing.Result;
import com.cyrovel.youxin.R;

/**
 * 登录网页端二维码
 */
public class TiebaMipcaActivity extends MipcaActivity {

    public static void startToMe(Context context, int type, String webExData) {
        Intent intent = new Intent(context, TiebaMipcaActivity.class);
        intent.putExtra("action", type);
        intent.putExtra("ext", webExData);
        context.startActivity(intent);
    }

    public static void startToMeForResult(Context context, int type, String webExData, int requestCode) {
        Intent intent = new Intent(context, TiebaMipcaActivity.class);
        intent.putExtra("action", type);
        intent.putExtra("ext", webExData);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The type defaults to 2, which shows the send-post tip; 1 shows the collect tip, and
        // other values keep the base tip text.
        mQuType = intent.getIntExtra("action", 2);
        mContent = intent.getStringExtra("ext");
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.login_web_publish_platform));
        if (mQuType == 2) {
            tips_tv.setText(AppInfoUtil.getStringSafe(R.string.scan_web_qr_to_send_tie_zi));
        } else if(mQuType == 1) {
            tips_tv.setText(AppInfoUtil.getStringSafe(R.string.scan_web_qr_to_collect_tie_zi));
        }
        setTipsTv(true, AppInfoUtil.getStringSafe(R.string.open_yx_357_com_to_send_tie_zi), false, "");
    }

    @Override
    protected void onResultHandler(Result result) {
        super.onResultHandler(result);
        // Stores the scanned text before binding it.
        mQrcResult = result.getText();
        bindQrc();
    }

    @Override
    protected void handleBindQrcSuccess(int errorCode) {
        super.handleBindQrcSuccess(errorCode);
        // Any code other than 50005 closes the scanner; 50005 keeps it open.
        if (errorCode != 50005) {
            finish();
        }
    }
}
