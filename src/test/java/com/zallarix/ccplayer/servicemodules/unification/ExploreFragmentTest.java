/*
 * Drives two screens whose rows come from a JSON list answered by the ApiRule server. In the
 * first, an ExploreFragment built from a LinkModel loads from the LinkModel's api path once
 * requestData is called. In the second, UrlSpan.openLink on a bonus-record page starts
 * UnificationActivity, which asks /family/bonusPoolRecord for the pool id in the link. Each test
 * registers its answer before the screen is built, so the first load already finds it.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.UrlSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Server-described lists: the explore tab asks the api its link names and shows each row the
 * server describes; a family's bonus-pool link opens the records of that pool.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    /**
     * Each test gets a fresh server, and answers registered with put are served by path.
     */
    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Builds one answer holding a single row of type "common" with the given title and subtitle,
     * so a test can check that exactly those texts appear. orderKey is left empty.
     */
    private static String rows(String title, String subTitle) {
        return "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[{\"type\":\"common\","
                + "\"item\":{\"common\":{\"id\":3,\"title\":\"" + title + "\",\"subTitle\":\"" + subTitle + "\"}}}]}}";
    }

    @Test
    public void theExploreTabShowsTheRowsTheServerDescribes() throws Exception {
        // The fragment loads from the api path set on the LinkModel below, so this answer must be
        // registered under that same path.
        server.api.put("/v2/recommend/explore", rows("Dragon guild", "12 members"));
        LinkModel link = new LinkModel();
        link.setApi("/v2/recommend/explore");
        link.setTitle("Explore");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreFragment explore = ExploreFragment.newInstance(link);
        // commitNow attaches the fragment synchronously, so its views exist before requestData
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        // The first load, as a shown page starts it.
        explore.requestData();

        // showsSoon waits until the text is found in the window's view tree, so the asynchronous
        // answer has time to arrive.
        assertTrue(ShellTesting.showsSoon(host.getWindow().getDecorView(), "Dragon guild"));
        assertTrue(ShellTesting.showsSoon(host.getWindow().getDecorView(), "12 members"));
        String asked = server.api.awaitRequest("/v2/recommend/explore", 1);
        // The request is passed as the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(asked, asked.contains("loadType=0"));
    }

    @Test
    public void aBonusPoolLinkListsTheRecordsOfItsPool() throws Exception {
        server.api.put("/family/bonusPoolRecord", rows("Alice got 30 coins", "today"));
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // openLink returns true for this page, and the intent it starts is read from the shadow
        // just below.
        assertTrue(UrlSpan.openLink(card, "https://app.portal.example/app/module/bonus-record.html?id=55"));
        Intent records = shadowOf(card).getNextStartedActivity();
        assertEquals(UnificationActivity.class.getName(), records.getComponent().getClassName());
        // The list is built from that started intent, so the extras set by openLink, including the
        // id, reach the activity.
        UnificationActivity list = Robolectric.buildActivity(UnificationActivity.class, records).setup().get();

        assertTrue(ShellTesting.showsSoon(list.getWindow().getDecorView(), "Alice got 30 coins"));
        String asked = server.api.awaitRequest("/family/bonusPoolRecord", 1);
        // The id 55 from the link's query travels on to the record request.
        assertTrue(asked, asked.contains("id=55"));
    }
}
