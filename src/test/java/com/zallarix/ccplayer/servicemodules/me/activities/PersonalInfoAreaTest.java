package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.PersonalInfoNewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing the area from the profile editor: a province, then one of its cities, goes to
 * /user/update, and the editor shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoAreaTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Before
    public void startServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void pick(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theChosenProvinceAndCityAreSavedAndShown() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoNewActivity.start(me);
        Activity editor = People.next(me);
        editor.findViewById(R.id.user_area_ly).performClick();
        Activity area = People.next(editor);

        server.api.put("/user/update", "{\"code\":200,\"msg\":\"ok\"}");
        pick(area, "Hubei");
        pick(area, "Wuhan");
        assertTrue(ShellTesting.idleUntil(area::isFinishing, 20000));
        assertEquals("POST /user/update form: province=Hubei&city=Wuhan", server.api.awaitRequest("/user/update", 0));
        assertEquals("Wuhan", AppContext.getInstance().getAccount().getCity());
        assertTrue(ShellTesting.idleUntil(() -> "HubeiWuhan".equals(((TextView) editor.findViewById(R.id.user_area)).getText().toString()),
                20000));
    }
}
