/*
 * The test class is its own IValidationView. Each callback appends a tag, or the message text as
 * it stands, to one list, so order and content are compared as a single string. Each response is
 * handed to handleResponse with the guild that was asked about (7), and the event carries the
 * guild that was answered.
 */
package com.zallarix.ccplayer.servicemodules.session.mvp;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.mvp.contract.IValidationView;
import com.zallarix.ccplayer.servicemodules.session.mvp.presenter.ValidationPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Asking to join a guild: only the answer about that guild counts, and only a sent request gives
 * the message that closes the screen.
 */
public class ValidationPresenterTest implements IValidationView {

    /**
     * Shared by every callback, in call order, and cleared between responses.
     */
    private final List<String> calls = new ArrayList<>();

    @Override
    public void onSendStart() {
        calls.add("start");
    }

    @Override
    public void onSendSuccess() {
        calls.add("success");
    }

    @Override
    public void onSendFailed() {
        calls.add("failed");
    }

    @Override
    public void hideLoading() {
        calls.add("hide");
    }

    @Override
    public void showMessage(String message) {
        calls.add(message);
    }

    private static GroupInviteEvent answer(int groupId, int result) {
        // The guild id fills both id positions, the result fills its slot, and the last flag is
        // true only when the result is 0.
        return new GroupInviteEvent(groupId, groupId, 0, 0, 0, 0, 0, 0, 0, 0, 0, result, 0, null, result == 0);
    }

    @Test
    public void onlyTheAnswerAboutTheGuildCountsAndOnlyASentRequestClosesTheScreen() {
        ValidationPresenter presenter = new ValidationPresenter(this);

        presenter.handleResponse(7, answer(8, 0));
        // An answer about guild 8 while 7 was asked triggers no callback at all, not even hide.
        assertEquals(0, calls.size());

        presenter.handleResponse(7, answer(7, 0));
        assertEquals("[hide, success, 请求已发送]", calls.toString());

        // Cleared so that the next comparison sees only the failed answer's calls.
        calls.clear();
        presenter.handleResponse(7, answer(7, 2));
        assertEquals("[hide, failed, 该联盟成员已满]", calls.toString());
    }

}
