package com.zallarix.ccplayer.servicemodules.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Shared by the post tests: the post screen opened as a post link opens it, and the calls its page
 * makes on the bridge object "jsInterface".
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
        ShellTesting.idleUntil(post::isInit, 10000);
        return post;
    }

    /** The page's event: what L.fire() hands jsInterface.getEventParam for a tap. */
    public static void pageEvent(WebView page, String name, String json) throws Exception {
        ShellTesting.callPage(page, "jsInterface", "getEventParam", name, json);
        // the bridge hands the event to the main thread 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    public static String lastScript(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }
}
