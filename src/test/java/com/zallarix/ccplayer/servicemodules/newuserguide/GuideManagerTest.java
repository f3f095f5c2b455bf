/*
 * Walks the new-user guide through GuideManager and NewUserGuideActivity with stubbed tag, user
 * and upload endpoints. page returns a guide screen's grid once it holds enough children; next
 * taps Next, takes the started intent and tears the screen down. The first test goes through tags,
 * then users, then a relaunch that resumes on step 2, then the upload and a relaunch that no
 * longer starts the guide. The second test shows a refused tag load's error view and retries it
 * through the nearest clickable ancestor.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The new-user guide: after the sign-in the guide shows the tags, then the users to choose
 * from; the page reached is kept, so the next start resumes the guide there; the choices go to
 * /user/newUserGuide, after which the guide is not resumed again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {

    /**
     * Signs in before the test, since the guide is offered after sign-in.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    /** The grid of the guide page, once it shows count items. */
    private static GridView page(ActivityController<NewUserGuideActivity> screen, int count) {
        // The grid sits inside the pull-to-refresh wrapper, and getRefreshableView returns it.
        GridView grid = ((PullToRefreshGridView) screen.get().findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
        // Waits up to 20 seconds without asserting; if the wait times out, callers fail when they
        // read the missing children.
        ShellTesting.idleUntil(() -> grid.getChildCount() >= count, 20000);
        return grid;
    }

    /** Taps Next and leaves the page (which saves its choices); the next page's intent. */
    private static Intent next(ActivityController<NewUserGuideActivity> screen) {
        screen.get().findViewById(R.id.nextStepTv).performClick();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        // Pauses, stops and destroys the screen in that order, as leaving it would.
        screen.pause().stop().destroy();
        return next;
    }

    @Test
    public void theGuideShowsTagsAndUsersResumesOnItsPageAndUploadsTheChoices() throws Exception {
        server.api.put("/user/interestedTags", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"list\":[{\"id\":11,\"name\":\"RPG\"},{\"id\":12,\"name\":\"MOBA\"}]}}");
        server.api.put("/user/interestedUsers", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"list\":[{\"uid\":201,\"nickname\":\"Alice\"}]}}");
        GuideManager guide = GuideManager.getInstance();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call after sign-in starts the guide and reports true.
        assertTrue(guide.launchGuideIfNeeded(splash, new Intent(splash, Activity.class), 0, true));

        // Builds the guide screen from the intent the splash started, so it gets the step
        // GuideManager chose.
        ActivityController<NewUserGuideActivity> tags = Robolectric.buildActivity(NewUserGuideActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        GridView grid = page(tags, 2);
        assertEquals("RPG", ((TextView) grid.getChildAt(0).findViewById(R.id.tagTv)).getText().toString());
        assertTrue("every tag starts chosen", grid.getChildAt(1).findViewById(R.id.tagTv).isSelected());
        // Deselecting the second tag leaves only tag 11 chosen for the upload checked later.
        grid.getChildAt(1).performClick();
        assertFalse(grid.getChildAt(1).findViewById(R.id.tagTv).isSelected());
        Intent users = next(tags);
        // The users page is step 2.
        assertEquals(2, users.getIntExtra("step", 0));

        grid = page(Robolectric.buildActivity(NewUserGuideActivity.class, users).setup(), 1);
        assertEquals("Alice", ((TextView) grid.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());

        // The next start of the app resumes on the users' page.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // Even with a null intent, the relaunch starts the guide at the saved step 2.
        assertTrue(GuideManager.getInstance().launchGuideIfNeeded(again, null, 0, false));
        assertEquals(2, shadowOf(again).getNextStartedActivity().getIntExtra("step", 0));

        // Uploads with the application context, apart from any screen.
        guide.upload(AppContext.getInstance());
        String request = server.await("/user/newUserGuide");
        // The upload carries the step reached and the one tag left, 11, followed by more form
        // fields.
        assertTrue(request, request.contains("step=2") && request.contains("tags=11&"));
        // Waits for the manager's info to be cleared before checking that the guide is no longer
        // resumed.
        ShellTesting.idleUntil(() -> guide.info == null, 20000);
        assertFalse(GuideManager.getInstance().launchGuideIfNeeded(Robolectric.buildActivity(Activity.class).setup().get(), null, 0, false));
    }

    @Test
    public void aStepTheServerRefusesShowsTheErrorWhoseTapLoadsItAgain() throws Exception {
        // Code 500 makes the first tag load fail.
        server.api.put("/user/interestedTags", "{\"code\":500,\"Desc\":\"busy\"}");
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        GuideManager.getInstance().launchGuideIfNeeded(splash, new Intent(splash, Activity.class), 0, true);
        ActivityController<NewUserGuideActivity> tags = Robolectric.buildActivity(NewUserGuideActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();

        TextView detail = tags.get().findViewById(R.id.tv_detail);
        ShellTesting.idleUntil(detail::isShown, 20000);
        assertTrue("the error shows in place of the grid", detail.isShown());
        // The text is the app's server_error string, not the server's "busy" Desc.
        assertEquals(tags.get().getString(R.string.server_error), detail.getText().toString());
        View retry = detail;
        // Climbs from the text to the first ancestor with a click listener, which is the retry
        // target; it fails if no ancestor has one.
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        // The stub is replaced before the retry so the second load succeeds with one tag.
        server.api.put("/user/interestedTags", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"list\":[{\"id\":11,\"name\":\"RPG\"}]}}");
        retry.performClick();
        GridView grid = page(tags, 1);
        assertEquals("RPG", ((TextView) grid.getChildAt(0).findViewById(R.id.tagTv)).getText().toString());
        // After the retry, the error view is hidden again in favour of the grid.
        assertFalse(detail.isShown());
        tags.pause().stop().destroy();
    }
}
