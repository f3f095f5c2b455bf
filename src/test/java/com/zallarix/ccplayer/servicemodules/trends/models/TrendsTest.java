/*
 * Checks how Trends.parse turns a JSON array of feed items into Trends objects, and how each
 * item's links and comments come out of it. handleContent must run before getShowContent, because
 * the test reads the coloured text from getShowContent only after that call. A second parse of the
 * same page is then merged with an earlier one through updatePicUrls.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A page of the trends feed as TrendsListCallback parses and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrendsTest {

    /**
     * One full item and a bare string. Of the three links, only "Zelda" and "tips" occur in the
     * content "see Zelda tips"; "g" does not. The comment's cid of 7 matches the item's cid.
     */
    private static final String PAGE = "[{\"cid\":7,\"uid\":3,\"nickname\":\"ann\",\"content\":\"see Zelda tips\","
            + "\"pics\":[\"http://img/a.jpg\",\"http://img/b.jpg\"],"
            + "\"links\":[{\"type\":1,\"text\":\"Zelda\",\"data\":5,\"tid\":9},{\"type\":3,\"text\":\"tips\",\"data\":4},"
            + "{\"type\":0,\"text\":\"g\",\"data\":2}],"
            + "\"comments\":[{\"ccid\":1,\"cid\":7,\"uid\":4,\"content\":\"nice\"}]},"
            + "\"not an item\"]";

    @Test
    public void aPageParsesItsItemsLinksAndCommentsAndColoursTheLinkText() throws Exception {
        List<Trends> page = Trends.parse(new JSONArray(PAGE));

        // The bare string entry yields no Trends, so only the object counts.
        assertEquals(1, page.size());
        Trends trends = page.get(0);
        assertEquals(7, trends.getId());
        assertEquals(2, trends.getPictures().size());
        // The links keep their JSON order: type 1, then 3, then 0.
        assertTrue(trends.getLinks().get(0) instanceof TrendsLinkTiezi);
        assertTrue(trends.getLinks().get(1) instanceof TrendsLinkArtical);
        assertTrue(trends.getLinks().get(2) instanceof TrendsLinkGame);
        assertEquals(7, trends.getComments().get(0).getTrendsId());

        // The first argument is null; the int is the colour handed to the spans.
        trends.handleContent(null, 0xFF0000FF);
        Spanned shown = (Spanned) trends.getShowContent();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Two spans are expected for the three links. The first starts at offset 4, where "Zelda"
        // begins after "see ".
        assertEquals(2, spans.length);
        assertEquals("see ".length(), shown.getSpanStart(spans[0]));
    }

    @Test
    public void anItemAlreadyShownKeepsItsPicturesOnlyWhenTheirNumberIsUnchanged() throws Exception {
        // Two separate parses give two distinct objects for the same item, like a page reloaded
        // while the first is still shown.
        Trends shown = Trends.parse(new JSONArray(PAGE)).get(0);
        Trends again = Trends.parse(new JSONArray(PAGE)).get(0);
        again.updatePicUrls(shown);
        // assertSame checks identity, so the second picture object is reused from the earlier
        // parse, not merely equal to it.
        assertSame(shown.getPictures().get(1), again.getPictures().get(1));

        // One picture against the shown item's two, so the counts differ and the item keeps its
        // own single picture.
        Trends fewer = Trends.parse(new JSONArray("[{\"cid\":7,\"pics\":[\"http://img/a.jpg\"]}]")).get(0);
        fewer.updatePicUrls(shown);
        assertEquals(1, fewer.getPictures().size());
    }
}
