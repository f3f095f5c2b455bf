package com.zallarix.ccplayer.servicemodules.community.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityModelsTest {

    /** The options of a vote read from a post sort by votes, ties keep their order. */
    @Test
    public void voteOptionsSortByVotes() throws Exception {
        Vote vote = new Vote();
        vote.init(new JSONObject("{\"voteID\":9,\"voteSum\":10,\"VoteOptions\":["
                + "{\"id\":1,\"desc\":\"a\",\"num\":2},{\"id\":2,\"desc\":\"b\",\"num\":6},"
                + "{\"id\":3,\"desc\":\"c\",\"num\":2,\"icon\":\"http://img.example/c.png\"}]}"));
        List<VoteItem> items = vote.getVoteItemList();
        assertEquals("b", items.get(0).getTitle());
        assertEquals("a", items.get(1).getTitle());
        assertEquals("c", items.get(2).getTitle());
        assertEquals(60, items.get(0).getPercent());
        assertEquals(1, vote.getVoteType());
        JSONObject option = items.get(2).toJsonObject();
        assertEquals("http://img.example/c.png", option.getString("icon"));
        assertEquals(2, option.getInt("num"));
    }

    /** A post kept in either post cache comes back read when it was read. */
    @Test
    public void cachedPostsKeepTheirReadMark() {
        Post post = new Post();
        post.setRead(1);
        assertTrue(PostCache.getPostFromCache(new PostCache(post).content, 1, 0).isRead());
        Tiezi tiezi = new Tiezi();
        tiezi.setRead(1);
        assertTrue(TieziCache.getTieziFromCache(new TieziCache(tiezi).content, 1, 0).isRead());
    }

    /** A page event carries the rectangle of what was tapped after '#'. */
    @Test
    public void pageEventRectangle() {
        JSEventResolver resolver = JSEventResolver.parse("event://image?id=5&2#364_152_80_60");
        assertEquals("image?", resolver.getProtocolType());
        assertEquals(364, resolver.getX());
        assertEquals(152, resolver.getY());
        PointRect rect = PointRect.getPointRect("10.7_x");
        assertEquals(10, rect.x);
        assertEquals(0, rect.y);
    }

    /** The editor reports its style as true/false or 1/0; other text means no style. */
    @Test
    public void editorStyle() {
        FontStyle style = new FontStyle("{\"bold\":true,\"italic\":1,\"h2\":\"true\",\"list\":0}");
        assertTrue(style.isBold());
        assertTrue(style.isItalic());
        assertTrue(style.isH2());
        assertFalse(style.isH1());
        assertFalse(style.isList());
        assertFalse(new FontStyle("not json").isBold());
        assertFalse(new FontStyle(null).isItalic());
    }

    /** A draft is written again only when its text changed. */
    @Test
    public void draftChangesOnlyWithNewText() throws Exception {
        Draft draft = new Draft(12);
        draft.setContent("hello");
        assertTrue(draft.isChange());
        draft.setChange(false);
        draft.setContent("hello");
        assertFalse(draft.isChange());
        Draft restored = new Draft(new JSONObject(draft.toJSONObject().toString()));
        assertEquals(12, restored.getId());
        assertEquals("hello", restored.getContent());
    }
}
