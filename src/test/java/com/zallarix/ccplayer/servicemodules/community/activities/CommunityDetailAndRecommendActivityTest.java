package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.cyrovel.youxin.R;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An organization's post link (recommend=1) opens the post beside its recommended reads;
 * the second page asks the server for the reads of that post and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailAndRecommendActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theRecommendedReadsPageListsTheReadsOfThePost() throws Exception {
        server.api.put("/recommend/topic", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"allList\":"
                + "[{\"type\":1,\"title\":\"Guild war recap\",\"content\":\"we won\"}]}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostBarControlUtil.doLongUrl(caller, "https://app.portal.example/post?tid=5&recommend=1", 0, false);
        CommunityDetailAndRecommendActivity post = People.next(caller);

        // A swipe to the second page, whose title bar then reads its title.
        ((ViewPager) post.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(ShellTesting.showsSoon(post.getWindow().getDecorView(), "推荐阅读"));
        assertTrue(ShellTesting.showsSoon(post.getWindow().getDecorView(), "Guild war recap"));
        assertTrue(server.await("/recommend/topic").contains("tid=5"));
    }
}
