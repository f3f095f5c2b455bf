/*
 * Runs the collection screens against a stubbed API with a signed-in user, each test starting one
 * screen from a plain host activity. The tests check which request a screen sends, as the server
 * records it in query or form, and what the screen then shows. The screens covered are a category
 * link's list, a detail with its comment box, catalogue and rewarders strip, the category picker
 * of a new collection, and the save of an edited one.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionTypeListActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionsDetailActivity;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection list opened from a link asks /gather/secondTypeList with the link's
 * params and lists what comes back; a collection opened by id shows its detail, takes a comment and
 * opens the list of its rewarders, and an entry of its catalogue opens the reading pager at that
 * entry; a new collection offers the categories the server answers; editing saves only what
 * changed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    /**
     * A plain activity that starts each screen under test. It is rebuilt before every test, so
     * intents started in one test are not read in another.
     */
    private Activity host;

    @Before
    public void startServer() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aCategoryLinkListsTheCollectionsOfItsParams() throws Exception {
        // The reply has an empty orderKey and one item, and only that item's name is checked on
        // screen.
        server.api.put("/gather/secondTypeList", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"items\":"
                + "[{\"id\":8,\"name\":\"Dragon lore\",\"desc\":\"all about dragons\"}]}}");
        // Only flag is checked in the request; title goes along with it unchecked.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "Hot");
        params.put("flag", "2");
        CollectionTypeListActivity.start(host, params);
        CollectionTypeListActivity list = People.next(host);
        // The first load, as a shown page starts it.
        list.mFragment.requestData();

        assertTrue(ShellTesting.showsSoon(list.getWindow().getDecorView(), "Dragon lore"));
        // The recorded requests are the failure message, so a miss shows what was sent instead.
        assertTrue(server.api.requests().toString(), server.api.awaitRequest("/gather/secondTypeList", 0).contains("flag=2"));
    }

    @Test
    public void aCollectionOpenedByIdShowsItsDetailAndTakesAComment() throws Exception {
        // With an empty postList, only the collection's name is expected on screen.
        server.api.put("/gather/detail", "{\"code\":200,\"data\":{\"id\":5,\"name\":\"Boss guides\",\"postList\":{\"list\":[]}}}");
        CollectionsDetailActivity.start(host, 5);
        Activity detail = People.next(host);

        assertTrue(ShellTesting.showsSoon(detail.getWindow().getDecorView(), "Boss guides"));
        // A collection opened by id alone sends editTime=0.
        assertEquals("GET /gather/detail?id=5&editTime=0", server.api.awaitRequest("/gather/detail", 0));
        ((EditText) detail.findViewById(R.id.editText)).setText("Great guide");
        detail.findViewById(R.id.sendBtn).performClick();
        // Waits for the request to /comment/send. It must hold the collection id 5 and the typed
        // content.
        String sent = server.await("/comment/send");
        assertTrue(sent, sent.contains("id=5&") && sent.contains("content=Great guide"));
    }

    @Test
    public void aCatalogueEntryOpensTheReadingPagerAtItsPost() throws Exception {
        // A new edit time: the catalogue of the reply is taken, its entries numbered.
        server.api.put("/gather/detail", "{\"code\":200,\"data\":{\"id\":5,\"name\":\"Boss guides\",\"editTime\":7,\"postList\":{\"rows\":["
                + "{\"tid\":11,\"index\":\"Chapter one\",\"url\":\"http://x/11\",\"type\":1},"
                + "{\"tid\":12,\"index\":\"Chapter two\",\"url\":\"http://x/12\",\"type\":1}]}}}");
        CollectionsDetailActivity.start(host, 5);
        Activity detail = People.next(host);
        // The label checked is built from the entry's place in the list, 2 for the second row, not
        // from its index text Chapter two.
        assertTrue(ShellTesting.showsSoon(detail.getWindow().getDecorView(), "02话"));

        View entry = ShellTesting.shown(detail.getWindow().getDecorView(), "02话");
        // Climbs from the label's text view up its parents to the ancestor with id catalogueView,
        // which is the view the test clicks.
        while (entry.getId() != R.id.catalogueView) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Activity reader = People.next(detail);
        assertEquals(BrowseSubjectArticleActivity.class, reader.getClass());
        PagerSlidingTabStripViewPager pages = reader.findViewById(R.id.tabViewPager);
        // There is one page per catalogue entry. The pager opens on index 1, which is the second
        // entry, the one clicked.
        assertEquals("a page each entry", 2, pages.getViewPager().getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theRewardArrowOfADetailListsTheCollectionsRewarders() throws Exception {
        // Builds ten rows joined by commas: uid 20001 to 20010, nickname Fan1 to Fan10, num as a
        // string from 89 down to 80, and rank 1 to 10.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"userInfo\":{\"uid\":").append(20000 + i)
                    .append(",\"nickname\":\"Fan").append(i).append("\"},\"num\":\"").append(90 - i).append("\",\"rank\":").append(i).append('}');
        }
        // The rewardList count of 10 is the number the strip's heading shows, and the same ten
        // rows serve as the /reward/list reply.
        server.api.put("/gather/detail", "{\"code\":200,\"data\":{\"id\":5,\"name\":\"Boss guides\",\"postList\":{\"list\":[]},"
                + "\"rewardList\":{\"count\":10,\"rows\":[" + rows + "]}}}");
        server.api.put("/reward/list", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[" + rows + "]}}");
        CollectionsDetailActivity.start(host, 5);
        Activity detail = People.next(host);
        assertTrue(ShellTesting.showsSoon(detail.getWindow().getDecorView(), "打赏榜 10 人"));
        // More rewarders than the strip holds: it ends in the arrow to the whole list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.userHsv)).getChildAt(0);
        // Clicking the strip's last child opens the full rewarders list as the detail's next
        // activity.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        Activity rewards = People.next(detail);

        // The first request to /reward/list must match this exact string, with an empty orderKey.
        assertEquals("GET /reward/list?type=0&page=5&orderKey=", server.api.awaitRequest("/reward/list", 0));
        // The first three head the list, the others are its rows; scrolling (which resizes the
        // header as it goes) brings up the last.
        assertTrue(ShellTesting.showsSoon(rewards.getWindow().getDecorView(), "Fan1")
                && ShellTesting.showsSoon(rewards.getWindow().getDecorView(), "Fan4"));
        ((ListView) rewards.findViewById(android.R.id.list)).scrollListBy(200);
        // Fan10 is expected only after the list has been scrolled by 200 px.
        assertTrue(ShellTesting.showsSoon(rewards.getWindow().getDecorView(), "Fan10"));
        // 80 is Fan10's num (90 - 10), so the value of the last row shows as well.
        assertTrue(ShellTesting.shown(rewards.getWindow().getDecorView(), "80") != null);
    }

    @Test
    public void aNewCollectionOffersTheAnsweredCategories() throws Exception {
        // The reply offers two categories, ids 31 and 32, each shown by its name as clickable
        // text.
        server.api.put("/gather/categories", "{\"code\":200,\"data\":{\"category\":[{\"id\":31,\"name\":\"Guides\"},"
                + "{\"id\":32,\"name\":\"Art\"}]}}");
        CollectionPublishActivity.start(host);
        CollectionPublishActivity publish = People.next(host);

        assertTrue(ShellTesting.showsSoon(publish.getWindow().getDecorView(), "Art"));
        TextView art = ShellTesting.shown(publish.getWindow().getDecorView(), "Art");
        art.performClick();
        // The picked category's text turns white while the other keeps a different color, so only
        // one is marked as chosen.
        assertEquals(Color.WHITE, art.getCurrentTextColor());
        assertNotEquals(Color.WHITE, ShellTesting.shown(publish.getWindow().getDecorView(), "Guides").getCurrentTextColor());
    }

    @Test
    public void editingACollectionSavesOnlyItsChangedName() throws Exception {
        // The collection under edit is parsed from JSON, with its name, intro, cover and category
        // 2.
        CollectionsDetailModel detail = new Gson().fromJson("{\"id\":5,\"name\":\"Boss guides\",\"intro\":"
                + "\"every boss\",\"cover\":\"http://localhost/c.png\",\"category\":{\"id\":2}}",
                CollectionsDetailModel.class);
        // startForResult gets the detail and an empty list. The activity is then built from the
        // intent recorded for that result.
        CollectionPublishActivity.startForResult(host, detail, new ArrayList<>());
        Activity publish = Robolectric.buildActivity(CollectionPublishActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) publish.findViewById(R.id.titleEditText)).setText("Boss guides II");
        server.api.put("/gather/save", "{\"code\":200,\"msg\":\"ok\"}");
        ((TitleBar) publish.findViewById(R.id.titleBar)).getRightTextBnt().performClick();
        // Only the changed name goes into the form; intro, cover and category stay out, and the id
        // travels in the query.
        assertEquals("POST /gather/save?id=5 form: name=Boss guides II", server.await("/gather/save"));
    }
}
