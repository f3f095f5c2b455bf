/*
 * Hosts the bonus fragment in a bare FragmentActivity and drives it through one coin contribution
 * and then into the ticket exchange. @Before registers a pool of 500 for family 5. The test swaps
 * that reply to 560 before contributing, so the reload can be told apart from the first load. The
 * fragment gets its family and a tab whose link is looked up from AppConfigManager, with id 5 as
 * its only parameter.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The family's bonus tab shows the pool it loads, and contributing coins sends them to the
 * family's pool, takes them off the balance and loads the pool again.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyBonusFragmentTest {

    /**
     * The signed-in account carries a balance of 200 coins, so the deduction can be checked: 200
     * minus the 30 contributed gives the 170 asserted later.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn("{\"uid\":10001,\"nickname\":\"Dana\",\"coin\":200}");

    @Before
    public void startServer() throws Exception {
        server.api.put("/family/bonusPool/5", "{\"code\":200,\"data\":{\"money\":500,\"count\":0}}");
    }

    @Test
    public void contributingCoinsPaysIntoThePoolAndReloadsIt() throws Exception {
        FamilyDetail family = new FamilyDetail();
        family.setId(5);
        family.setMemberType(0);
        // The link is looked up by its page path and its params are replaced, so id is 5; that id
        // comes back as ?id=5 on the pool request.
        LinkModel link = AppConfigManager.getInstance().getLink("/app/module/familyBonusPoolDetail.html");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "5");
        link.setParams(params);
        LinkTabModel tab = new LinkTabModel();
        tab.setType(5);
        tab.setLinkModel(link);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyBonusFragment fragment = FamilyBonusFragment.newInstance(family, tab);
        // commitNow attaches the fragment at once, so its views can be found right after this
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView pool = host.findViewById(R.id.moneyTv);
        // Only the end of the pool text is checked; if the 20 s wait runs out, the assertTrue
        // after it prints the current text.
        ShellTesting.idleUntil(() -> pool.getText().toString().endsWith("500"), 20000);
        assertTrue(pool.getText().toString(), pool.getText().toString().endsWith("500"));
        assertEquals("GET /family/bonusPool/5?id=5", server.api.awaitRequest("/family/bonusPool/5", 0));
        // With the reply now 560, reaching that value shows the pool was loaded again after the
        // send.
        server.api.put("/family/bonusPool/5", "{\"code\":200,\"data\":{\"money\":560,\"count\":0}}");

        // The tap on the input view comes first; moneyEdit is then filled directly, and the
        // confirm button is found in moneyEdit's parent.
        host.findViewById(R.id.inputMoneyTv).performClick();
        fragment.moneyEdit.setText("30");
        ((View) fragment.moneyEdit.getParent()).findViewById(R.id.confirmBtn).performClick();
        ShellTesting.idleUntil(() -> pool.getText().toString().endsWith("560"), 20000);
        // The send request must carry both the family id 5 and the amount 30.
        String sent = server.api.awaitRequest("/family/sendCoin", 0);
        assertTrue(sent, sent.contains("id=5") && sent.contains("coin=30"));
        // The balance in the shared AppContext account drops from 200 to 170 after the send.
        assertEquals(170, AppContext.getInstance().getAccount().getCoin());
        assertTrue(pool.getText().toString(), pool.getText().toString().endsWith("560"));

        // The ticket exchange opens under one title bar, its all-in button labelled.
        host.findViewById(R.id.changeTicketTv).performClick();
        // People.next returns the activity the exchange tap started.
        Activity exchange = People.next(host);
        ArrayList<View> allIn = new ArrayList<>();
        exchange.getWindow().getDecorView().findViewsWithText(allIn, exchange.getString(R.string.family_bonus_all_in),
                View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the exchange window carries the all-in label.
        assertEquals(1, allIn.size());
        // Takes the first shown TitleBar, then searches for any other shown one; null from that
        // second search means the screen shows a single title bar.
        TitleBar bar = ShellTesting.find(exchange.getWindow().getDecorView(), TitleBar.class, View::isShown);
        assertNotNull(bar);
        assertNull("no second title bar", ShellTesting.find(exchange.getWindow().getDecorView(), TitleBar.class,
                other -> other != bar && other.isShown()));
    }
}
