/*
 * start() parcels a ShareMsg into an intent, and onCreate reads it back and branches on its
 * action. The two WeChat actions go through the WeChat SDK, and QQ and Weibo get an ACTION_SEND
 * intent aimed at one package. The screen finishes whatever happened. Each path first checks that
 * its target app is present, through the SDK for WeChat or the package manager for QQ and Weibo,
 * and shows the same toast when it is not. The WeChat path also saves the message to AppCacheStore
 * before it sends its request.
 */
package com.zallarix.ccplayer.servicemodules.shares;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrovel.youxin.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallarix.ccplayer.settings.OAuthConfig;
import com.zallarix.util.cache.AppCacheStore;

/**
 * Sends a ShareMsg to the third-party target its action names: WeChat friend or moments through
 * the WeChat SDK (WXEntryActivity reports the answer), QQ and Weibo through their apps' send
 * screens. A target whose app is missing gets a toast. The screen has no view and closes at once.
 */
public class ThirdPartyShareActivity extends Activity {

    /**
     * This key is shared by start() and onCreate.
     */
    static final String EXTRA_SHARE_MSG = "shareMsg";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static void start(Activity activity, ShareMsg msg) {
        Intent intent = new Intent(activity, ThirdPartyShareActivity.class);
        // The cast selects putExtra(String, Parcelable), which matches the getParcelableExtra read
        // in onCreate.
        intent.putExtra(EXTRA_SHARE_MSG, (Parcelable) msg);
        activity.startActivity(intent);
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means the package is present.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, so nothing is shared, but the screen still finishes.
        ShareMsg msg = getIntent().getParcelableExtra(EXTRA_SHARE_MSG);
        if (msg != null) {
            // Actions other than the four listed fall to default and do nothing. The action
            // carried by RoleSelectEvent-like types is not involved here; only msg.action decides.
            switch (msg.action) {
                case ShareMsg.SHARE_MSG_ACTION_TYPE_WXF:
                case ShareMsg.SHARE_MSG_ACTION_TYPE_WXT:
                    shareToWx(msg);
                    break;
                case ShareMsg.SHARE_MSG_ACTION_TYPE_QQ:
                    shareToApp(msg, QQ_PACKAGE);
                    break;
                case ShareMsg.SHARE_MSG_ACTION_TYPE_WB:
                    shareToApp(msg, WEIBO_PACKAGE);
                    break;
                default:
                    break;
            }
        }
        // finish() runs on every path, including after a not-installed toast and after a send was
        // started.
        finish();
    }

    private void shareToWx(ShareMsg msg) {
        // The third argument is the SDK's signature-check flag. The app id comes from OAuthConfig,
        // and registerApp below uses the same id before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, OAuthConfig.getWxAppId(), true);
        if (!api.isWXAppInstalled()) {
            notInstalled();
            return;
        }
        api.registerApp(OAuthConfig.getWxAppId());
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = msg.url;
        WXMediaMessage media = new WXMediaMessage(page);
        media.title = msg.title;
        media.description = msg.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current clock reading in milliseconds, so
        // requests made at different moments carry different ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = media;
        // Only WXT goes to the timeline. WXF, the only other action that reaches this method, goes
        // to a chat session.
        req.scene = msg.action == ShareMsg.SHARE_MSG_ACTION_TYPE_WXT
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The message is stored before sendReq, so it is already in the cache when the request
        // leaves.
        AppCacheStore.saveWxShareMsg(msg);
        api.sendReq(req);
    }

    private void shareToApp(ShareMsg msg, String packageName) {
        if (!isInstalled(this, packageName)) {
            notInstalled();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // setPackage limits the send to that single app, and the install check above runs first.
        send.setPackage(packageName);
        send.putExtra(Intent.EXTRA_SUBJECT, msg.title);
        // When the title is null or empty, the text is the url alone; otherwise it is the title, a
        // space, then the url. For example, title "Clip" with url u gives "Clip u".
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(msg.title) ? msg.url : msg.title + " " + msg.url);
        startActivity(send);
    }

    private void notInstalled() {
        Toast.makeText(this, R.string.share_app_not_installed, Toast.LENGTH_SHORT).show();
    }
}
