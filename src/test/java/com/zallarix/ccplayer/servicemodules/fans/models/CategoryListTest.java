package com.zallarix.ccplayer.servicemodules.fans.models;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * The tabs of a follow list (J54): each tab of "tablist" keeps its id, name, type and count, and
 * shows the count beside its name only when there is one.
 */
public class CategoryListTest {

    @Test
    public void theTabsOfAFollowListKeepTheirIdTypeAndCount() {
        CategoryList list = new Gson().fromJson("{\"tablist\":[{\"id\":1,\"name\":\"users\",\"type\":\"user\",\"count\":12},"
                + "{\"id\":2,\"name\":\"orgs\",\"type\":\"org\"}],\"orderKey\":\"k\"}", CategoryList.class);

        VisitUserTag users = list.getCategories().get(0);
        VisitUserTag orgs = list.getCategories().get(1);
        assertEquals(1, users.getId());
        assertEquals("user", users.getType());
        assertEquals("12", users.getCountDesc());
        assertEquals("orgs", orgs.getName());
        assertEquals("", orgs.getCountDesc());
        assertEquals("k", list.getOrderKey());
    }
}
