package com.zallarix.ccplayer.servicemodules.me.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.lzy.okcallback.SimpleResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Editing the profile (J53): the fields a screen sets, and the ones an upload task adds, go to
 * /user/update as one parameter each; a field without a value is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoModifyTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void eachChangedFieldIsSentAsItsOwnParameter() throws Exception {
        UserInfoModify modify = UserInfoModify.createInstance().params("sex", 1).params("wjacct", null);
        // As UserInfoSendTask does once the avatar is uploaded.
        modify.getUpdateInfos().put("photo", "http://img.example/a.jpg");

        SimpleResponse response = ApiRequests.updateUserInfo(modify);

        assertEquals(200, response.getCode());
        String request = server.api.awaitRequest("/user/update", 0);
        assertTrue(request, request.contains("sex=1") && request.contains("photo=http://img.example/a.jpg"));
        assertFalse(request, request.contains("wjacct"));
    }
}
