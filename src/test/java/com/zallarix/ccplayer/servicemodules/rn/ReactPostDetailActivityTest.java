package com.zallarix.ccplayer.servicemodules.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovel.youxin.R;
import com.facebook.react.ReactRootView;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.rn.views.ReactPostDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * With the React Native switch on, opening a post goes to the RN detail screen, which hosts
 * the React root view for that post under its title bar. The JS bundle needs the native engine
 * and does not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPostDetailActivityTest {

    @After
    public void switchRnOff() {
        AppConfigManager.getInstance().setUseRn(0);
    }

    /** Switches React Native on and opens post 12 as a post link does; the screen started. */
    static Intent openPost() throws Exception {
        // SoLoader needs a native library folder, which Robolectric leaves unset.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("so").toString();
        AppConfigManager.getInstance().setUseRn(1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebSubjectArticleActivity.startToMe(caller, 12, 0, 0, 0, 0);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void postOpensInTheReactScreenWithItsId() throws Exception {
        Intent started = openPost();
        assertEquals(ReactPostDetailActivity.class.getName(), started.getComponent().getClassName());

        ReactPostDetailActivity activity = Robolectric.buildActivity(ReactPostDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The root view is the first child of the fragment's content view (the engine renumbers it).
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentView);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titleBar).getVisibility());
        assertNotNull(root.getAppProperties());
        assertEquals(12, root.getAppProperties().getInt("postId"));
    }
}
