package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.util.UrlSpan;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A family link opens the family home (with its own title bar only), which asks for the
 * family's detail, shows its name, and a tap on "apply to join" sends the join request for that
 * family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theFamilyHomeShowsTheFamilyAndAppliesToJoinIt() throws Exception {
        server.api.put("/family/detail", "{\"code\":200,\"data\":{\"name\":\"Dragons\",\"showJoinView\":1,\"categoryTabList\":[]}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(UrlSpan.openLink(caller, "https://app.portal.example/app/module/familyDetail.html?id=5"));
        FamilyDetailActivity screen = People.next(caller);
        TitleBar titleBar = ((TranslucentHeadTitleBar) screen.findViewById(R.id.titleBar)).getTitleBar();
        ShellTesting.idleUntil(() -> "Dragons".equals(String.valueOf(titleBar.getTitleTv().getText())), 20000);
        assertEquals("Dragons", titleBar.getTitleTv().getText().toString());
        assertNull(screen.getActionBar());
        assertTrue(server.api.awaitRequest("/family/detail", 0).contains("%2Ffamily%2F5"));

        View apply = screen.findViewById(R.id.applyForJoinView);
        assertEquals(View.VISIBLE, apply.getVisibility());
        server.api.put("/family/join", "{\"code\":200,\"msg\":\"ok\"}");
        apply.performClick();
        assertEquals("POST /family/join form: fid=5", server.await("/family/join"));
    }
}
