package com.zallarix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's page in the app store.
 */
public class AppUtil {

    /** Opens packageName in the installed app store, else its store page in the browser. */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SystemUtil.openInBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
