package com.zallarix.ccplayer.servicemodules.community.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The post bar keeps its topics in the community cache (AllTieziFragment): what is written for
 * POST_LIST reads back, and a missing cache gives an empty list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityTieziCacheTest {

    @Test
    public void cachedTopicsReadBackAndMissingCacheIsEmpty() {
        Tiezi tiezi = new Tiezi();
        tiezi.settId(42);
        tiezi.setTitle("hello");
        List<Tiezi> list = new ArrayList<Tiezi>();
        list.add(tiezi);
        Community community = new Community();
        community.setTieziList(list);

        Community back = Community.getCommunity(community.toJsonString(Community.POST_LIST));
        assertEquals(1, back.getTieziList().size());
        assertEquals(42, back.getTieziList().get(0).gettId());
        assertEquals("hello", back.getTieziList().get(0).getTitle());
        assertTrue(Community.getCommunity(community.toJsonString(Community.TOP_POST_LIST)).getTieziList().isEmpty());
        assertTrue(Community.getCommunity(null).getTieziList().isEmpty());
    }
}
