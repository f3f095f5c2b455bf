package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J24: a strategy column and an article open on what the link or list item names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrategyScreensTest {

    @Test
    public void articleAndColumnScreensGetTheirExtras() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        GameStrategyDetailActivity.startToMe(app, 5, 9, "t", "http://img.example/i.png",
                "http://articles.example/v1/app/artdetail/5-6.html", "b", 3);
        Intent article = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GameStrategyDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5, article.getIntExtra("sid", 0));
        assertEquals(3, article.getIntExtra("collectId", 0));
        assertEquals("http://articles.example/v1/app/artdetail/5-6.html", article.getStringExtra("url"));

        NewGameStrategyActivity.startToMe(app, 9, 12, "Guides");
        Intent column = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewGameStrategyActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(12, column.getIntExtra("gZoneId", 0));

        RecommendDetailActivity.startToMe(app, "http://articles.example/v2/article/7.html");
        Intent recommended = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals(true, recommended.getBooleanExtra("needRecommend", false));
    }
}
