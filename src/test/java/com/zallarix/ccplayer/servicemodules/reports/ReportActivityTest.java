/*
 * Starts ReportActivity through its start helper for type 1, target 42 and user 7. It checks the
 * reason list, the proof row and the unfilled label. It then submits once without a reason, picks
 * the third reason and submits again. Finally it checks that exactly one /report/add request
 * carried those values and that ReportSuccessActivity was started.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The report screen lists its reasons and the proof row; a report with a chosen reason is
 * posted to /report/add, and the success screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void reportWithAReasonIsSentAndTheSuccessScreenOpens() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        server.api.put("/report/add", "{\"code\":200,\"msg\":\"ok\"}");
        // The arguments come back in the form as type=1, toid=42 and touid=7.
        ReportActivity.start(caller, 1, 42, 7);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, started).setup().get();

        ListView reasons = (ListView) activity.findViewById(R.id.reason_list_view);
        // Five reasons, with the third labelled 侮辱诋毁.
        assertEquals(5, reasons.getAdapter().getCount());
        View third = reasons.getAdapter().getView(2, null, reasons);
        assertEquals("侮辱诋毁", ((TextView) third.findViewById(R.id.reason_name_tv)).getText().toString());
        // The proof row is laid out with a height, so it is shown.
        assertTrue(activity.findViewById(R.id.proof_ly).getHeight() > 0);
        assertEquals(activity.getString(R.string.unfilled), ((TextView) activity.findViewById(R.id.is_empty_tv)).getText());

        // without a reason nothing is sent
        activity.handleRightTextButtonClicked();
        // Picks position 2; that reason is posted as reason=3.
        reasons.performItemClick(third, 2, 2);
        // The check mark sits on the picked row and not on the second row.
        assertTrue(reasons.getAdapter().getView(2, null, reasons).findViewById(R.id.check_iv).isSelected());
        assertFalse(reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.check_iv).isSelected());
        activity.handleRightTextButtonClicked();
        // Waits until the activity finishes after the send.
        assertTrue(idleUntil(activity::isFinishing, 10000));

        // Only one request, so the first submit without a reason sent nothing.
        assertEquals(1, server.api.requests().stream().filter(line -> line.contains(" /report/add")).count());
        String request = server.api.awaitRequest("/report/add", 0);
        assertTrue(request, request.startsWith("POST /report/add "));
        assertTrue(request, request.contains("type=1") && request.contains("toid=42")
                && request.contains("reason=3") && request.contains("touid=7"));
        assertEquals(ReportSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
