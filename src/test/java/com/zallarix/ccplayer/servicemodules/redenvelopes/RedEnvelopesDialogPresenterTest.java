package com.zallarix.ccplayer.servicemodules.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.ccplayer.servicemodules.redenvelopes.presenter.RedEnvelopesDialogPresenter;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * J34: the red envelope dialogs' requests and how their outcome reaches the post screen.
 */
public class RedEnvelopesDialogPresenterTest {

    /** Keeps the requests so the test answers them. */
    static class Requests implements RedEnvelopesDialogModel {
        final List<String> sent = new ArrayList<>();
        ResultCallback<RobRedEnvelopes> open;
        ResultCallback<RedEnvelopes> send;
        ResultCallback<DispatchRedEnvelopes> dispatch;

        @Override
        public void sendRedEnvelopes(Object tag, int targetId, int reward, int coin, int num, String key,
                                     ResultCallback<RedEnvelopes> callback) {
            sent.add("send " + targetId + " " + reward + " " + coin + " " + num + " " + key);
            send = callback;
        }

        @Override
        public void openRedEnvelopes(Object tag, int targetId, ResultCallback<RobRedEnvelopes> callback) {
            sent.add("open " + targetId);
            open = callback;
        }

        @Override
        public void dispatchRedEnvelopes(Object tag, int floorId, ResultCallback<DispatchRedEnvelopes> callback) {
            sent.add("dispatch " + floorId);
            dispatch = callback;
        }
    }

    static class Host implements RedEnvelopesDialogCallback {
        final List<String> calls = new ArrayList<>();
        Object result;

        public void hideProcessingDialog() { calls.add("hide"); }
        public void showProcessingDialog() { calls.add("show"); }
        public void showToast(String msg) { calls.add("toast " + msg); }
        public void onSendRESuccess() { calls.add("sent"); }
        public void onSendREFail(String msg) { calls.add("sendFail " + msg); }
        public void onOpenRESuccess(RobRedEnvelopes r) { calls.add("opened"); result = r; }
        public void onOpenREFail(String msg) { calls.add("openFail " + msg); }
        public void onDispatchFail(String msg) { calls.add("dispatchFail " + msg); }
        public void onDispatchSuccess(String msg, DispatchRedEnvelopes r) { calls.add("dispatched " + msg); result = r; }
        public FragmentActivity getActivity() { return null; }
    }

    @Test
    public void openingTwiceSendsOneRequestUntilTheAnswer() {
        Requests requests = new Requests();
        Host host = new Host();
        RedEnvelopesDialogPresenter presenter = new RedEnvelopesDialogPresenter(host, requests);
        presenter.openRedEnvelopes("dialog", 7);
        presenter.openRedEnvelopes("dialog", 7);
        assertEquals(1, requests.sent.size());
        RobRedEnvelopes rob = new Gson().fromJson("{\"money\":3}", RobRedEnvelopes.class);
        requests.open.onSuccess("ok", rob);
        assertEquals("[show, hide, opened]", host.calls.toString());
        assertSame(rob, host.result);
        // the answer frees the next opening; a failure also ends the busy state
        presenter.openRedEnvelopes("dialog", 7);
        requests.open.onFail("gone", 1, null);
        presenter.openRedEnvelopes("dialog", 7);
        assertEquals(3, requests.sent.size());
        assertTrue(host.calls.contains("openFail gone"));
    }

    @Test
    public void sendAndDispatchReachTheHost() {
        Requests requests = new Requests();
        Host host = new Host();
        RedEnvelopesDialogPresenter presenter = new RedEnvelopesDialogPresenter(host, requests);
        presenter.sendRedEnvelopes("dialog", 7, 0, 10, 3, "k1");
        assertEquals("send 7 0 10 3 k1", requests.sent.get(0));
        requests.send.onFail("no coins", 2, null);
        presenter.dispatchRedEnvelopes("dialog", 42);
        DispatchRedEnvelopes given = new Gson().fromJson(
                "{\"money\":5,\"history\":[{\"uid\":1,\"money\":5}]}", DispatchRedEnvelopes.class);
        requests.dispatch.onSuccess("thanks", given);
        assertEquals("[sendFail no coins, dispatched thanks]", host.calls.toString());
        assertEquals("[{\"uid\":1,\"money\":5}]", given.getHistoryJson());
        assertEquals("[]", new Gson().fromJson("{\"money\":0}", DispatchRedEnvelopes.class).getHistoryJson());
    }

    @Test
    public void onlyAPostShowingAnEnvelopeIsBusy() {
        RedEnvelopesDialogPresenter presenter = new RedEnvelopesDialogPresenter(new Host(), new Requests());
        assertFalse(presenter.isBusy());
        TiebaRedEnvelopesDetail detail = new Gson().fromJson("{\"enable\":1,\"show\":1}", TiebaRedEnvelopesDetail.class);
        presenter.setDetail(detail);
        assertTrue(presenter.isBusy());
        detail.setShow(0);
        assertFalse(presenter.isBusy());
    }
}
