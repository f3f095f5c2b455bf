/*
 * Opens organization 9's page through UrlSpan.openLink with a stubbed /organization/list answer
 * and checks three things on it. The answered name must appear and the query must carry type 9.
 * The reward tab, found by its label, must show the empty tips for an empty /reward/page answer.
 * With the account's coins set to 50 and 12 typed into the reward dialog, its send button must
 * post a pay request holding gid=9 and the amount.
 */
package com.zallarix.ccplayer.servicemodules.organization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationRewardListFragment;
import com.zallarix.util.UrlSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An organization link opens the organization's page, which asks for that organization and
 * shows its name; its reward tab shows its empty view when no one has rewarded; its reward dialog's
 * labelled button sends the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void anOrganizationLinkOpensThePageOfThatOrganization() throws Exception {
        FragmentActivity page = openOrganization9();

        assertTrue(ShellTesting.showsSoon(page.getWindow().getDecorView(), "Lantern Guild"));
        // The link's id 9 travels as the type parameter of the list query.
        assertEquals("GET /organization/list?type=9", server.api.awaitRequest("/organization/list", 0));
    }

    @Test
    public void anEmptyRewardTabShowsItsEmptyView() throws Exception {
        server.api.put("/reward/page", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[]}}");
        FragmentActivity page = openOrganization9();
        ((View) ShellTesting.shown(page.getWindow().getDecorView(), "打赏").getParent()).performClick();

        Fragment rewards = null;
        // The tabs are the child fragments of the first fragment. The loop keeps the last
        // OrganizationRewardListFragment it finds and stays null when there is none.
        for (Fragment tab : page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            rewards = tab instanceof OrganizationRewardListFragment ? tab : rewards;
        }
        View emptyView = rewards.getView().findViewById(R.id.emptyView);
        // The empty view shows the shared empty-tips string followed by a fixed suffix.
        String tips = page.getString(R.string.no_content_empty_tips) + "(一。一;;)";
        assertTrue(ShellTesting.idleUntil(() -> ShellTesting.shown(emptyView, tips) != null, 20000));
        // page=9 and an empty orderKey make up the first reward page request.
        assertEquals("GET /reward/page?type=0&page=9&orderKey=", server.api.awaitRequest("/reward/page", 0));
    }

    @Test
    public void theRewardDialogsLabelledButtonSendsTheCoins() throws Exception {
        server.api.put("/gather/pay", "{\"code\":200,\"msg\":\"ok\"}");
        // Gives the account 50 coins, more than the 12 sent below.
        AppContext.getInstance().getAccount().setCoin(50);
        FragmentActivity page = openOrganization9();
        // Waits for the answer so the page is loaded before the reward icon is tapped.
        assertTrue(ShellTesting.showsSoon(page.getWindow().getDecorView(), "Lantern Guild"));
        page.findViewById(R.id.rewardImageView).performClick();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.rewardNumEt)).setText("12");
        Button send = dialog.findViewById(R.id.rewardBtn);
        assertEquals(page.getString(R.string.chat_reward), send.getText().toString());
        send.performClick();
        String sent = server.await("/gather/pay");
        // sent must hold gid=9 and =12; the full request log becomes the failure message.
        assertTrue(server.api.requests().toString(), sent != null && sent.contains("gid=9") && sent.contains("=12"));
    }

    private FragmentActivity openOrganization9() throws Exception {
        // oid and uid are both 9; nickname is the name checked on screen.
        server.api.put("/organization/list", "{\"code\":200,\"data\":{\"oid\":9,\"uid\":9,\"nickname\":\"Lantern Guild\"}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openLink returns true when it handles the link by starting the page that People.next
        // picks up.
        assertTrue(UrlSpan.openLink(caller, "https://app.portal.example/web/organization?id=9"));
        return People.next(caller);
    }
}
