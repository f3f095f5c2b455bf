package com.zallarix.ccplayer.servicemodules.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Shared by the post tests: the HTTP stand-in with user 10001 signed in, the post screen opened as
 * a post link opens it, and the calls its page makes on the bridge object "jsInterface".
 */
public final class PostScreens {

    /** Post 5 by 20002 in circle 7 with two floors (31 by the user, 40 by 30003). */
    public static final String DETAIL = "{\"code\":200,\"msg\":{\"orderKey\":\"k1\",\"list\":["
            + "{\"id\":5,\"title\":\"Two floors\",\"content\":\"<p>host text</p>\",\"type\":1,"
            + "\"userInfo\":{\"uid\":20002,\"nickname\":\"author\"},\"ext\":{\"commentCount\":2,\"candyCount\":4,"
            + "\"floor\":1,\"bitPropertys\":1,\"redPacket\":{\"enable\":1,\"show\":1},\"gameInfo\":{\"gid\":7,\"name\":\"Game7\"}}},"
            + "{\"id\":31,\"content\":\"first reply\",\"userInfo\":{\"uid\":10001,\"nickname\":\"me\"},\"ext\":{\"floor\":2}},"
            + "{\"id\":40,\"content\":\"second reply\",\"userInfo\":{\"uid\":30003,\"nickname\":\"other\"},\"ext\":{\"floor\":3}}]}}";

    private PostScreens() {
    }

    public static ApiServer start(File data) throws Exception {
        ApiServer server = new ApiServer(data, 0).start();
        server.pointApp();
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        ApiRequests.applyAccountHeaders(account);
        return server;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens post tid from caller as a post link does; its page is loaded and asks for the detail. */
    public static WebSubjectArticleFragment showPost(Activity caller, int tid) {
        WebSubjectArticleActivity.startToMe(caller, tid);
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebSubjectArticleActivity activity = Robolectric.buildActivity(WebSubjectArticleActivity.class, started).setup().get();
        WebSubjectArticleFragment post = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebSubjectArticleFragment) {
                post = (WebSubjectArticleFragment) f;
            }
        }
        WebView page = post.getWebView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return post;
    }

    /** showPost, waiting until the page has the post's detail. */
    public static WebSubjectArticleFragment openPost(Activity caller, int tid) throws Exception {
        WebSubjectArticleFragment post = showPost(caller, tid);
        idleUntil(post::isInit);
        return post;
    }

    /** The page's event: what L.fire() hands jsInterface.getEventParam for a tap. */
    public static void pageEvent(WebView page, String name, String json) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("jsInterface");
        Method method = bridge.getClass().getMethod("getEventParam", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, name, json);
        // the bridge hands the event to the main thread 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static String lastScript(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }
}
