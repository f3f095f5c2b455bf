package com.zallarix.ccplayer.servicemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The home shell: the tab bar built from config.json switches the pager to each tab's page, and a
 * launch with ACTION 3 opens on the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachTabShowsItsPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle();
        ViewGroup tabBar = (ViewGroup) home.findViewById(R.id.mainTabView);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pagerview);
        List<Fragment> pages = home.getFragments2();
        // The asset config.json names five tabs.
        assertEquals(5, tabBar.getChildCount());
        assertEquals(tabBar.getChildCount(), pages.size());
        for (int i = tabBar.getChildCount() - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, home.getCurrentPageIndex());
            Fragment page = pages.get(i);
            assertTrue(page.getClass().getName(), page.isAdded());
            assertNotNull(page.getClass().getName(), page.getView());
            assertTrue(page.getClass().getName(), page.getUserVisibleHint());
        }
    }

    @Test
    public void actionThreeOpensOnTheMeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ACTION", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        assertEquals(AppConfigManager.getInstance().getTabIndex("me"), home.getCurrentPageIndex());
    }
}
