/*
 * Exercises HomeActivity's bottom tab bar against the test server. Each test builds Home from an
 * intent, usually through home(), which also runs the main looper for a second; tab() and label()
 * then read the bar by child index. The tabs come from the bundled config by default. One test
 * delays the server's /app/rawData reply with an OkHttp interceptor so that the tabs are rebuilt
 * after the first layout. The Media provider feeds a fresh screenshot row to the screenshot test,
 * and forgetConfig clears the cached server config after each test.
 */
package com.zallarix.ccplayer.servicemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.MessageListFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.fragments.MessageCenterFragment;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The home shell: the tab bar (config.json's tabs, or the server's config) switches the pager to
 * each tab's page, reselecting a tab refreshes its list, the Messages tab counts unread chats, a
 * launch with the Me intent opens on the Me tab, and a super admin's screenshots are warned about.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @After
    public void forgetConfig() {
        // The cached server config outlives the test; the next ones start without it.
        AppCacheStore.saveDynamicConfig(null);
    }

    /**
     * Builds and resumes Home, then runs the main looper for one second so startup requests and
     * the first layout settle before a test looks at the views.
     */
    private HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShellTesting.idle(1000);
        return home;
    }

    private static View tab(HomeActivity home, int index) {
        return ((ViewGroup) home.findViewById(R.id.mainTabView)).getChildAt(index);
    }

    /**
     * Returns the label's current text colour, not its text; the Me test compares it with the
     * theme colour to see which tab is marked.
     */
    private static int label(HomeActivity home, int index) {
        return ((TextView) tab(home, index).findViewById(R.id.textview)).getCurrentTextColor();
    }

    @Test
    public void eachTabShowsItsPage() {
        HomeActivity home = home(new Intent());
        ViewPager pager = (ViewPager) home.findViewById(R.id.pagerview);
        List<Fragment> pages = home.getFragments2();
        assertEquals(5, pages.size());
        assertEquals(Arrays.asList("Home+", "Games+", "Messages+", "Discovery+", "Me+"), ShellTesting.tabs(home));
        // Walks from the last tab to the first. The pager starts on 0, so every click is a switch
        // rather than a reselect, and a reselect would refresh the list instead.
        for (int i = pages.size() - 1; i >= 0; i--) {
            tab(home, i).performClick();
            ShellTesting.idle(500);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = pages.get(i);
            // A page counts as shown only when it and its parents are visible and it has been laid
            // out with some height.
            assertTrue(page.getClass().getName(), page.getView().isShown() && page.getView().getHeight() > 0);
            assertTrue(page.getClass().getName(), page.getUserVisibleHint());
        }
    }

    @Test
    public void theServersConfigGivesHomeItsTabsAndDiscoveryItsItems() throws Exception {
        server.api.put("/app/rawData", "{\"code\":200,\"msg\":{\"tabItems\":[{\"type\":\"recommend\",\"title\":\"Picks\"},"
                + "{\"type\":\"explore\",\"title\":\"Explore\"},{\"type\":\"discovery\",\"title\":\"Find\"},"
                + "{\"type\":\"me\",\"title\":\"Me\"}],"
                + "\"discoveryItems\":[],\"discoveryItemsNew\":[{\"type\":\"gift\",\"title\":\"Gift center\"}],"
                + "\"intervalUploadEvents\":120}}");
        // The reply comes once the first pages are laid out, as from a network slower than that.
        CompletableFuture<Void> laidOut = new CompletableFuture<>();
        // The original client is kept so it can be put back once Home has started its requests.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals("/app/rawData")) {
                // Holds the /app/rawData call on the network thread until laidOut is completed; if
                // 10 s pass first, completeOnTimeout releases it anyway.
                laidOut.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
            }
            return chain.proceed(chain.request());
        }).build());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Releasing the call only after setup() means the first layout uses the bundled tabs, and
        // the reply then forces a rebuild.
        laidOut.complete(null);
        OkGo.getInstance().setOkHttpClient(client);
        List<String> wanted = Arrays.asList("Picks+", "Explore+", "Find+", "Me+");
        // The current tab list is the failure message, so a timeout shows which titles were there.
        assertTrue(ShellTesting.tabs(home).toString(), ShellTesting.idleUntil(() -> wanted.equals(ShellTesting.tabs(home)), 10000));
        tab(home, 1).performClick();
        ShellTesting.idle(500);
        assertEquals(1, home.getCurrentPageIndex());
        assertNotNull(home.getFragments2().get(1).getView());
        // Discovery, kept over the rebuild of the tabs, shows under the server's title.
        tab(home, 2).performClick();
        assertTrue(ShellTesting.showsSoon(home.getFragments2().get(2).getView(), "Find"));
        // The discovery screen and the analytics upload read what the reply left.
        assertEquals("Gift center", AppCacheStore.getDynamicConfig().getDiscoveryItems().get(0).getTitle());
        // The reply's 120 reads back as 120000, so the interval is kept multiplied by 1000.
        assertEquals(120000L, AppConfigManager.getInstance().getIntervalUploadEvents());
    }

    @Test
    public void reselectingTheHomeTabRefreshesItsList() throws Exception {
        server.api.put("/unify/list", "{\"code\":200,\"data\":{\"tabList\":[{\"name\":\"Recommend\",\"id\":1}],\"list\":[]}}");
        HomeActivity home = home(new Intent());
        // The first load must be seen before clearRequests, or it could be mistaken for the
        // refresh.
        assertNotNull(server.await("/unify/list"));
        ShellTesting.idle(1000);
        server.api.clearRequests();
        tab(home, 0).performClick();
        String refresh = server.await("/unify/list");
        assertNotNull(refresh);
        // Reselecting the tab already shown must send a request whose text contains loadType=1.
        assertTrue(refresh, refresh.contains("loadType=1"));
    }

    @Test
    public void theMessagesTabCountsUnreadChatsAndListsThePostMessages() {
        HomeActivity home = home(new Intent());
        AppContext.getInstance().getAccount().setUnReadMessageNum(4);
        EventBus.getDefault().post(SessionUnreadEvent.create());
        ShellTesting.idle(300);
        // The Messages tab's position comes from the config, not from a fixed index.
        int messages = AppConfigManager.getInstance().getSessionTabIndex();
        TextView red = (TextView) tab(home, messages).findViewById(R.id.red_point_tv);
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals("4", red.getText().toString());

        tab(home, messages).performClick();
        ShellTesting.idle(500);
        MessageCenterFragment center = (MessageCenterFragment) home.getFragments2().get(messages);
        // Page 1 of the message center holds the post messages list; its fragment is fetched by
        // that same index below.
        center.selectPage(1);
        ShellTesting.idle(500);
        Fragment postMessages = center.getChildFragmentManager().getFragments().get(1);
        assertTrue(postMessages instanceof MessageListFragment);
        // An adapter on the list view shows that the list was set up, not just created.
        assertNotNull(((BaseXListViewFragment) postMessages).getListView().getAdapter());
    }

    @Test
    public void theMeIntentOpensOnTheMeTab() {
        HomeActivity home = home(HomeIntentHelper.createMeIntent(RuntimeEnvironment.getApplication(), false));
        // The expected index is looked up by the tab type me rather than assumed.
        int me = AppConfigManager.getInstance().getTabIndex("me");
        assertEquals(me, home.getCurrentPageIndex());
        // The chosen tab's label takes the theme colour.
        int marked = AppConfigManager.getInstance().getThemeColor();
        assertEquals("the tab bar marks Me", marked, label(home, me));
        // Checked against the first tab too, so a bar that paints every label in the theme colour
        // fails.
        assertTrue("Home is not marked", label(home, 0) != marked);
    }

    /** Stands in for the media store: its newest image row. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row whose datetaken is the current time, so the image reads as just taken;
         * its path lies in a Screenshots folder.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "datetaken"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aSuperAdminsScreenshotIsWarnedAbout() {
        // The account carries admin.circle 1, which is the account the test's name calls a super
        // admin.
        ShellTesting.signIn("{\"uid\":601,\"admin\":{\"circle\":1}}", "tk-601");
        // Registered under the authority media, the one MediaStore's content URIs use, so image
        // queries reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        home(new Intent());
        Application app = RuntimeEnvironment.getApplication();
        // Toasts from startup are cleared, so only one shown after the change can satisfy the
        // wait.
        ShadowToast.reset();
        // Announces a change on the external images URI, as happens when a new image is saved
        // there.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        String warning = "当前为超管账号，截屏包含内部信息，图片仅限内部使用，请勿公开发布。如果发布请切换为普通账号截屏";
        assertTrue(ShellTesting.toast(), ShellTesting.idleUntil(() -> warning.equals(ShellTesting.toast()), 5000));
    }
}
