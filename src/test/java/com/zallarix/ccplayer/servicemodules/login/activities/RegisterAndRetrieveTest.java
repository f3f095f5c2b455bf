/*
 * Covers two phone flows with stubbed server answers. In registration, a rejected code keeps the
 * profile step hidden and shows the server's message as a toast. An accepted code reveals the
 * nickname step, where an album picture is uploaded first; its returned url goes into the
 * /user/visitorRegister request along with phone, password, code, nickname and sex. In phone
 * login, the gate opens LoginForgotActivity for a result, which sends a code, verifies it and
 * moves on to SetPasswordActivity. That screen's result, forwarded past the verify page, is
 * delivered to the gate, which signs in, sends the push id and starts the target.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.setting.activities.SetPasswordActivity;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndRetrieveTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void aPhoneRegistrationChecksTheCodeThenUploadsTheAvatarAndRegistersWithIt() throws Exception {
        server.api.put("/upload/image", "{\"code\":200,\"msg\":{\"url\":\"http://127.0.0.1/avatar/60.png\",\"width\":8,\"height\":8}}");
        server.api.put("/user/visitorRegister", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":60,\"token\":\"tk-60\",\"nickname\":\"Newbie\"}}");
        server.api.put("/user/checkRegisterAuthCode", "{\"code\":400,\"Desc\":\"Wrong code\"}");
        AppContext.getInstance().getAccount().clean();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.launch(caller, 0, 0);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText("111111");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret12");
        screen.findViewById(R.id.register_button).performClick();
        // The toast text is the stub's Desc field, so the test polls the latest toast for exactly
        // that string.
        ShellTesting.idleUntil(() -> "Wrong code".equals(ShellTesting.toast()), 20000);
        assertEquals("the server's answer is shown", "Wrong code", ShellTesting.toast());
        // A hidden nickname field shows that the flow did not go past the code check.
        assertFalse(screen.findViewById(R.id.nickname_et).isShown());

        server.api.put("/user/checkRegisterAuthCode", "{\"code\":200,\"msg\":\"ok\"}");
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText("123456");
        screen.findViewById(R.id.register_button).performClick();
        // A passed check reveals the profile step, seen here as the nickname field becoming
        // visible.
        ShellTesting.idleUntil(() -> screen.findViewById(R.id.nickname_et).isShown(), 20000);

        // The avatar: tap it, choose the album (its permission given), which answers with a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            continue;
        }
        screen.findViewById(R.id.register_custom_head_iv).performClick();
        // The avatar tap opens a dialog; its ListView of source choices is found inside the latest
        // dialog's decor view.
        ListView choices = ShellTesting.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is clicked as the album choice; getView builds the row view that the click
        // hands to the item listener.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShellTesting.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 20000);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // Writes a real 8×8 PNG into the cache dir, so the path returned as the album's answer
        // points to a decodable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result hands back the picture's file path under the portraitPath extra.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("portraitPath", picture.getPath()));
        ((EditText) screen.findViewById(R.id.nickname_et)).setText("Newbie");
        RadioButton male = screen.findViewById(R.id.register_sex_male_rb);
        // The male option's text colour must equal R.color.cl_33.
        assertEquals("the sex choice reads on the white page", screen.getColor(R.color.cl_33), male.getCurrentTextColor());
        male.setChecked(true);
        screen.findViewById(R.id.btn_save_login).performClick();

        // The upload is awaited before the register request, since registration carries the
        // upload's url.
        assertTrue("the avatar is uploaded", server.await("/upload/image").contains("parts: "));
        String register = server.await("/user/visitorRegister");
        assertTrue(register, register.contains("phone=13800001111") && register.contains("password=secret12")
                && register.contains("authCode=123456") && register.contains("nickname=Newbie") && register.contains("sex=1"));
        // The photo value is exactly the url from the /upload/image answer, so registration used
        // the uploaded avatar.
        assertTrue(register, register.contains("photo=http://127.0.0.1/avatar/60.png"));
        // The register answer's uid 60 becomes the shared account's uid once the screen finishes.
        ShellTesting.idleUntil(screen::isFinishing, 20000);
        assertEquals(60, AppContext.getInstance().getAccount().getUid());
    }

    @Test
    public void phoneLoginVerifiesThePhoneSetsAPasswordAndSignsInWithItToTheTargetAndSendsThePushId() throws Exception {
        // The verify answer's data.check of 1 is what this test gives to let the flow move on to
        // SetPasswordActivity.
        server.api.put("/user/verifyAuthCode", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"check\":1}}");
        server.api.put("/user/bindAccount", "{\"code\":200,\"msg\":\"ok\"}");
        server.api.put("/user/setPassword", "{\"code\":200,\"msg\":\"ok\"}");
        server.api.put("/user/login", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":62,\"token\":\"tk-62\",\"wjacct\":\"13800002222\"}}");
        AppContext.getInstance().getAccount().clean();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginControlActivity.needLogin(caller, new Intent(caller, Activity.class).putExtra("post", 8), 0);
        ActivityController<LoginControlActivity> gate = Robolectric.buildActivity(LoginControlActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        LoginControlActivity login = gate.get();
        while (shadowOf(login).getNextStartedActivityForResult() != null) {
            continue;
        }
        login.findViewById(R.id.login_panel_phone).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(login).getNextStartedActivityForResult();
        LoginForgotActivity screen = Robolectric.buildActivity(LoginForgotActivity.class, phone.intent).setup().get();
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }

        ((EditText) screen.findViewById(R.id.account_et)).setText("13800002222");
        screen.findViewById(R.id.send_code_btn).performClick();
        String send = server.await("/user/bindAccount");
        // The send-code request carries the typed phone and type=3.
        assertTrue(send, send.contains("account=13800002222") && send.contains("type=3"));

        ((EditText) screen.findViewById(R.id.authcode_et)).setText("654321");
        screen.findViewById(R.id.finish_btn).performClick();
        // The verify call finishes after the click returns, so the test waits for the screen to
        // start its next activity.
        ShellTesting.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.password_et)).setText("newpass1");
        ((EditText) password.findViewById(R.id.password2_et)).setText("newpass1");
        password.findViewById(R.id.set_password_submit).performClick();
        String set = server.await("/user/setPassword");
        // The password request repeats the account and code from the verify page, so both earlier
        // inputs reach SetPasswordActivity.
        assertTrue(set, set.contains("password=newpass1") && set.contains("account=13800002222") && set.contains("authCode=654321"));
        ShellTesting.idleUntil(password::isFinishing, 20000);
        // The result goes on, past the page that verified the phone, to the screen that asked for it.
        assertTrue("the result is forwarded", (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The test hands SetPasswordActivity's result intent to the gate itself, as the answer to
        // the phone screen it started for a result.
        shadowOf(login).receiveResult(phone.intent, Activity.RESULT_OK, shadowOf(password).getResultIntent());

        String request = server.await("/user/login");
        assertTrue(request, request.contains("account=13800002222"));
        ShellTesting.idleUntil(login::isFinishing, 20000);
        assertEquals(62, AppContext.getInstance().getAccount().getUid());
        // The push token request sent after this login carries platform=2.
        assertTrue("the push id goes to the account", server.await("/user/pushToken").contains("platform=2"));
        assertEquals(8, shadowOf(login).getNextStartedActivity().getIntExtra("post", 0));
        // This class has no @After step, so the gate is torn down at the end of the test.
        gate.pause().stop().destroy();
    }
}
