/*
 * Opens post 5 with stubbed detail, send and dispatch answers, then drives the envelope dialogs
 * the way the page's script events do. The send test checks the input rules and the form posted to
 * /redpacket/send. The reward test checks the dispatch request, the script pushed back into the
 * page, and the refusal on the user's own floor. The last test checks isBusy against the detail's
 * enable and show flags.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopeRequest;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.ccplayer.servicemodules.redenvelopes.presenter.RedEnvelopesDialogPresenter;

import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the post page, an envelope of coins is sent and a floor is rewarded; the amounts are
 * checked before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesDialogPresenterTest {

    /**
     * The envelope calls run as a signed-in user.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    private WebSubjectArticleFragment post;

    @Before
    public void openPost() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
        server.api.put("/redpacket/send", "{\"code\":200,\"Desc\":\"sent\",\"msg\":{}}");
        // The history array in this answer is what the page must receive through updateReward.
        server.api.put("/redpacket/dispatch", "{\"code\":200,\"Desc\":\"rewarded\",\"msg\":{\"money\":5,"
                + "\"history\":[{\"uid\":10001,\"money\":5}]}}");
        // Post id 5 is the tid every envelope request carries.
        post = PostScreens.openPost(Robolectric.buildActivity(Activity.class).setup().get(), 5);
    }

    @Test
    public void envelopeOfCoinsIsSentFromThePage() throws Exception {
        // Acts as the page's script asking for the send dialog; the newest shown dialog is that
        // dialog.
        PostScreens.pageEvent(post.getWebView(), "sendRedPacket", "{\"sendRedPacket\":{}}");
        Dialog send = ShadowDialog.getLatestDialog();
        EditText coins = (EditText) send.findViewById(R.id.coinNumET);
        EditText count = (EditText) send.findViewById(R.id.reNumET);

        // With no amount entered, the send button only shows the amount toast.
        send.findViewById(R.id.sendBtn).performClick();
        assertEquals("请输入金额", ShellTesting.toast());
        // With 2 coins entered, typing 5 envelopes leaves the count field empty.
        coins.setText("2");
        count.setText("5");
        assertEquals("", count.getText().toString());
        // Ten coins in three envelopes passes the check, and the dialog closes once the send
        // succeeds.
        coins.setText("10");
        count.setText("3");
        send.findViewById(R.id.sendBtn).performClick();
        ShellTesting.idleUntil(() -> !send.isShowing(), 10000);

        // The form must carry tid 5, reward 0, coin 10 and num 3, followed by a key field.
        assertTrue(server.api.awaitRequest("/redpacket/send", 0).contains("form: tid=5&reward=0&coin=10&num=3&key="));
        assertEquals("发送成功", ShellTesting.toast());
    }

    @Test
    public void rewardedFloorShowsItsReward() throws Exception {
        // Floor 40 asks to be rewarded; the newest dialog is the dispatch dialog.
        PostScreens.pageEvent(post.getWebView(), "shareRedpacket", "{\"shareRedpacket\":{\"id\":40}}");
        Dialog dispatch = ShadowDialog.getLatestDialog();
        dispatch.findViewById(R.id.dispatchTv).performClick();
        // Waits until a script containing "reward" has been run in the page.
        ShellTesting.idleUntil(() -> PostScreens.lastScript(post.getWebView()).contains("reward"), 10000);

        assertTrue(server.api.awaitRequest("/redpacket/dispatch", 0).endsWith("form: pcid=40"));
        // The page gets updateReward for floor 40 with the stubbed history JSON unchanged.
        assertEquals(JsCommands.updateReward(40, "[{\"uid\":10001,\"money\":5}]"), PostScreens.lastScript(post.getWebView()));

        // the user's own floor is not rewarded
        PostScreens.pageEvent(post.getWebView(), "shareRedpacket", "{\"shareRedpacket\":{\"id\":31}}");
        // Floor 31 is the user's own, so only the toast appears.
        assertEquals("无法给自己发红包哦(╯▽╰) ", ShellTesting.toast());
        // Still exactly one dispatch, so floor 31 never reached the server.
        assertEquals(1, server.api.requests().stream().filter(r -> r.startsWith("POST /redpacket/dispatch")).count());
    }

    @Test
    public void onlyAPostShowingAnEnvelopeIsBusy() {
        // Built directly on the opened post, with no detail set yet, so it is not busy.
        RedEnvelopesDialogPresenter presenter = new RedEnvelopesDialogPresenter(post, new RedEnvelopeRequest());
        assertFalse(presenter.isBusy());
        // Enable 1 and show 1 make the presenter busy; setting show to 0 on the same detail object
        // clears it.
        TiebaRedEnvelopesDetail detail = new Gson().fromJson("{\"enable\":1,\"show\":1}", TiebaRedEnvelopesDetail.class);
        presenter.setDetail(detail);
        assertTrue(presenter.isBusy());
        detail.setShow(0);
        assertFalse(presenter.isBusy());
    }
}
