package com.zallarix.ccplayer.servicemodules.me.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * My posts: the posts of a page go to the list page's script with their id, counters, own
 * marks and picture addresses, and with whether the page is the first one (0) or appended (1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyThemeTest {

    @Test
    public void aPageOfPostsBecomesTheScriptsItemList() throws Exception {
        MyTheme theme = new Gson().fromJson("{\"tId\":42,\"authorUid\":7,\"title\":\"t\",\"content\":\"c\","
                + "\"favourNum\":3,\"commentNum\":2,\"favour\":1,\"pictures\":[{\"url\":\"http://img.example/1.jpg\"}]}",
                MyTheme.class);
        theme.setFavourNum(theme.getFavourNum() + 1);

        JSONObject json = new JSONObject(MyTheme.forMatHtmlListData(Arrays.asList(theme), 1));

        assertEquals(1, json.getInt("type"));
        JSONObject item = json.getJSONArray("postItems").getJSONObject(0);
        assertEquals(42, item.getInt("id"));
        assertEquals(7, item.getInt("uid"));
        assertEquals(4, item.getInt("favorNum"));
        assertEquals(1, item.getInt("myfavor"));
        JSONArray pictures = item.getJSONArray("picture");
        assertEquals(1, pictures.length());
    }
}
