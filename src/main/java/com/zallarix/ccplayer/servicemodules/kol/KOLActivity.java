package com.zallarix.ccplayer.servicemodules.kol;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * The KOL (writers' programme) page: the server's web page, shown in the app's web screen.
 */
public class KOLActivity extends WebActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, KOLActivity.class);
        intent.putExtra("url", ApiUrls.getWebBaseUrl() + "/app/module/kol.html");
        intent.putExtra("title", AppInfoUtil.getStringSafe(R.string.kol_title));
        context.startActivity(intent);
    }
}
