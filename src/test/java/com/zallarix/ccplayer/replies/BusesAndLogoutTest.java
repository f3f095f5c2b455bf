/*
 * Drives real screens against a stubbed API with the rule's signed-in setup. The first test opens
 * My posts and lets its theme list page finish so the page receives L.init. It then deletes floor
 * 31 on post 5 through the post's menu and confirm dialog, and expects the list page to get an
 * L.update with the comment count lowered from 2 to 1. The second test opens the badge rank on a
 * reply marked needLogout and expects the alert screen to show the reply's Desc.
 */
package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.badge.activities.BadgeRankActivity;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyTieZiActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.MyThemeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An event reaches the screens that wait for it on the other event bus; a reply that ends the
 * session opens the forced-logout alert.
 */
@RunWith(RobolectricTestRunner.class)
public class BusesAndLogoutTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        // A plain, set-up activity serves as the context that starts the screens; the intents it
        // starts are read back from it.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deletingAFloorOnThePostLowersItsCountInMyPosts() throws Exception {
        server.api.put("/user/themes", "{\"code\":200,\"msg\":[{\"tId\":5,\"authorUid\":10001,\"title\":\"Two floors\","
                + "\"content\":\"c\",\"commentNum\":2}]}");
        server.api.put("/post/detail", PostScreens.DETAIL);
        server.api.put("/post/deleteComment", "{\"code\":200,\"msg\":{\"isMyComment\":0}}");
        // start only records an intent on the caller; the next line builds the screen from that
        // intent.
        MyTieZiActivity.start(caller, 10001, 0, false);
        MyTieZiActivity mine = Robolectric.buildActivity(MyTieZiActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits until the list request has reached the server before the page is looked up.
        server.api.awaitRequest("/user/themes", 20000);
        WebView list = null;
        // The theme list lives in the MyThemeFragment among the screen's fragments; its WebView is
        // the one whose scripts are checked.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyThemeFragment) {
                list = ShellTesting.first(f.getView(), WebView.class);
            }
        }
        WebView themes = list;
        // Robolectric loads no page, so onPageFinished is called by hand before waiting for the
        // L.init script.
        shadowOf(themes).getWebViewClient().onPageFinished(themes, shadowOf(themes).getLastLoadedUrl());
        ShellTesting.idleUntil(() -> PostScreens.lastScript(themes).startsWith("javascript:L.init("), 10000);

        // The user's own floor 31: its menu, "删除", and the confirm dialog's "删除".
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);
        PostScreens.pageEvent(post.getWebView(), "postMore", "{\"postMore\":{\"id\":31}}");
        // The first dialog is the floor's menu, where the parent of its 删除 text is clicked; the
        // second dialog is the confirmation, where the 删除 text itself is clicked.
        String delete = caller.getString(R.string.delete);
        ((View) ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), delete).getParent()).performClick();
        ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), delete).performClick();
        // The wait ends once the list page receives an update, so the deletion has reached My
        // posts.
        ShellTesting.idleUntil(() -> PostScreens.lastScript(themes).startsWith("javascript:L.update("), 10000);

        assertTrue(server.api.awaitRequest("/post/deleteComment", 0).contains("pid=31"));
        // commentNum falls from the listed 2 to 1 after one floor is removed.
        assertEquals("javascript:L.update([{\"id\":5,\"favorNum\":0,\"myfavor\":0,\"commentNum\":1,\"mycomment\":0}])",
                PostScreens.lastScript(themes));
    }

    @Test
    public void aReplyThatEndsTheSessionOpensTheLogoutAlert() throws Exception {
        // Only this reply is stubbed, so the first screen the app starts once the rank screen
        // loads is taken as the alert.
        server.api.put("/badge/rank", "{\"code\":403,\"Desc\":\"账号已在别处登录\",\"needLogout\":true}");
        Robolectric.buildActivity(BadgeRankActivity.class, new Intent(caller, BadgeRankActivity.class)).setup();
        // peek leaves the intent in the queue, so the next line can still take it.
        ShellTesting.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);

        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("账号已在别处登录", alert.getStringExtra("content"));
    }
}
