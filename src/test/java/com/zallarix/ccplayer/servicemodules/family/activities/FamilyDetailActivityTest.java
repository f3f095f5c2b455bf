package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.util.UrlSpan;
import com.cyrovel.youxin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * J43: a family link opens the family home (with its own title bar only), which asks for the
 * family's detail, shows its name, and a tap on "apply to join" sends the join request for that
 * family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        People.signIn();
        server = People.server(data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFamilyHomeShowsTheFamilyAndAppliesToJoinIt() throws Exception {
        server.put("/family/detail", "{\"code\":200,\"data\":{\"name\":\"Dragons\",\"showJoinView\":1,\"categoryTabList\":[]}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(UrlSpan.openLink(caller, "https://app.portal.example/app/module/familyDetail.html?id=5"));
        FamilyDetailActivity screen = People.next(caller);
        TitleBar titleBar = ((TranslucentHeadTitleBar) screen.findViewById(R.id.titleBar)).getTitleBar();
        People.waitFor(() -> "Dragons".equals(String.valueOf(titleBar.getTitleTv().getText())));
        assertEquals("Dragons", titleBar.getTitleTv().getText().toString());
        assertNull(screen.getActionBar());
        assertTrue(server.awaitRequest("/family/detail", 0).contains("%2Ffamily%2F5"));

        View apply = screen.findViewById(R.id.applyForJoinView);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        People.waitFor(() -> server.requests().toString().contains("/family/join"));
        assertEquals("POST /family/join form: fid=5", server.awaitRequest("/family/join", 0));
    }
}
