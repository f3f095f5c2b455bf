/*
 * Starts HomeActivity with the fake API serving one /unify/list reply. That reply carries the tab
 * list and rows of cards: a banner row with two images, and a row with a header, a text and a vote
 * card. The first page must show the text, both tab names and both vote options, with a banner
 * that is shown and has height. The recorded requests must include one with module=recommend and
 * one with tabId=1 and target=recommend.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.BannerRecommendView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home asks /unify/list for its categories and shows them in its tab strip; the first
 * category's page asks for its cards and shows the banner above them, a vote card with its options.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void homeShowsItsCategoriesTheBannerAndTheCards() throws Exception {
        // One reply serves both requests: Home reads the tabs, a category page the cards.
        server.api.put("/unify/list", "{\"code\":200,\"msg\":{\"scrollId\":1,\"orderKey\":\"\","
                + "\"tabList\":[{\"name\":\"Recommend\",\"id\":1},{\"name\":\"Follow\",\"id\":2}],\"list\":["
                + "[{\"tag\":\"banner\",\"banner\":{\"images\":[{\"url\":\"http://127.0.0.1:1/b1.jpg\"},{\"url\":\"http://127.0.0.1:1/b2.jpg\"}]}}],"
                + "[{\"tag\":\"header\",\"header\":{\"title\":\"Alice\"}},{\"tag\":\"text\",\"text\":{\"text\":\"Vote for the next raid\"}},"
                + "{\"tag\":\"vote\",\"vote\":{\"voteID\":7,\"voteSum\":10,\"VoteOptions\":[{\"id\":1,\"desc\":\"Dragon\",\"num\":6},"
                + "{\"id\":2,\"desc\":\"Kraken\",\"num\":4}]}}]]}}");
        // Home is built and set up with an empty intent and sends its /unify/list requests as it
        // starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Index 0 is the first category's page, which Home shows on start.
        View page = home.getFragments2().get(0).getView();

        // The text card is waited for first; the checks that follow read cards from the same
        // reply.
        assertTrue(ShellTesting.showsSoon(page, "Vote for the next raid"));
        assertNotNull(ShellTesting.shown(page, "Recommend"));
        assertNotNull(ShellTesting.shown(page, "Follow"));
        assertNotNull(ShellTesting.shown(page, "Dragon"));
        assertNotNull(ShellTesting.shown(page, "Kraken"));
        BannerRecommendView banner = ShellTesting.first(page, BannerRecommendView.class);
        // isShown needs the banner and all its ancestors visible, and the height check rules out a
        // banner that is attached but collapsed.
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        // Both request checks match on "GET /unify/list?" plus query parts, one for the tab list
        // and one for the first tab's cards.
        assertTrue(server.api.requests().toString(), server.api.requests().stream().anyMatch(r -> r.startsWith("GET /unify/list?")
                && r.contains("module=recommend")));
        assertTrue(server.api.requests().toString(), server.api.requests().stream().anyMatch(r -> r.startsWith("GET /unify/list?")
                && r.contains("tabId=1") && r.contains("target=recommend")));
    }
}
