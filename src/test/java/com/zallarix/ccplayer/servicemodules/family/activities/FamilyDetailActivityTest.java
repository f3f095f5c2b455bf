/*
 * Drives the family home against the rule's test server. Canned JSON is registered per path before
 * the screen starts, and each check idles the main looper through ShellTesting until the expected
 * state appears, then asserts. The first test follows the detail request into the title bar and
 * the join tap into a POST carrying the family id from the link. The second registers two tabs,
 * each with its own list API. Through the helpers list, pager and laidOut, it checks that each tab
 * page shows its own list after the activity is recreated.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.util.UrlSpan;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A family link opens the family home (with its own title bar only), which asks for the
 * family's detail, shows its name, and a tap on "apply to join" sends the join request for that
 * family. Each of its tabs, chosen, shows its own list, also after the screen is rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theFamilyHomeShowsTheFamilyAndAppliesToJoinIt() throws Exception {
        // The reply sets showJoinView to 1, which goes with the join view being visible below; an
        // empty categoryTabList leaves no tab API to register.
        server.api.put("/family/detail", "{\"code\":200,\"data\":{\"name\":\"Dragons\",\"showJoinView\":1,\"categoryTabList\":[]}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openLink returns true when it handles the family link with id 5; People.next then hands
        // back the activity that link started.
        assertTrue(UrlSpan.openLink(caller, "https://app.portal.example/app/module/familyDetail.html?id=5"));
        FamilyDetailActivity screen = People.next(caller);
        TitleBar titleBar = ((TranslucentHeadTitleBar) screen.findViewById(R.id.titleBar)).getTitleBar();
        // The title is filled only after the detail reply is handled on the main looper, so the
        // test idles for up to 20 s first; if the wait runs out, the assertEquals after it reports
        // the actual text.
        ShellTesting.idleUntil(() -> "Dragons".equals(String.valueOf(titleBar.getTitleTv().getText())), 20000);
        assertEquals("Dragons", titleBar.getTitleTv().getText().toString());
        assertNull(screen.getActionBar());
        // The family id 5 from the link reaches the request URL-encoded as %2Ffamily%2F5, so the
        // check looks for the encoded path.
        assertTrue(server.api.awaitRequest("/family/detail", 0).contains("%2Ffamily%2F5"));

        View apply = screen.findViewById(R.id.applyForJoinView);
        assertEquals(View.VISIBLE, apply.getVisibility());
        // The join reply is registered just before the tap that should send the request.
        server.api.put("/family/join", "{\"code\":200,\"msg\":\"ok\"}");
        apply.performClick();
        // server.await idles the main looper until the request line appears; the expected line
        // holds the method, the path and a form body with the family id taken from the link.
        assertEquals("POST /family/join form: fid=5", server.await("/family/join"));
    }

    @Test
    public void twoTabsOfOneKindShowTheirOwnListsWhenChosenAfterTheScreenIsRebuilt() throws Exception {
        // Two tabs with different type values, each naming its own list API in link2.api, so a
        // page that showed the first tab's list would fail the last wait.
        server.api.put("/family/detail", "{\"code\":200,\"data\":{\"name\":\"Dragons\",\"categoryTabList\":["
                + "{\"name\":\"News\",\"type\":1,\"link2\":{\"api\":\"/family/news\"}},"
                + "{\"name\":\"Chat\",\"type\":2,\"link2\":{\"api\":\"/family/chat\"}}]}}");
        server.api.put("/family/news", list("Dragon news"));
        server.api.put("/family/chat", list("Chat topic"));
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(UrlSpan.openLink(caller, "https://app.portal.example/app/module/familyDetail.html?id=5"));
        // Built through an ActivityController from the started intent rather than People.next,
        // because the test needs recreate() below.
        ActivityController<FamilyDetailActivity> screen = Robolectric.buildActivity(FamilyDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        assertTrue(ShellTesting.idleUntil(() -> laidOut(screen.get(), "Dragon news"), 20000));

        // recreate() builds a new activity instance, so every later check calls screen.get() and
        // looks the pager up again instead of keeping old references.
        screen.recreate();
        assertTrue(ShellTesting.idleUntil(() -> laidOut(screen.get(), "Dragon news"), 20000));
        // the second tab's page is its own, and loads its own list when it is chosen
        pager(screen.get()).setCurrentItem(1);
        assertTrue(ShellTesting.idleUntil(() -> laidOut(screen.get(), "Chat topic"), 20000));
    }

    /**
     * Builds a list reply with one row holding a single title cell; for example, list("Chat
     * topic") gives a list whose only row shows Chat topic.
     */
    private static String list(String title) {
        return "{\"code\":200,\"msg\":{\"orderKey\":\"\",\"list\":[[{\"tag\":\"title\",\"title\":{\"title\":\"" + title + "\"}}]]}}";
    }

    /**
     * Picks the tab pager by an adapter of exactly two pages, which sets it apart from any other
     * ViewPager in the window; a pager whose adapter is still null does not match.
     */
    private static ViewPager pager(Activity screen) {
        return ShellTesting.find(screen.getWindow().getDecorView(), ViewPager.class,
                found -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
    }

    /** Whether a page of the tab pager that the pager has laid out shows the text. */
    private static boolean laidOut(Activity screen, String text) {
        ViewPager pager = pager(screen);
        // A null pager ends the loop at once and yields false; only pages with a width above zero
        // count, so a page that exists but has not been laid out does not end the wait.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getWidth() > 0 && ShellTesting.shown(page, text) != null) {
                return true;
            }
        }
        return false;
    }
}
