package com.zallarix.ccplayer.servicemodules.search.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J60: the groups of a global search answer become the rows GlobalSearchAdapter draws: a title
 * row (id -1), the results, and a "more" row (id -2) only when the server has more than it sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalSearchItemModelTest {

    @Test
    public void aGroupBecomesTitleRowsResultsAndAMoreRowWhenCut() {
        Gson gson = new Gson();
        GlobalSearchItemModel cut = gson.fromJson("{\"type\":4,\"name\":\"帖子\",\"total\":9,\"moreUrl\":\"http://m/more\","
                + "\"list\":[{\"id\":5,\"title\":\"a\"},{\"id\":6,\"title\":\"b\"}]}", GlobalSearchItemModel.class);
        List<GlobalSearchItemData> rows = cut.toRows();
        assertEquals(4, rows.size());
        assertEquals(GlobalSearchItemData.ID_TITLE, rows.get(0).getId());
        assertEquals(5, rows.get(1).getId());
        assertEquals(GlobalSearchItemData.ID_MORE, rows.get(3).getId());
        assertEquals("http://m/more", rows.get(3).getUrl());

        GlobalSearchItemModel whole = gson.fromJson("{\"type\":1,\"name\":\"视频\",\"total\":1,\"list\":[{\"id\":8}]}",
                GlobalSearchItemModel.class);
        assertEquals(2, whole.toRows().size());
        assertEquals(0, gson.fromJson("{\"type\":2}", GlobalSearchItemModel.class).toRows().size());
    }
}
